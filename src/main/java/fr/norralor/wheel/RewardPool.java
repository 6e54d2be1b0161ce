/*
 * Turns the configured tiers into a two-stage weighted draw. The constructor parses each reward's
 * item string against the server registries and skips invalid rewards. It can append mod block
 * items, drops tiers left empty, and rescales the kept tiers' chances to sum to 100. If no tier
 * survives, a single fallback tier is installed. `roll` picks a tier by cumulative chance, then
 * `rollInTier` picks a reward by integer weight and returns a fresh copy of its template, with
 * random enchantments when configured. `visualFiller` and `decorate` build display-only stacks for
 * the scrolling animation.
 */
package fr.norralor.wheel;

import com.mojang.brigadier.StringReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2287;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.class_9636;
import net.minecraft.server.MinecraftServer;

/** Table pondérée des récompenses, construite depuis la config. */
public class RewardPool {

    public static class LoadedReward {
        /**
         * Empty when the reward is only a cosmetic or commands; `rollInTier` then returns an empty
         * stack.
         */
        public final class_1799 template; // peut être vide (cosmétique ou commandes seules)
        public final class_1799 display;  // item montré pendant le défilement
        public final WheelConfig.Reward source;
        public final int weight;

        LoadedReward(class_1799 template, class_1799 display, WheelConfig.Reward source, int weight) {
            this.template = template;
            this.display = display;
            this.source = source;
            // Clamped to at least 1, so every reward can be drawn and a non-empty tier's
            // `totalWeight` is positive.
            this.weight = Math.max(1, weight);
        }
    }

    public static class LoadedTier {
        public final WheelConfig.Tier cfg;
        public final List<LoadedReward> rewards = new ArrayList<>();
        /**
         * Percentage after normalisation. Across the kept tiers these add up to 100, give or take
         * floating rounding.
         */
        public double chance; // normalisée sur 100
        /**
         * Sum of the reward weights, set only once all rewards, including auto blocks, are added;
         * it is the exclusive bound used by `rollInTier`.
         */
        int totalWeight;

        LoadedTier(WheelConfig.Tier cfg) { this.cfg = cfg; }

        public boolean hasRandomCosmetic() {
            for (LoadedReward r : rewards) if (r.source.cosmetiqueAleatoire) return true;
            return false;
        }

        public class_124 color() {
            class_124 f = class_124.method_533(cfg.color);
            // An unrecognised colour name falls back to a fixed formatting rather than null.
            return f != null ? f : class_124.field_1068;
        }
    }

    public record Roll(LoadedTier tier, LoadedReward reward, class_1799 stack) {}

    public final List<LoadedTier> tiers = new ArrayList<>();
    /**
     * Raw sum of the kept tiers' configured chances; skipped tiers do not count.
     */
    private double totalChance;
    private final MinecraftServer server;

