// Stand-in for the game: BlockItem, an item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(int maxCount) { super(maxCount); }
}
