// Stand-in for salary's cosmetics API: the library is config/salary/cosmetics/<folder>/<one file a cosmetic>.
package com.norralor.salary.api;

import java.io.File;
import java.util.*;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

public final class DynastyCosmetics {
    private static final Map<UUID, Set<String>> OWNED = new HashMap<>();

    private DynastyCosmetics() {}

    public record Drop(String name) {}

    /** One the player doesn't own yet, from the given folders (all when none); null when none is left. */
    public static Drop giveRandom(class_3222 player, String source, List<String> includeFolders) {
        Set<String> owned = OWNED.computeIfAbsent(player.method_5667(), id -> new HashSet<>());
        List<String> left = cosmetics(includeFolders).filter(name -> !owned.contains(name)).toList();
        if (left.isEmpty()) return null;
        String name = left.get(player.method_59922().method_43048(left.size()));
        owned.add(name);
        return new Drop(name);
    }

    public static int count() { return (int) cosmetics(null).count(); }

    private static Stream<String> cosmetics(List<String> folders) {
        File library = FabricLoader.getInstance().getConfigDir().resolve("salary/cosmetics").toFile();
        return Stream.ofNullable(library.listFiles(File::isDirectory)).flatMap(Arrays::stream)
                .filter(folder -> folders == null || folders.isEmpty() || folders.contains(folder.getName()))
                .flatMap(folder -> Stream.ofNullable(folder.listFiles(File::isFile)).flatMap(Arrays::stream))
                .map(file -> file.getName().replaceFirst("\\.[^.]*$", "")).distinct();
    }
}
