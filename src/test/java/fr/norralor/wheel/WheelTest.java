/*
 * Starts one server with net.minecraft.server.Main in a temporary folder, after seeding a
 * pending-token file and a cosmetic file, and drives it with console lines: run() feeds lines,
 * ticks the server and returns the output printed meanwhile. Before each test the default config
 * is written back and reloaded with /roue recharger; pool() builds a RewardPool straight from JSON
 * to test the draw without the server config.
 */
package fr.norralor.wheel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.*;
import net.minecraft.server.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod in the stand-in server, driven by console lines as on a real one. */
class WheelTest {
    /**
     * Shared by all tests: one server runs for the whole class, so players, pending tokens and
     * registered items carry over between tests.
     */
    @TempDir
    static Path dir;
    static Path config;
    static String defaults;
    static Main main;

    @BeforeAll
    static void start() throws Exception {
        config = dir.resolve("config/dynasty_wheel/config.json");
        // One cosmetic file, so the rates listing later reports 1 cosmetic for the epic tier.
        Files.createDirectories(dir.resolve("config/salary/cosmetics/chapeaux"));
        Files.writeString(dir.resolve("config/salary/cosmetics/chapeaux/couronne.json"), "{}");
        Files.createDirectories(config.getParent());
        // Written before start so the mod loads it on startup; the key is lower case while the
        // player joins as Carol.
        Files.writeString(config.resolveSibling("pending_tokens.json"), "{\"carol\": 2}");
        main = Main.start(dir);
        defaults = Files.readString(config);
    }

    static String run(int ticks, String... lines) {
        int from = main.server.output.size();
        for (String line : lines) main.run(line);
        for (int i = 0; i < ticks; i++) main.server.tick();
        return String.join("\n", main.server.output.subList(from, main.server.output.size()));
    }

    static class_3222 player(String name) { return main.server.method_3760().method_14566(name); }

    static int count(String name, int slot) { return player(name).method_31548().method_5438(slot).method_7947(); }

    static void useConfig(String tiers) throws Exception {
        // The dotall, greedy pattern replaces everything from the tiers key to the last ']' in the
        // file with the given array.
        Files.writeString(config, tiers == null ? defaults : defaults.replaceFirst("(?s)\"tiers\": \\[.*]", "\"tiers\": " + tiers));
        run(1, "/roue recharger");
    }

    static RewardPool pool(String tiers) {
        // Builds a pool directly from lenient JSON with unquoted keys, without touching
        // config.json or the running pool.
        return new RewardPool(main.server, WheelConfig.GSON.fromJson("{tiers: " + tiers + "}", WheelConfig.class));
    }

    @BeforeEach
    void defaultConfig() throws Exception { useConfig(null); }

    @Test
    void startWritesConfigBuildsPoolAndLoadsPendingTokens() {
        assertTrue(defaults.contains("\"id\": \"legendaire\""));
        assertEquals(4, DynastyWheel.pool().tiers.size());
        run(1, "join Carol");
        assertEquals(2, Tokens.countInInventory(player("Carol")));
    }

    @Test
    void votesGiveTokensOrQueueThemUntilJoinOnce() throws Exception {
        run(1, "join Dave", "join Erin");
        String out = run(1, "vote Dave PlanetMinecraft");
        assertEquals(1, Tokens.countInInventory(player("Dave")));
        // Dave gets the personal thank-you, Erin the broadcast, and a [Voter] link appears.
        assertTrue(out.contains("[Dave] §aMerci pour ton vote") && out.contains("[Erin] §6✦ §eDave §7a voté") && out.contains("[Voter]"));
        run(1, "vote Frank", "/roue vote Frank");
        // Frank is offline, so both the vote and the simulated vote are queued: 2 under his
        // lower-case name.
        assertTrue(Files.readString(config.resolveSibling("pending_tokens.json")).contains("\"frank\": 2"));
        assertTrue(run(0, "join Frank", "Frank /vote").contains("[Voter]\n[Frank] Jetons en attente : 2"));
        run(1);
        // Reloading the file after delivery and rejoining must not give the tokens twice: Frank
        // still holds 2.
        Tokens.loadPending(); // as after a restart
        run(1, "leave Frank", "join Frank");
        assertEquals(2, Tokens.countInInventory(player("Frank")));
    }

