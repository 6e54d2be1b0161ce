// Stand-in for the game: Items, the vanilla items that the mod and its default config name.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(64));
    public static final class_1792 field_17525 = register("sunflower", new class_1747(64));
    public static final class_1792 field_8229 = register("bread", new class_1792(64));
    public static final class_1792 field_8407 = register("paper", new class_1792(64));

    static {
        // id[:max stack size], a leading '#' for a block item
        for (String item : ("armor_stand:16 diamond emerald gold_ingot netherite_ingot experience_bottle golden_apple ender_pearl:16"
                + " totem_of_undying:1 diamond_sword:1 diamond_axe:1 diamond_pickaxe:1 diamond_chestplate:1 #stone #oak_log #beacon").split(" ")) {
            String[] parts = item.replace("#", "").split(":");
            int max = parts.length > 1 ? Integer.parseInt(parts[1]) : 64;
            register(parts[0], item.startsWith("#") ? new class_1747(max) : new class_1792(max));
        }
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }
}
