// Stand-in for the game's server start, with Fabric Loader's part: loads the mods, registers their commands,
// starts the server, ticks it 20 times a second on one thread and runs the console lines read from standard input.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.vexsoftware.votifier.fabric.event.VoteListener;
import com.vexsoftware.votifier.model.Vote;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.*;

public final class Main {
    public final MinecraftServer server = new MinecraftServer();
    /** Players seen so far, kept while offline as the game keeps their saved data. */
    private final Map<String, class_3222> known = new HashMap<>();
    private final class_1937 world = new class_1937(false);
    private volatile boolean running = true;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Main main = start(Path.of(""));
        Thread console = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines()
                    .forEach(line -> main.server.execute(() -> main.run(line)));
            main.server.execute(() -> main.run("stop"));
        });
        console.setDaemon(true);
        console.start();
        // Each tick is followed by a flat 50 ms sleep, while the game's loop subtracts the time a
        // tick took and catches up when it falls behind.
        while (main.running) {
            main.server.tick();
            Thread.sleep(50);
        }
    }

    public static Main start(Path gameDir) throws Exception {
        Class.forName(class_1802.class.getName()); // bootstrap: registers the vanilla items
        new FabricLoaderImpl(gameDir).load();
        Main main = new Main();
        CommandRegistrationCallback.EVENT.invoker().register(main.server.method_3734().method_9235(),
                class_7157.method_46722(main.server.method_30611(), main.server.method_27728().method_45560()), null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(main.server);
        return main;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String verb = words[0], name = words.length > 1 ? words[1] : "";
        class_3324 players = server.method_3760();
        class_3222 player = players.method_14566(name);
        // Only lines starting with a slash run as commands here; the game's console takes commands
        // without one, and it has none of the other verbs below.
        if (verb.startsWith("/")) {
            server.method_3734().method_44252(server.method_3739(), line.trim());
        } else if (players.method_14566(verb) != null && name.startsWith("/")) {
            server.method_3734().method_44252(players.method_14566(verb).method_5671(), line.trim().substring(verb.length()).trim());
        } else if (player == null && Set.of("leave", "op", "use", "close", "inv", "screen").contains(verb)) {
            server.print("No player named '" + name + "' is online");
        } else {
            switch (verb) {
                case "" -> { }
                case "stop" -> {
                    server.print("Stopping the server");
                    running = false;
                }
                case "vote" -> VoteListener.EVENT.invoker().onVote(new Vote(words.length > 2 ? words[2] : "console", name));
                case "join" -> {
                    if (player != null || name.isEmpty()) return;
                    player = known.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new class_3222(server,
                            new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name)));
                    players.method_14571().add(player);
                    players.method_43514(class_2561.method_43470(name + " joined the game").method_27692(class_124.field_1054), false);
                    ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
                }
                case "leave" -> {
                    ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
                    player.method_7346();
                    players.method_14571().remove(player);
                    players.method_43514(class_2561.method_43470(name + " left the game").method_27692(class_124.field_1054), false);
                }
                case "op" -> {
                    // Only the level is set here; the game's op command also writes the player to
                    // the saved operator list.
                    player.permissionLevel = 4;
                    server.print("Made " + name + " a server operator");
                }
                case "use" -> {
                    // On a block, the item is used when the block passes, as the game does.
                    if (words.length > 2 && words[2].equals("block") && UseBlockCallback.EVENT.invoker()
                            .interact(player, world, class_1268.field_5808, new class_3965()) != class_1269.field_5811) return;
                    UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808);
                }
                case "close" -> player.method_7346();
                case "inv" -> list(player.method_31548());
                case "screen" -> {
                    if (player.field_7512 instanceof class_1707 chest) list(chest.method_7629());
                    else server.print(name + " has no screen open");
                }
                default -> server.print("Unknown console line: " + line);
            }
        }
    }

    /** Slot, count, item id, name, lore and enchantments of each stack. */
    private void list(class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) continue;
            StringBuilder line = new StringBuilder("  slot " + slot + ": " + stack.method_7947() + " x "
                    + class_7923.field_41178.method_10221(stack.method_7909()) + " \"" + stack.method_7964().getString() + "\"");
            for (class_2561 lore : stack.method_57825(class_9334.field_49632, class_9290.field_49340).comp_2400()) {
                line.append(" | ").append(lore.getString());
            }
            server.print(line + (stack.enchantments.isEmpty() ? "" : " " + stack.enchantments));
        }
    }
}
