// Stand-in for the game: ServerCommandSource, the console (level 4) or a player (his own level).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3222 method_44023() { return player; }

    @Override
    public boolean method_9259(int level) { return this.level >= level; }

    /**
     * broadcastToOps is ignored here; the game also relays the message to other operators.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) { method_9213(feedbackSupplier.get()); }

    public void method_9213(class_2561 message) {
        if (player != null) player.method_43496(message);
        else server.method_43496(message);
    }
}
