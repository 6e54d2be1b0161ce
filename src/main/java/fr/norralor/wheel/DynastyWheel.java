/*
 * Hooks the mod into the server and gameplay events and holds the shared `config` and `pool`
 * state. At init the config is loaded. When the server starts, the reward pool is rebuilt, pending
 * tokens are loaded and the vote hook is registered. After that, each server tick advances wheel
 * sessions. Joining players receive queued tokens, and disconnects are passed on to
 * `WheelSession`. Right-clicking with a token, in the air or on a block, goes through
 * `tryUseToken`. It removes one token and starts a spin only after every check passes. Votes enter
 * through `onVote`, which pays online players at once and queues tokens by name for absent ones.
 */
package fr.norralor.wheel;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Roue de récompenses côté serveur : les votes donnent des jetons
 * (livrés à la connexion si le joueur est hors ligne), et l'utilisation
 * d'un jeton lance la roue.
 */
public class DynastyWheel implements ModInitializer {
    public static final String MOD_ID = "dynasty_wheel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Starts from defaults, so `config()` never returns null even before `onInitialize` runs.
     */
    private static WheelConfig config = new WheelConfig();
    /**
     * Stays null until `SERVER_STARTED`, because `RewardPool` needs the running server's
     * registries; `tryUseToken` refuses tokens while it is null.
     */
    private static RewardPool pool;

    public static WheelConfig config() { return config; }
    public static RewardPool pool() { return pool; }

    @Override
    public void onInitialize() {
        config = WheelConfig.load();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // The pool is rebuilt here and not in `onInitialize`, since building it needs the
            // server instance.
            reload(server);
            Tokens.loadPending();
            VotifierHook.register(server);
        });

        ServerTickEvents.END_SERVER_TICK.register(WheelSession::tickAll);

        // The delivery is queued with `server.execute` instead of running inside the join callback
        // itself.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                server.execute(() -> Tokens.deliverPending(handler.field_14140)));

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                WheelSession.onDisconnect(handler.field_14140));

        // Utilisation du jeton : clic droit en main.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            // Non-token stacks, and worlds with `field_9236` set, get the same neutral result as
            // this mod not acting, so other handlers still see the click.
            if (world.field_9236 || !Tokens.isToken(stack)) {
                return class_1271.method_22430(class_1799.field_8037);
            }
            // The result depends on whether a token was actually consumed. A refused use still
            // returns the same stack with a distinct outcome.
            return tryUseToken(player, hand)
                    ? class_1271.method_22427(stack)
                    : class_1271.method_22431(stack);
        });

        // Utilisation du jeton : clic droit sur un bloc avec le jeton en main.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236 || !Tokens.isToken(player.method_5998(hand))) {
                return class_1269.field_5811;
            }
            return tryUseToken(player, hand) ? class_1269.field_5812 : class_1269.field_5814;
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) ->
                WheelCommands.register(dispatcher));

        LOGGER.info("[DynastyWheel] Roue du Coven chargée.");
    }

    public static void reload(MinecraftServer server) {
        config = WheelConfig.load();
        pool = new RewardPool(server, config);
        LOGGER.info("[DynastyWheel] {} paliers chargés.", pool.tiers.size());
    }

    private static boolean tryUseToken(class_1657 player, class_1268 hand) {
        // Only `class_3222` players can spin, and the `method_7325` check also refuses; nothing is
        // consumed in either case.
        if (!(player instanceof class_3222 sp) || sp.method_7325()) return false;
        if (pool == null) return false;
        if (!WheelPerms.peutUtiliser(sp)) {
            sp.method_7353(class_2561.method_43470("Tu n'as pas encore accès à la Roue du Coven.")
                    .method_27692(class_124.field_1061), true);
            return false;
        }
        // Prevents stacking spins; the token stays in hand and only an action-bar message is
        // shown.
        if (WheelSession.isSpinning(sp)) {
            sp.method_7353(class_2561.method_43470("La roue tourne déjà !")
                    .method_27692(class_124.field_1061), true);
            return false;
        }
        // Consomme le jeton et lance la roue.
        class_1799 stack = sp.method_5998(hand);
        // One item is removed before the session starts. A stack of exactly one token becomes
        // empty.
        stack.method_7934(1);
        WheelSession.start(sp);
        return true;
    }

    /** Traite un vote : donne les jetons (ou les met en attente) puis l'annonce. */
    public static void onVote(MinecraftServer server, String username, String serviceName) {
        // Null or blank usernames are dropped silently: no tokens, no queue entry, no broadcast.
        if (username == null || username.isBlank()) return;
        // At least one token per vote, whatever the config says; for example, `tokensPerVote` = 0
        // or -3 both give 1.
        int n = Math.max(1, config.tokensPerVote);
        class_3222 online = server.method_3760().method_14566(username);
        if (online != null) {
            Tokens.give(online, n);
            ChatMessages.sendVotePersonal(online, n);
        } else {
            Tokens.addPending(username, n);
        }
        LOGGER.info("[DynastyWheel] Vote de {} via {} -> {} jeton(s){}", username, serviceName, n,
                online == null ? " (en attente)" : "");
        // Annonce publique du vote (texte configurable).
        ChatMessages.broadcastVote(server, online != null ? online.method_7334().getName() : username, n);
    }

    /** Composant « [Voter] » cliquable (URL configurable). */
    public static class_5250 voteLink() {
        // `config.voteUrl` is read on every call, so a reload changes both the click target and
        // the hover text.
        return class_2561.method_43470("[Voter]").method_27694(s -> s
                .method_10977(class_124.field_1075)
                .method_10982(true)
                .method_30938(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11749, config.voteUrl))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43470(config.voteUrl))));
    }
}
