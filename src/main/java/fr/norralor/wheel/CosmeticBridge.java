package fr.norralor.wheel;

import com.norralor.salary.api.DynastyCosmetics;

import java.util.List;

import net.minecraft.class_3222;

/**
 * Pont vers l'API de cosmétiques de salary.
 */
public final class CosmeticBridge {
    private CosmeticBridge() {}

    /** Donne une cosmétique au hasard au joueur et renvoie son nom (ou null). */
    public static String giveRandom(class_3222 player, List<String> includeFolders) {
        // Returns null when the API returns no drop, so callers must handle a null name.
        DynastyCosmetics.Drop drop = DynastyCosmetics.giveRandom(player, "roue", includeFolders);
        return drop == null ? null : drop.name();
    }

    /** Nombre total de cosmétiques connues. */
    public static int count() {
        return DynastyCosmetics.count();
    }
}
