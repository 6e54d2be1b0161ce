// Stand-in for the game: CommandSource.
package net.minecraft;

public interface class_2172 {
    boolean method_9259(int level);
}
