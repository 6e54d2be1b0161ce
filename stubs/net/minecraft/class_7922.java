// Stand-in for the game: DefaultedRegistry, which answers its default value for an unknown id.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
