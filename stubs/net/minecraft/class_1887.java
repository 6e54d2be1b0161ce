// Stand-in for the game: Enchantment (the items it accepts, its max level, the ones it excludes).
package net.minecraft;

import java.util.List;
import java.util.Set;

public final class class_1887 {
    private final String id;
    private final int maxLevel;
    private final List<String> itemKinds;
    private final List<String> exclusive;

    private class_1887(String[] row) {
        id = row[0];
        maxLevel = Integer.parseInt(row[1]);
        itemKinds = List.of(row[2].split(","));
        exclusive = List.of(row[3].split(","));
    }

    /** The enchantments that the game's data packs define: id, max level, kinds of item, excluded ones or #curse. */
    public static class_2348<class_1887> createRegistry() {
        class_2348<class_1887> registry = new class_2348<>(null);
        // Only ten of the game's enchantments are listed.
        for (String row : List.of("sharpness 5 sword,axe smite", "smite 5 sword,axe sharpness", "efficiency 5 pickaxe,axe -",
                "fortune 3 pickaxe silk_touch", "silk_touch 1 pickaxe fortune", "protection 4 chestplate -",
                "unbreaking 3 sword,axe,pickaxe,chestplate -", "mending 1 sword,axe,pickaxe,chestplate -",
                "vanishing_curse 1 sword,axe,pickaxe,chestplate #curse", "binding_curse 1 chestplate #curse")) {
            class_1887 enchantment = new class_1887(row.split(" "));
            registry.add(class_2960.method_60656(enchantment.id), enchantment,
                    row.endsWith("#curse") ? Set.of(class_9636.field_51551) : Set.of());
        }
        return registry;
    }

    public boolean method_8192(class_1799 stack) {
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        // Matches by id suffix here, so diamond_axe counts as an axe; the game checks the
        // enchantment's supported-items tag.
        return itemKinds.stream().anyMatch(kind -> path.endsWith("_" + kind));
    }

    public int method_8183() { return maxLevel; }

    public static boolean method_60033(class_6880<class_1887> first, class_6880<class_1887> second) {
        return !first.equals(second) && !first.comp_349().exclusive.contains(second.comp_349().id)
                && !second.comp_349().exclusive.contains(first.comp_349().id);
    }
}
