/*
 * Subscribes to NuVotifier's vote event through reflection and a dynamic proxy, so the listener
 * interface is resolved only at runtime. Each vote's username and service name are read through
 * reflective getters and passed to DynastyWheel.onVote on the server's task queue. A missing class
 * or a failed subscription is logged and leaves vote handling to the staff command.
 */
package fr.norralor.wheel;

import java.lang.reflect.Proxy;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

/**
 * Connexion à NuVotifier-Fabric : chaque vote reçu appelle
 * {@link DynastyWheel#onVote}, qui donne le jeton au joueur.
 *
 * On s'abonne par réflexion à l'événement public de NuVotifier-Fabric
 * (com.vexsoftware.votifier.fabric.event.VoteListener). On évite ainsi toute
 * dépendance compile-time entre le projet et le mod NuVotifier.
 */
public final class VotifierHook {
    private static final String LISTENER_CLASS = "com.vexsoftware.votifier.fabric.event.VoteListener";

    private VotifierHook() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void register(MinecraftServer server) {
        // This check only logs a warning; the reflective subscription below is still attempted, so
        // it can succeed even if neither mod id matches.
        if (!FabricLoader.getInstance().isModLoaded("nuvotifier-fabric")
                && !FabricLoader.getInstance().isModLoaded("nuvotifier")) {
            DynastyWheel.LOGGER.warn("[DynastyWheel] NuVotifier-Fabric introuvable : les votes ne donneront pas de jetons automatiquement (la commande /roue vote <pseudo> reste utilisable).");
        }

        try {
            Class<?> listenerType = Class.forName(LISTENER_CLASS);
            // EVENT is read as a static field, hence get(null); the raw cast is needed because the
            // listener type is only known at runtime.
            Event<Object> event = (Event) listenerType.getField("EVENT").get(null);

            Object listener = Proxy.newProxyInstance(
                    listenerType.getClassLoader(),
                    new Class<?>[]{listenerType},
                    (proxy, method, args) -> {
                        // Object methods are answered directly, so logging, hashing or comparing
                        // the proxy is never mistaken for a vote.
                        switch (method.getName()) {
                            case "toString" -> { return "DynastyWheelVoteListener"; }
                            case "hashCode" -> { return System.identityHashCode(proxy); }
                            case "equals" -> { return proxy == args[0]; }
                        }
                        // Toute autre méthode de l'interface reçoit le vote en premier argument
                        if (args != null && args.length > 0 && args[0] != null) {
                            Object vote = args[0];
                            String user = call(vote, "getUsername");
                            String service = call(vote, "getServiceName");
                            // server.execute queues onVote on the server's task executor instead
                            // of running it on the thread that invoked the listener.
                            server.execute(() -> DynastyWheel.onVote(server, user, service));
                        }
                        return null;
                    });

            event.register(listener);
            DynastyWheel.LOGGER.info("[DynastyWheel] Connecté à NuVotifier : chaque vote donnera des jetons.");
        } catch (ClassNotFoundException e) {
            DynastyWheel.LOGGER.warn("[DynastyWheel] Classe NuVotifier absente ({}), intégration des votes désactivée.", LISTENER_CLASS);
        } catch (Throwable t) {
            DynastyWheel.LOGGER.error("[DynastyWheel] Impossible de s'abonner aux votes NuVotifier", t);
        }
    }

    /**
     * A missing getter, a failed invocation or a null result all become "", so onVote receives an
     * empty string instead of an exception.
     */
    private static String call(Object o, String getter) {
        try {
            Object v = o.getClass().getMethod(getter).invoke(o);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
