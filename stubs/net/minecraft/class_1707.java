// Stand-in for the game: GenericContainerScreenHandler, a chest screen of 9-slot rows.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    /**
     * Ignores rows and playerInventory, from which the game builds its slots.
     */
    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
    }

    public class_1263 method_7629() { return inventory; }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 stack = inventory.method_5438(slot);
        inventory.method_5447(slot, class_1799.field_8037);
        player.method_31548().method_7398(stack.method_7972());
        return stack;
    }
}
