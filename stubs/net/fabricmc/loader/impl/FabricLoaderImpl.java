// Stand-in for Fabric Loader: finds every fabric.mod.json on the classpath and starts its main entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static FabricLoaderImpl INSTANCE;

    // The host's own mods: the game, Fabric, and the stand-ins of NuVotifier and salary.
    private final Set<String> ids = new HashSet<>(List.of("minecraft", "fabricloader", "fabric-api", "nuvotifier", "salary"));
    private final Path gameDir;

    public FabricLoaderImpl(Path gameDir) {
        this.gameDir = gameDir;
        INSTANCE = this;
    }

    private record Mod(String id, Map<String, List<String>> entrypoints) {}

    /**
     * Unlike Fabric Loader, no dependencies are checked.
     */
    public void load() throws Exception {
        List<Mod> mods = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                Mod mod = new Gson().fromJson(reader, Mod.class);
                ids.add(mod.id());
                mods.add(mod);
            }
        }
        for (Mod mod : mods) {
            // Only plain class names; Fabric Loader also accepts entry objects with an adapter,
            // and method or field references.
            for (String main : mod.entrypoints() == null ? List.<String>of() : mod.entrypoints().getOrDefault("main", List.of())) {
                ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
            }
        }
    }

    @Override
    public boolean isModLoaded(String id) { return ids.contains(id); }

    @Override
    public Path getConfigDir() { return gameDir.resolve("config"); }
}
