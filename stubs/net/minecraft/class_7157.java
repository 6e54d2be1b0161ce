// Stand-in for the game: CommandRegistryAccess, what command arguments look registries up through.
package net.minecraft;

public interface class_7157 {
    static class_7157 method_46722(class_7225.class_7874 wrapperLookup, class_7699 enabledFeatures) { return new class_7157() {}; }
}
