// Stand-in for the game: EntityArgumentType for players: a name or @a (everyone).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9308() { return new class_2186(); }

    @Override
    public String parse(StringReader reader) { return readToken(reader); }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_3324 players = context.getSource().method_9211().method_3760();
        // Only @a and exact names here; the game also takes @p, @r, @s, selector arguments in
        // brackets and UUIDs.
        List<class_3222> found = switch (selector) {
            case "@a" -> List.copyOf(players.method_14571());
            default -> players.method_14566(selector) == null ? List.of() : List.of(players.method_14566(selector));
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    static String readToken(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }
}
