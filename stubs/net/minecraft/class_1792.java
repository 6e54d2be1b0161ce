// Stand-in for the game: Item, with its max stack size.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(int maxCount) { this.maxCount = maxCount; }

    public int method_7882() { return maxCount; }

    @Override
    public class_1792 method_8389() { return this; }
}
