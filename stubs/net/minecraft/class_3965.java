// Stand-in for the game: BlockHitResult, the block a player aims at.
package net.minecraft;

public class class_3965 {
}
