// Stand-in for the game: the dedicated server (registries, players, commands, task queue and tick).
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer implements Executor {
    /** Every line printed: console output, broadcasts and what each player receives. */
    public final List<String> output = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private final class_7699 features = new class_7699();
    private final class_2348<class_1887> enchantments = class_1887.createRegistry();
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() {
        @Override
        @SuppressWarnings("unchecked")
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            // Only the enchantment registry key is answered here; the game's manager holds every
            // dynamic registry.
            if ((Object) key != class_7924.field_41265) throw new IllegalStateException("Missing registry");
            return (class_2378<E>) (Object) enchantments;
        }
    };

    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public class_2168 method_3739() { return new class_2168(this, null, 4); }
    public class_5455.class_6890 method_30611() { return registryManager; }
    public class_5219 method_27728() { return () -> features; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        // Only the end-of-tick event fires; the game also fires START_SERVER_TICK and ticks its
        // worlds first.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void method_43496(class_2561 message) { print(message.getString()); }

    public synchronized void print(String line) {
        output.add(line);
        System.out.println(line);
    }
}
