/*
 * Builds token item stacks from the token config, recognizes them by a boolean NBT marker, and
 * hands them out in chunks no larger than one stack. A second part keeps an in-memory map of
 * tokens owed to offline players, keyed by lowercased username, and writes it to
 * pending_tokens.json after each change. loadPending clears and refills that map from disk, so it
 * must run before pendingFor or deliverPending can return stored values. deliverPending removes
 * the entry, saves the map, then gives the tokens through give.
 */
package fr.norralor.wheel;

import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9280;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/** Création, reconnaissance, distribution et mise en attente des jetons. */
public final class Tokens {
    private Tokens() {}

    /** Balise NBT qui marque un stack comme jeton de roue. */
    public static final String NBT_KEY = "dynasty_wheel_token";

    /** Construit un stack de jetons à partir de la config (nom, lore, apparence). */
    public static class_1799 create(int count) {
        WheelConfig.Token t = DynastyWheel.config().token;
        // An id that does not resolve, or resolves to class_1802.field_8162, falls back to
        // class_1802.field_17525, so a bad item string in the config still yields a token stack.
        class_1792 base = class_7923.field_41178.method_10223(class_2960.method_12829(t.item));
        if (base == null || base == class_1802.field_8162) base = class_1802.field_17525;

        class_1799 stack = new class_1799(base, count);

        // Balise NBT (détection fiable, même si le joueur change le nom)
        class_2487 nbt = new class_2487();
        // isToken reads this boolean back under the same key, so renaming NBT_KEY makes stacks
        // created earlier stop counting as tokens.
        nbt.method_10556(NBT_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // Nom affiché (non italique, en gras)
        class_124 color = class_124.method_533(t.nameColor);
        // When the colour lookup for nameColor returns null, a fixed default colour is used
        // instead.
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(t.name)
                .method_27692(color != null ? color : class_124.field_1065)
                .method_27694(s -> s.method_10978(false).method_10982(true)));

        // Description (lore)
        List<class_2561> lines = new ArrayList<>();
        // Each config lore string becomes its own line, all in the same colour; an empty lore list
        // still sets an empty lore component.
        for (String l : t.lore) {
            lines.add(class_2561.method_43470(l).method_27692(class_124.field_1080));
        }
        stack.method_57379(class_9334.field_49632, new class_9290(lines));

        // Apparence / effet d'enchantement
        stack.method_57379(class_9334.field_49641, true);
        // Only positive values set custom model data, so 0 or a negative value keeps the item's
        // default model.
        if (t.customModelData > 0) {
            stack.method_57379(class_9334.field_49637, new class_9280(t.customModelData));
        }
        return stack;
    }

    /**
     * Rejects null and empty stacks, and stacks without the custom data component; otherwise the
     * answer is the boolean stored under NBT_KEY, independent of the stack's name.
     */
    public static boolean isToken(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_9279 data = stack.method_57824(class_9334.field_49628);
        if (data == null) return false;
        return data.method_57461().method_10577(NBT_KEY);
    }

    /** Donne des jetons en respectant la taille de pile (gère les grosses quantités). */
    public static void give(class_3222 player, int amount) {
        // The stack limit comes from a one-token sample, so with a limit of 64, an amount of 150
        // is inserted as 64, 64 and 22; zero or a negative amount inserts nothing.
        int max = create(1).method_7914();
        while (amount > 0) {
            int n = Math.min(amount, max);
            player.method_31548().method_7398(create(n));
            amount -= n;
        }
    }

    /** Nombre de jetons actuellement dans l'inventaire. */
    public static int countInInventory(class_3222 player) {
        int total = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 s = player.method_31548().method_5438(i);
            // Sums the counts of every marked stack across all inventory slots, so split or
            // renamed token stacks all count.
            if (isToken(s)) total += s.method_7947();
        }
        return total;
    }

    // --- Jetons en attente pour les joueurs hors-ligne (votes) ---

    private static final Map<String, Integer> PENDING = new HashMap<>();

    private static Path file() {
        return WheelConfig.dir().resolve("pending_tokens.json");
    }

    public static void loadPending() {
        // Cleared first, so a missing or unreadable file leaves the map empty rather than holding
        // older entries.
        PENDING.clear();
        try {
            if (Files.exists(file())) {
                try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    Map<String, Integer> m = WheelConfig.GSON.fromJson(r, new TypeToken<Map<String, Integer>>() {}.getType());
                    // A file containing JSON null makes Gson return null, which is skipped.
                    if (m != null) PENDING.putAll(m);
                }
            }
        } catch (Exception e) {
            DynastyWheel.LOGGER.error("[DynastyWheel] Lecture pending_tokens.json impossible", e);
        }
    }

    private static void savePending() {
        try {
            // Creates the directory first so the first save works when it does not exist yet;
            // failures are only logged, so the in-memory map stays updated even if the file is
            // not.
            Files.createDirectories(WheelConfig.dir());
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                WheelConfig.GSON.toJson(PENDING, w);
            }
        } catch (Exception e) {
            DynastyWheel.LOGGER.error("[DynastyWheel] Sauvegarde pending_tokens.json impossible", e);
        }
    }

    /** Met des jetons en attente pour un pseudo (joueur actuellement hors-ligne). */
    public static void addPending(String username, int amount) {
        // merge adds to any existing total: 1 for "Steve" and then 2 for "steve" leave steve=3,
        // which is saved immediately.
        PENDING.merge(username.toLowerCase(Locale.ROOT), amount, Integer::sum);
        savePending();
    }

    public static int pendingFor(String username) {
        return PENDING.getOrDefault(username.toLowerCase(Locale.ROOT), 0);
    }

    /** Délivre les jetons en attente à la connexion du joueur. */
    public static void deliverPending(class_3222 player) {
        // The entry is removed before giving, so it is delivered at most once; a zero or negative
        // total is dropped from the map without a message or a save.
        Integer n = PENDING.remove(player.method_7334().getName().toLowerCase(Locale.ROOT));
        if (n != null && n > 0) {
            savePending();
            give(player, n);
            player.method_43496(class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                    .method_10852(class_2561.method_43470("Tu as reçu " + n + " " + ChatMessages.tokenName(n) + " grâce à tes votes pendant ton absence !").method_27692(class_124.field_1054)));
        }
    }
}