    @Test
    void spinDeliversItemCommandsAndBroadcast() throws Exception {
        // One tier with one reward: two diamonds plus a command that gives the winner 5 tokens.
        useConfig("[{name: Divin, chance: 5, broadcast: true, rewards: [{item: 'minecraft:diamond', count: 2, commands: ['roue donner {player} 5']}]}]");
        run(1, "join Gina", "join Hugo", "/roue donner Gina 2");
        // The second use is refused while the first spin runs, so only one of the two tokens is
        // spent.
        String out = run(3, "use Gina", "use Gina");
        assertTrue(out.contains("[Gina] (screen opened) Roue du Coven") && out.contains("La roue tourne déjà"));
        assertEquals(1, Tokens.countInInventory(player("Gina")));
        class_1707 screen = (class_1707) player("Gina").field_7512;
        screen.method_7593(13, 0, null, player("Gina"));
        assertFalse(screen.method_7629().method_5438(13).method_7960());
        // 150 ticks exceed the 117 the spin needs to deliver and reach its closing call.
        out = run(150);
        assertTrue(out.contains("[Gina] ✦ Tu as gagné 2 x Diamond (Divin)") && out.contains("[Hugo] §6✦ §eGina §7a gagné"));
        assertEquals(6, Tokens.countInInventory(player("Gina")));
        // Slot 0 holds the tokens, 1 left plus 5 from the command, so the diamonds land in slot 1.
        assertEquals(2, count("Gina", 1));
    }

    @Test
    void closingOrLeavingMidSpinDeliversAtOnce() throws Exception {
        useConfig("[{name: T, chance: 5, rewards: [{item: 'minecraft:emerald'}]}]");
        run(1, "join Ivy", "/roue donner Ivy 2");
        assertTrue(run(1, "use Ivy block", "close Ivy").contains("Tu as gagné Emerald"));
        // A spin cut short by leaving is delivered too: after rejoining Ivy holds both emeralds in
        // slot 1.
        run(1, "use Ivy", "leave Ivy", "join Ivy");
        assertEquals(2, count("Ivy", 1));
    }

    @Test
    void refusedSpinsKeepTheTokenAndOtherItemsPass() {
        run(1, "join Mia", "/roue donner Mia 1");
        player("Mia").spectator = true;
        assertTrue(run(1, "use Mia").isEmpty());
        assertEquals(1, Tokens.countInInventory(player("Mia")));
        player("Mia").method_31548().method_5447(0, new class_1799(class_1802.field_8407));
        // With another item in slot 0 the callback returns class_1269.field_5811 and leaves the
        // stack untouched.
        var result = UseItemCallback.EVENT.invoker().interact(player("Mia"), new class_1937(false), class_1268.field_5808);
        assertEquals(class_1269.field_5811, result.method_5467());
        assertEquals(1, count("Mia", 0));
    }

    @Test
    void playerAndStaffCommands() throws Exception {
        run(1, "join Jack", "/roue donner Jack 130");
        assertEquals(List.of(64, 64, 2), IntStream.range(0, 3).mapToObj(i -> count("Jack", i)).toList());
        assertTrue(run(0, "Jack /vote").contains("sur Top Serveurs et gagne 1 Jeton de la Roue par vote ! [Voter]"));
        assertTrue(run(0, "Jack /roue").contains("Tu possèdes 130 jeton(s)."));
        assertTrue(run(0, "Jack /roue taux").contains("Rare : 22.00 % (4 objets possibles)\n[Jack]  • Épique : 7.00 % (1 cosmétiques"));
        // Without op the staff requirement fails, so the command tree reports the line as unknown.
        assertTrue(run(0, "Jack /roue donner Jack 1").contains("Unknown or incomplete command"));
        run(0, "op Jack");
        assertTrue(run(0, "Jack /roue simuler 1000").contains("Simulation de 1000 tirages"));
        assertTrue(run(0, "Jack /roue vote Liam").contains("Vote simulé.") && Tokens.pendingFor("liam") == 1);
        // One block item and one plain item under the autremod namespace; /roue mods counts only
        // the block and lists no minecraft entry.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("autremod", "bloc"), new class_1747(16));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("autremod", "baton"), new class_1792(64));
        String mods = run(0, "Jack /roue mods");
        assertTrue(mods.contains("autremod : 1 blocs") && !mods.contains("minecraft"));
        // Setting the 22 % tier's chance to 0 drops it: 3 tiers remain and the remaining chances
        // are rescaled.
        Files.writeString(config, defaults.replace("\"chance\": 22", "\"chance\": 0"));
        assertTrue(run(0, "Jack /roue recharger").contains("(3 paliers)"));
        assertTrue(run(0, "/roue taux").contains("Commun : 89.74 %"));
        // Unparseable JSON gives the built-in config, whose empty tier list leaves one fallback
        // tier with id secours.
        Files.writeString(config, "{ oups");
        assertTrue(run(0, "/roue recharger").contains("(1 paliers)"));
        assertEquals("secours", DynastyWheel.pool().tiers.get(0).cfg.id);
    }

