// Stand-in for the game: ItemStackArgument, a parsed item that makes stacks.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2290 {
    private final class_1792 item;

    class_2290(class_1792 item) { this.item = item; }

    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        if (checkOverstack && amount > item.method_7882()) throw new CommandSyntaxException("Can't give more than " + item.method_7882());
        return new class_1799(item, amount);
    }
}
