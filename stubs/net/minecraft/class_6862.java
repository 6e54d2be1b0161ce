// Stand-in for the game: TagKey, the key of a tag of registry entries.
package net.minecraft;

public final class class_6862<T> {
}
