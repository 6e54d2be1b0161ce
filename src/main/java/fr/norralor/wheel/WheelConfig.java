/*
 * Holds the mod's settings as a Gson-mapped tree: a root with the tokens given per vote, the vote
 * link and site, message templates, the token item's look, and a list of tiers, each with its
 * rewards and an optional automatic block rule. load() copies the bundled default into the Fabric
 * config folder the first time, then parses the file. A read or parse error, or an empty file,
 * gives a fresh WheelConfig whose field initialisers apply and whose tier list is empty.
 */
package fr.norralor.wheel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/** Configuration de la roue (config/dynasty_wheel/config.json), lue par Gson. */
public class WheelConfig {
    /**
     * Both builder options only shape JSON that GSON writes; parsing, as in load() and in the
     * tests, is unaffected by them.
     */
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public int tokensPerVote = 1;
    public String voteUrl = "";
    public String voteSiteName = "le site de vote";
    public boolean broadcastVotes = true;
    public Messages messages = new Messages();
    public Token token = new Token();
    public List<Tier> tiers = new ArrayList<>();

    public static class Messages {
        public String voteBroadcast;
        public boolean voteBroadcastLink;
        public String votePersonal;
        public String rareBroadcast;
    }

    public static class Token {
        public String item = "minecraft:sunflower";
        public String name = "Jeton de la Roue";
        public String pluralName = "Jetons de la Roue";
        public String nameColor = "gold";
        public List<String> lore = new ArrayList<>();
        public int customModelData;
    }

    public static class Tier {
        public String id;
        public String name;
        public double chance;
        public String color;
        /** Annonce le gain à tout le serveur. */
        public boolean broadcast;
        public List<Reward> rewards;
        public AutoBlocks autoBlocks;
    }

    public static class Reward {
        public String item;
        /**
         * Gson builds these classes through their no-argument constructors, so a key left out of
         * the JSON keeps its initialiser: a reward without count or weight gets 1 and 1.
         */
        public int count = 1;
        public int weight = 1;
        public String name;
        /** Item montré sur la roue quand la récompense n'est pas un item. */
        public String display;
        public List<String> commands;
        public boolean cosmetiqueAleatoire;
        /** Dossiers de cosmétiques où piocher (vide : tous). */
        public List<String> includeFolders;
        public RandomEnchants randomEnchants;
    }

    public static class RandomEnchants {
        public int min;
        public int max;
        public boolean allowCurses;
        public boolean alwaysMaxLevel;
    }

    public static class AutoBlocks {
        public boolean enabled;
        public List<String> includeMods = new ArrayList<>();
        public List<String> excludeMods = new ArrayList<>();
        public List<String> excludeKeywords = new ArrayList<>();
        public int count;
        public int weight;
    }

    static Path dir() {
        return FabricLoader.getInstance().getConfigDir().resolve(DynastyWheel.MOD_ID);
    }

    /**
     * Lit config.json, après y avoir écrit la config par défaut si le fichier manque. Un fichier
     * illisible donne la config intégrée (sans paliers : la roue donnera du pain).
     */
    static WheelConfig load() {
        Path file = dir().resolve("config.json");
        try {
            // The bundled resource is copied only when no file exists, so an edited config.json is
            // never overwritten.
            if (Files.notExists(file)) {
                Files.createDirectories(dir());
                try (InputStream in = WheelConfig.class.getResourceAsStream("/dynasty_wheel/config.json")) {
                    // If the resource is absent, in is null and Files.copy throws, which the catch
                    // below turns into the built-in config.
                    Files.copy(in, file);
                }
            }
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                WheelConfig cfg = GSON.fromJson(r, WheelConfig.class);
                // Gson returns null for an empty file; that case also falls through to the
                // built-in config.
                if (cfg != null) return cfg;
            }
        } catch (Exception e) {
            DynastyWheel.LOGGER.error("[DynastyWheel] Lecture config.json impossible, configuration par défaut utilisée", e);
        }
        return new WheelConfig();
    }
}
