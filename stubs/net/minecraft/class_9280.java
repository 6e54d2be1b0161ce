// Stand-in for the game: CustomModelDataComponent.
package net.minecraft;

public record class_9280(int value) {
}
