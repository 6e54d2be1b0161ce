/*
 * Registers /vote and the /roue command tree with Brigadier, guarding each node with permission
 * predicates from WheelPerms and sending it to a handler. Handlers read shared state from
 * DynastyWheel (config and reward pool) and from Tokens, send chat feedback to the command source,
 * and return the command result. Most return 1, give returns the number of targeted players, and
 * mods returns the number of namespaces listed. Simulation rolls the loaded pool repeatedly and
 * sets each tier's observed share beside its configured chance.
 */
package fr.norralor.wheel;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/** Commandes Brigadier : /vote et /roue (joueur et staff). */
public final class WheelCommands {
    private WheelCommands() {}

    /**
     * Staff subcommands add their own requires under the root one, so they need both the player
     * check and their staff permission. Limits: quantite 1 to 640 (default 1), tirages 100 to
     * 5,000,000 (default 100,000).
     */
    public static void register(CommandDispatcher<class_2168> d) {
        // /vote (raccourci vers le lien de vote)
        d.register(class_2170.method_9247("vote")
                .requires(WheelPerms.joueur("dynasty.roue.vote"))
                .executes(WheelCommands::vote));

        // /roue : joueur (help, taux) + staff (donner, vote, simuler, mods, recharger)
        d.register(class_2170.method_9247("roue")
                .requires(WheelPerms.joueur("dynasty.roue.utiliser"))
                .executes(WheelCommands::help)
                .then(class_2170.method_9247("taux").executes(WheelCommands::rates))
                .then(class_2170.method_9247("donner")
                        .requires(WheelPerms.staff("dynasty.roue.admin.donner"))
                        .then(class_2170.method_9244("joueurs", class_2186.method_9308())
                                .executes(c -> give(c, 1))
                                .then(class_2170.method_9244("quantite", IntegerArgumentType.integer(1, 640))
                                        .executes(c -> give(c, IntegerArgumentType.getInteger(c, "quantite"))))))
                .then(class_2170.method_9247("vote")
                        .requires(WheelPerms.staff("dynasty.roue.admin.vote"))
                        .then(class_2170.method_9244("pseudo", StringArgumentType.word())
                                .executes(c -> {
                                    // Goes through the same onVote path as a real vote, with the
                                    // fixed service name "test-admin"; the pseudo is any single
                                    // word and is not checked against online players.
                                    DynastyWheel.onVote(c.getSource().method_9211(), StringArgumentType.getString(c, "pseudo"), "test-admin");
                                    c.getSource().method_9226(() -> class_2561.method_43470("Vote simulé.").method_27692(class_124.field_1060), true);
                                    return 1;
                                })))
                .then(class_2170.method_9247("simuler")
                        .requires(WheelPerms.staff("dynasty.roue.admin.simuler"))
                        .executes(c -> simulate(c, 100_000))
                        .then(class_2170.method_9244("tirages", IntegerArgumentType.integer(100, 5_000_000))
                                .executes(c -> simulate(c, IntegerArgumentType.getInteger(c, "tirages")))))
                .then(class_2170.method_9247("mods")
                        .requires(WheelPerms.staff("dynasty.roue.admin.mods"))
                        .executes(WheelCommands::mods))
                .then(class_2170.method_9247("recharger")
                        .requires(WheelPerms.staff("dynasty.roue.admin.recharger"))
                        .executes(c -> {
                            // Reload runs before the message is built, so the tier count reflects
                            // the newly loaded pool.
                            DynastyWheel.reload(c.getSource().method_9211());
                            c.getSource().method_9226(() -> class_2561.method_43470("Roue du Coven rechargée (" + DynastyWheel.pool().tiers.size() + " paliers).").method_27692(class_124.field_1060), true);
                            return 1;
                        }))
        );
    }

    // --- /vote ---

    private static int vote(CommandContext<class_2168> c) {
        WheelConfig cfg = DynastyWheel.config();
        c.getSource().method_9226(() -> class_2561.method_43470("✦ Vote pour Dynasty Craft sur " + cfg.voteSiteName + " et gagne "
                        + cfg.tokensPerVote + " " + ChatMessages.tokenName(cfg.tokensPerVote) + " par vote ! ").method_27692(class_124.field_1065)
                .method_10852(DynastyWheel.voteLink()), false);
        // When the source has no player, only the vote line is sent and the pending count is
        // skipped.
        class_3222 p = c.getSource().method_44023();
        if (p != null) {
            // pendingFor lowercases the name, so it finds entries stored under any letter case.
            int pending = Tokens.pendingFor(p.method_7334().getName());
            if (pending > 0) {
                c.getSource().method_9226(() -> class_2561.method_43470("Jetons en attente : " + pending).method_27692(class_124.field_1054), false);
            }
        }
        return 1;
    }

    // --- /roue (help) ---

