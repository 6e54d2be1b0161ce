// Stand-in for the game: RegistryEntry, a registered value with its tags.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    boolean method_40220(class_6862<T> tag);
}