    /**
     * Charge la table depuis la config. Un palier ou une récompense invalide
     * (item inexistant, mod absent) est simplement ignoré avec un warning dans
     * la console — le reste de la roue fonctionne.
     */
    public RewardPool(MinecraftServer server, WheelConfig cfg) {
        this.server = server;
        // Contexte d'enregistrement : permet de parser les items de tous les mods.
        class_7157 access = class_7157.method_46722(server.method_30611(), server.method_27728().method_45560());

        List<WheelConfig.Tier> cfgTiers = cfg.tiers != null ? cfg.tiers : List.of();
        for (WheelConfig.Tier t : cfgTiers) {
            // Null tiers and tiers with a chance of zero or less never load.
            if (t == null || t.chance <= 0) continue;
            LoadedTier lt = new LoadedTier(t);
            if (t.rewards != null) {
                for (WheelConfig.Reward r : t.rewards) {
                    class_1799 tpl = class_1799.field_8037;
                    if (r.item != null && !r.item.isBlank()) {
                        tpl = parse(access, r.item, Math.max(1, r.count));
                        // A bad item string discards only this reward, not the whole tier.
                        if (tpl.method_7960()) continue; // item invalide → ignoré
                    } else if (!r.cosmetiqueAleatoire && (r.commands == null || r.commands.isEmpty())) {
                        continue;
                    }

                    // The display is a copy of the template when there is one. Otherwise it is the
                    // configured display, or a default that depends on whether the reward is a
                    // cosmetic.
                    class_1799 disp = tpl.method_7960()
                            ? parse(access, r.display != null ? r.display
                                    : (r.cosmetiqueAleatoire ? "minecraft:armor_stand" : "minecraft:paper"), 1)
                            : tpl.method_7972();
                    // Last-resort display when even the display string fails to parse.
                    if (disp.method_7960()) disp = new class_1799(class_1802.field_8407);

                    if (r.name != null) {
                        // The custom name goes on the display stack and, when present, on the
                        // template too, so the given item carries the same name as the one shown.
                        disp.method_57379(class_9334.field_49631,
                                class_2561.method_43470(r.name).method_27694(s -> s.method_10978(false)));
                        if (!tpl.method_7960())
                            tpl.method_57379(class_9334.field_49631,
                                    class_2561.method_43470(r.name).method_27694(s -> s.method_10978(false)));
                    }
                    // Reflet d'enchantement sur l'affichage pour les items à
                    // enchantements aléatoires (ou cosmétiques).
                    if (r.randomEnchants != null || r.cosmetiqueAleatoire) {
                        disp.method_57379(class_9334.field_49641, true);
                    }
                    lt.rewards.add(new LoadedReward(tpl, disp, r, r.weight));
                }
            }
            // Auto blocks are appended after the configured rewards and share the tier's weight
            // total.
            if (t.autoBlocks != null && t.autoBlocks.enabled) {
                int added = fillAutoBlocks(lt, t.autoBlocks);
                DynastyWheel.LOGGER.info("[DynastyWheel] Palier '{}' : {} blocs de mods ajoutés automatiquement",
                        t.id, added);
            }
            // A tier left empty is dropped before its chance is added to `totalChance`.
            if (lt.rewards.isEmpty()) {
                DynastyWheel.LOGGER.warn("[DynastyWheel] Palier '{}' ignoré : aucune récompense valide", t.id);
                continue;
            }
            lt.totalWeight = lt.rewards.stream().mapToInt(x -> x.weight).sum();
            tiers.add(lt);
            totalChance += t.chance;
        }
        // With no usable tier, a single tier holding one reward of eight of a fixed item is used,
        // so `roll` always has something to return.
        if (tiers.isEmpty()) {
            DynastyWheel.LOGGER.error("[DynastyWheel] Aucun palier valide ! La roue donnera du pain.");
            // Filet de sécurité pour ne jamais planter.
            LoadedTier fallback = new LoadedTier(new WheelConfig.Tier());
            fallback.cfg.id = "secours";
            fallback.cfg.name = "Récompense";
            fallback.cfg.chance = 100;
            fallback.rewards.add(new LoadedReward(new class_1799(class_1802.field_8229, 8),
                    new class_1799(class_1802.field_8229, 8), new WheelConfig.Reward(), 1));
            fallback.totalWeight = 1;
            tiers.add(fallback);
            totalChance = 100;
        }
        // Only a warning: rescaling at the end of the constructor always happens. For example,
        // chances 50/30/40 (total 120) become 41.67/25/33.33.
        if (Math.abs(totalChance - 100.0) > 0.0001) {
            DynastyWheel.LOGGER.warn("[DynastyWheel] Le total des chances fait {}% au lieu de 100% : normalisation automatique.",
                    totalChance);
        }
        for (LoadedTier lt : tiers) lt.chance = lt.cfg.chance * 100.0 / totalChance;
    }

    private static class_1799 parse(class_7157 access, String str, int count) {
        try {
            // Any exception from the parser becomes an empty stack plus a warning, which the
            // constructor treats as invalid.
            return class_2287.method_9776(access).method_9778(new StringReader(str)).method_9781(count, false);
        } catch (Exception e) {
            DynastyWheel.LOGGER.warn("[DynastyWheel] Item invalide ou mod absent : '{}' ({})", str, e.getMessage());
            return class_1799.field_8037;
        }
    }

    /**
     * Ajoute automatiquement les blocs des mods demandés au palier :
     * tous les BlockItem du registre, filtrés par mod et mots-clés.
     */
    private static int fillAutoBlocks(LoadedTier lt, WheelConfig.AutoBlocks ab) {
        int added = 0;
        for (class_1792 item : class_7923.field_41178) {
            // Only `class_1747` entries from the item registry are considered.
            if (!(item instanceof class_1747)) continue;
            class_2960 id = class_7923.field_41178.method_10221(item);
            String ns = id.method_12836();
            // Exclusions win over inclusions, and an empty `includeMods` accepts every namespace.
            if (ab.excludeMods.contains(ns)) continue;
            if (!ab.includeMods.isEmpty() && !ab.includeMods.contains(ns)) continue;

            String path = id.method_12832();
            boolean bad = false;
            // Substring match on the id path, so the keyword "slab" rejects any path containing
            // it.
            for (String kw : ab.excludeKeywords) {
                if (path.contains(kw)) { bad = true; break; }
            }
            if (bad) continue;

            // The count is clamped between 1 and the item's limit. A count of 64 with a limit of
            // 16 gives 16, and a count of 0 gives 1.
            class_1799 st = new class_1799(item, Math.max(1, Math.min(ab.count, item.method_7882())));
            WheelConfig.Reward src = new WheelConfig.Reward();
            src.item = id.toString();
            // The template and the display are separate copies, so later display edits never reach
            // the given item.
            lt.rewards.add(new LoadedReward(st, st.method_7972(), src, ab.weight));
            added++;
        }
        return added;
    }

