// Stand-in for the game: ComponentType, the key of a data component of an item stack.
package net.minecraft;

public interface class_9331<T> {
}
