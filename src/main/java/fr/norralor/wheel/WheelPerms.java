/*
 * Decides command and wheel permissions: each check passes the node and a fallback level to the
 * fabric-permissions-api check method when that class is present, found once by reflection, and
 * otherwise asks the source's method_9259 with that level. joueur and staff wrap this as command
 * requirements with levels 0 and 2, and peutUtiliser checks the wheel-use node for a player's
 * source.
 */
package fr.norralor.wheel;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_3222;

/**
 * Permissions de la roue : les nœuds passent par fabric-permissions-api (LuckPerms…) quand il est
 * présent, trouvé par réflexion ; sinon le niveau vanilla décide (0 joueur, 2 staff).
 */
public final class WheelPerms {
    private static final Method CHECK = findCheck();

    private WheelPerms() {}

    private static Method findCheck() {
        try {
            return Class.forName("me.lucko.fabric.api.permissions.v0.Permissions")
                    .getMethod("check", class_2172.class, String.class, int.class);
        } catch (ReflectiveOperationException e) {
            // Null here makes every check take the vanilla level path.
            return null;
        }
    }

    private static boolean check(class_2168 source, String node, int level) {
        if (CHECK != null) {
            try {
                return (Boolean) CHECK.invoke(null, source, node, level);
            } catch (ReflectiveOperationException e) {
                DynastyWheel.LOGGER.error("[DynastyWheel] Vérification de la permission {} impossible", node, e);
            }
        }
        return source.method_9259(level);
    }

    public static Predicate<class_2168> joueur(String node) { return s -> check(s, node, 0); }

    public static Predicate<class_2168> staff(String node) { return s -> check(s, node, 2); }

    public static boolean peutUtiliser(class_3222 player) {
        return check(player.method_5671(), "dynasty.roue.utiliser", 0);
    }
}
