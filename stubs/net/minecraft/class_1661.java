// Stand-in for the game: PlayerInventory, 36 main slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft;

public class class_1661 extends class_1277 {
    private final class_1657 player;
    public int field_7545;

    public class_1661(class_1657 player) {
        super(41);
        this.player = player;
    }

    public class_1799 method_7391() { return method_5438(field_7545); }

    /** Fills the stacks it can join, then empty main slots; what is left is dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
                class_1799 here = method_5438(slot);
                if (pass == 0 ? !here.method_7960() && class_1799.method_31577(here, stack) : here.method_7960()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914() - here.method_7947());
                    if (here.method_7960()) method_5447(slot, here = stack.method_7972());
                    here.method_7939((pass == 0 ? here.method_7947() : 0) + moved);
                    stack.method_7934(moved);
                }
            }
        }
        if (!stack.method_7960()) {
            player.print("dropped " + stack.method_7947() + " x " + class_7923.field_41178.method_10221(stack.method_7909()));
        }
    }
}