    @Test
    void poolDropsInvalidItemsAndTiersNormalisesChancesAndWeighs() {
        RewardPool pool = pool("[{id: a, chance: 30, rewards: [{item: 'minecraft:diamond', weight: 3}, {item: 'minecraft:emerald'}, {item: 'nope:x'}]},"
                + " {id: b, chance: 10, rewards: [{item: 'nope:y'}]}, {id: c, chance: 0, rewards: [{item: 'minecraft:diamond'}]},"
                + " {id: d, chance: 90, rewards: [{item: 'minecraft:bread'}]}]");
        // b loses its only item to an unknown id and c has chance 0, so only a and d stay.
        assertEquals(List.of("a", "d"), pool.tiers.stream().map(t -> t.cfg.id).toList());
        RewardPool.LoadedTier a = pool.tiers.get(0);
        // 30 out of the remaining 30 + 90 is 25 %.
        assertEquals(25.0, a.chance, 1e-9);
        assertEquals(2, a.rewards.size());
        class_5819 random = class_5819.method_43047();
        long first = IntStream.range(0, 4000).filter(i -> pool.rollInTier(a, random).reward() == a.rewards.get(0)).count();
        // Weights 3 and 1 give the diamond 3/4 of 4000 draws, about 3000; the band allows 200
        // either way.
        assertTrue(first > 2800 && first < 3200, "weights 3:1 gave " + first);
        // An empty tier list still rolls: the fallback reward is a stack of 8.
        assertEquals(8, pool("[]").roll(random).stack().method_7947());
    }

    @Test
    void randomEnchantsAndAutoBlocksFollowTheirRules() {
        RewardPool pool = pool("[{chance: 1, rewards: [{item: 'minecraft:diamond_sword', randomEnchants: {min: 2, max: 4}}]},"
                + " {chance: 1, rewards: [{item: 'minecraft:diamond_chestplate', randomEnchants: {min: 4, max: 4, allowCurses: true}}]}]");
        class_5819 random = class_5819.method_43047();
        String chests = "";
        for (int i = 0; i < 200; i++) {
            var sword = pool.rollInTier(pool.tiers.get(0), random).stack().enchantments;
            // At least two enchantments, no curse, and never sharpness together with smite.
            assertTrue(sword.size() >= 2 && !sword.toString().matches(".*(curse|sharpness.*smite|smite.*sharpness).*"), sword.toString());
            sword.forEach((e, level) -> assertTrue(level >= 1 && level <= e.comp_349().method_8183()));
            chests += pool.rollInTier(pool.tiers.get(1), random).stack().enchantments;
        }
        assertTrue(chests.contains("curse"));

        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("blocmod", "pierre"), new class_1747(16));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("blocmod", "pierre_slab"), new class_1747(64));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("exclu", "pierre"), new class_1747(64));
        // exclu is included then excluded by mod, blocmod:pierre_slab by keyword, leaving
        // blocmod:pierre.
        pool = pool("[{chance: 1, autoBlocks: {enabled: true, includeMods: [blocmod, exclu], excludeMods: [exclu], excludeKeywords: [slab], count: 32}}]");
        // The count of 32 comes out as 16 for the item registered with new class_1747(16).
        assertEquals(List.of("blocmod:pierre x16"), pool.tiers.get(0).rewards.stream().map(r -> r.source.item + " x" + r.template.method_7947()).toList());
    }

    @Test
    void messagesAndTokenNames() {
        assertEquals("§6a[X]b§l", ChatMessages.render("&6a{item}b&l", Map.of(), class_2561.method_43470("[X]")).getString());
        assertEquals("Jeton de la Roue", ChatMessages.tokenName(1));
        assertEquals("Jetons de la Roue", ChatMessages.tokenName(2));
    }
}
