// Stand-in for the game: NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> entries = new HashMap<>();

    public void method_10556(String key, boolean value) { entries.put(key, value); }

    public boolean method_10577(String key) { return Boolean.TRUE.equals(entries.get(key)); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.entries.putAll(entries);
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 nbt && entries.equals(nbt.entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }
}