    /** Tire une récompense : choix du palier selon la chance, puis pondération. */
    public Roll roll(class_5819 random) {
        // Cumulative scan over [0, 100). With chances 70/25/5 and r = 80, the running sum 70 fails
        // and 95 passes, so the second tier wins. The default of the last tier covers rounding
        // where the sum ends just under 100.
        double r = random.method_43058() * 100.0;
        double acc = 0;
        LoadedTier chosen = tiers.get(tiers.size() - 1);
        for (LoadedTier t : tiers) {
            acc += t.chance;
            if (r < acc) { chosen = t; break; }
        }
        return rollInTier(chosen, random);
    }

    public Roll rollInTier(LoadedTier tier, class_5819 random) {
        // `w` lies in [0, `totalWeight`). With weights 3 and 1 and w = 3, subtracting 3 leaves 0
        // (not below zero), then subtracting 1 gives -1, so the second reward is picked.
        int w = random.method_43048(tier.totalWeight);
        LoadedReward pick = tier.rewards.get(0);
        for (LoadedReward lr : tier.rewards) {
            w -= lr.weight;
            if (w < 0) { pick = lr; break; }
        }
        // A copy is returned so that enchanting or handing out the stack never alters the shared
        // template.
        class_1799 stack = pick.template.method_7960() ? class_1799.field_8037 : pick.template.method_7972();
        if (!stack.method_7960() && pick.source.randomEnchants != null) {
            applyRandomEnchants(stack, pick.source.randomEnchants, random);
        }
        return new Roll(tier, pick, stack);
    }

    /**
     * Un item du décor défilant : dans 35 % des cas un palier pris au hasard
     * (tous équiprobables), sinon un palier tiré selon les chances.
     */
    public class_1799 visualFiller(class_5819 random) {
        // In 35 % of cases the tier is uniform, so rare tiers show up in the animation more often
        // than their real chance.
        LoadedTier t = random.method_43057() < 0.35F
                ? tiers.get(random.method_43048(tiers.size()))
                : roll(random).tier();
        LoadedReward lr = t.rewards.get(random.method_43048(t.rewards.size()));
        return decorate(lr.display.method_7972(), t);
    }

    /** Ajoute le nom du palier (en couleur) en dernière ligne de description. */
    public static class_1799 decorate(class_1799 stack, LoadedTier tier) {
        // Existing lore, if any, is copied into a mutable list and the coloured tier name is added
        // as the final line.
        List<class_2561> lines = new ArrayList<>(stack.method_57825(class_9334.field_49632, class_9290.field_49340).comp_2400());
        lines.add(class_2561.method_43470(tier.cfg.name)
                .method_27692(tier.color())
                .method_27694(s -> s.method_10978(false)));
        stack.method_57379(class_9334.field_49632, new class_9290(lines));
        return stack;
    }

    /** Applique des enchantements aléatoires valides pour cet item. */
    private void applyRandomEnchants(class_1799 stack, WheelConfig.RandomEnchants re, class_5819 random) {
        class_2378<class_1887> reg = server.method_30611().method_30530(class_7924.field_41265);
        List<class_6880<class_1887>> pool = new ArrayList<>();
        reg.method_40270().forEach(enchant -> {
            // Enchantments tagged in `field_51551` are left out unless `allowCurses` is set; only
            // those accepted for this stack remain.
            if (!re.allowCurses && enchant.method_40220(class_9636.field_51551)) return;
            if (enchant.comp_349().method_8192(stack)) pool.add(enchant);
        });
        if (pool.isEmpty()) return;
        // The shuffle is seeded from the game random, so the candidate order follows the same
        // random source as the roll.
        Collections.shuffle(pool, new Random(random.method_43055()));

        int min = Math.max(1, re.min);
        // Target count in [min, max]. For example, min 2 and max 4 give 2 + nextInt(3). A min of 0
        // becomes 1, and max < min yields exactly min.
        int target = min + random.method_43048(Math.max(1, re.max - min + 1));
        List<class_6880<class_1887>> applied = new ArrayList<>();
        for (class_6880<class_1887> enchant : pool) {
            if (applied.size() >= target) break;
            boolean ok = true;
            for (class_6880<class_1887> other : applied) {
                // Skips candidates that do not combine with any enchantment already applied. Fewer
                // than the target may therefore be applied once the pool runs out.
                if (!class_1887.method_60033(other, enchant)) { ok = false; break; }
            }
            if (!ok) continue;
            int max = enchant.comp_349().method_8183();
            // Either the maximum level, or a uniform level from 1 to the maximum.
            int lvl = re.alwaysMaxLevel ? max : (1 + random.method_43048(max));
            stack.method_7978(enchant, lvl);
            applied.add(enchant);
        }
    }
}
