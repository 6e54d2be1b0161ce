// Stand-in for the game: SlotActionType (click, shift-click …).
package net.minecraft;

public enum class_1713 {
}
