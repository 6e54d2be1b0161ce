// Stand-in for the game: ScreenHandler, a screen open on a player's client.
package net.minecraft;

public abstract class class_1703 {
    protected class_1703(class_3917<?> type, int syncId) {}

    /** The stand-in has no cursor: a click on a slot moves its stack, as a shift-click does. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) { method_7601(player, slotIndex); }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public void method_7595(class_1657 player) {}
}
