// Stand-in for the game: Registries, the static registries.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_2348<>(class_2960.method_60656("air"));
}