    private static int help(CommandContext<class_2168> c) {
        class_3222 p = c.getSource().method_44023();
        WheelConfig cfg = DynastyWheel.config();
        c.getSource().method_9226(() -> class_2561.method_43470("✦ Roue du Coven ✦").method_27695(class_124.field_1064, class_124.field_1067), false);
        c.getSource().method_9226(() -> class_2561.method_43470("Fais un clic droit avec un " + cfg.token.name + " en main pour lancer la roue.").method_27692(class_124.field_1080), false);
        if (p != null) {
            int n = Tokens.countInInventory(p);
            c.getSource().method_9226(() -> class_2561.method_43470("Tu possèdes " + n + " jeton(s).").method_27692(class_124.field_1054), false);
        }
        c.getSource().method_9226(() -> class_2561.method_43470("/roue taux · /vote").method_27692(class_124.field_1063), false);
        return 1;
    }

    // --- /roue taux ---

    private static int rates(CommandContext<class_2168> c) {
        c.getSource().method_9226(() -> class_2561.method_43470("✦ Chances de la Roue du Coven ✦").method_27692(class_124.field_1064), false);
        // t.chance is printed through formatPct as is, while simulate multiplies its ratio by 100
        // first, so chance is already a percentage. Tiers with a random cosmetic show the cosmetic
        // library size instead of their reward list size.
        for (RewardPool.LoadedTier t : DynastyWheel.pool().tiers) {
            String pct = formatPct(t.chance);
            String detail = t.hasRandomCosmetic()
                    ? CosmeticBridge.count() + " cosmétiques dans la bibliothèque"
                    : t.rewards.size() + " objets possibles";
            c.getSource().method_9226(() -> class_2561.method_43470(" • ").method_27692(class_124.field_1063)
                    .method_10852(class_2561.method_43470(t.cfg.name).method_27692(t.color()))
                    .method_10852(class_2561.method_43470(" : " + pct + " (" + detail + ")").method_27692(class_124.field_1080)), false);
        }
        return 1;
    }

    // --- /roue donner ---

    private static int give(CommandContext<class_2168> c, int n) throws CommandSyntaxException {
        // The selector may match several players; each receives n tokens, split into stacks by
        // Tokens.give, and the count of matched players becomes the result.
        Collection<class_3222> players = class_2186.method_9312(c, "joueurs");
        for (class_3222 p : players) Tokens.give(p, n);
        c.getSource().method_9226(() -> class_2561.method_43470(n + " jeton(s) donné(s) à " + players.size() + " joueur(s).").method_27692(class_124.field_1060), true);
        return players.size();
    }

    // --- /roue simuler ---

    private static int simulate(CommandContext<class_2168> c, int draws) {
        RewardPool pool = DynastyWheel.pool();
        Map<String, Integer> counts = new LinkedHashMap<>();
        // Seeded with 0 for each tier in pool order, so tiers never rolled still print 0 and
        // counts.get later never returns null for unboxing.
        for (RewardPool.LoadedTier t : pool.tiers) counts.put(t.cfg.id, 0);
        class_5819 rnd = class_5819.method_43047();
        for (int i = 0; i < draws; i++) {
            counts.merge(pool.roll(rnd).tier().cfg.id, 1, Integer::sum);
        }
        c.getSource().method_9226(() -> class_2561.method_43470("Simulation de " + draws + " tirages :").method_27692(class_124.field_1065), false);
        for (RewardPool.LoadedTier t : pool.tiers) {
            int n = counts.get(t.cfg.id);
            // For example, 2,500 hits out of 100,000 draws gives 2.5, shown as "2.50 %".
            String got = formatPct(100.0 * n / draws);
            c.getSource().method_9226(() -> class_2561.method_43470(" • ").method_27692(class_124.field_1063)
                    .method_10852(class_2561.method_43470(t.cfg.name).method_27692(t.color()))
                    .method_10852(class_2561.method_43470(" : " + n + " (" + got + ", attendu " + formatPct(t.chance) + ")").method_27692(class_124.field_1080)), false);
        }
        return 1;
    }

    // --- /roue mods ---

    private static int mods(CommandContext<class_2168> c) {
        Map<String, Integer> perMod = new TreeMap<>();
        // Walks the whole item registry, counting only class_1747 instances outside the minecraft
        // namespace; the TreeMap prints namespaces alphabetically.
        for (class_1792 item : class_7923.field_41178) {
            if (!(item instanceof class_1747)) continue;
            String ns = class_7923.field_41178.method_10221(item).method_12836();
            if (ns.equals("minecraft")) continue;
            perMod.merge(ns, 1, Integer::sum);
        }
        c.getSource().method_9226(() -> class_2561.method_43470("Mods ajoutant des blocs (à mettre dans autoBlocks.includeMods / excludeMods) :").method_27692(class_124.field_1065), false);
        perMod.forEach((ns, n) -> c.getSource().method_9226(() -> class_2561.method_43470(" • " + ns + " : " + n + " blocs").method_27692(class_124.field_1080), false));
        return perMod.size();
    }

    /**
     * Values of 1 or more get two decimals and smaller ones three, so 12.5 prints "12.50 %" and
     * 0.05 prints "0.050 %"; %% emits the literal percent sign.
     */
    private static String formatPct(double v) {
        if (v >= 1) return String.format(Locale.ROOT, "%.2f %%", v);
        return String.format(Locale.ROOT, "%.3f %%", v);
    }
}
