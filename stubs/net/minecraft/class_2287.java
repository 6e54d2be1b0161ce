// Stand-in for the game: ItemStackArgumentType, an item id looked up in the item registry.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 implements ArgumentType<class_2290> {
    public static class_2287 method_9776(class_7157 commandRegistryAccess) { return new class_2287(); }

    public class_2290 method_9778(StringReader reader) throws CommandSyntaxException {
        // Reads the id alone; the game also parses a bracketed component list after it, like
        // diamond_sword[damage=5].
        String id = class_2186.readToken(reader);
        class_2960 identifier = class_2960.method_12829(id);
        class_1792 item = class_7923.field_41178.method_10223(identifier);
        if (identifier == null || item == class_1802.field_8162 && !identifier.method_12832().equals("air")) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        return new class_2290(item);
    }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException { return method_9778(reader); }
}
