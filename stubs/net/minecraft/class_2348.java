// Stand-in for the game: the registry that holds the items and the enchantments, each entry with its tags.
package net.minecraft;

import java.util.*;
import java.util.stream.Stream;

public class class_2348<T> implements class_7922<T> {
    private final Map<class_2960, Entry<T>> entries = new LinkedHashMap<>();
    private final class_2960 defaultId;

    /** defaultId: the id answered for unknown ones, or null for a registry without a default. */
    public class_2348(class_2960 defaultId) { this.defaultId = defaultId; }

    public void add(class_2960 id, T value, Set<class_6862<T>> tags) { entries.put(id, new Entry<>(id, value, tags)); }

    void add(class_2960 id, T value) { add(id, value, Set.of()); }

    @Override
    public T method_10223(class_2960 id) {
        Entry<T> entry = entries.getOrDefault(id, entries.get(defaultId));
        return entry == null ? null : entry.comp_349();
    }

    @Override
    public class_2960 method_10221(T value) {
        for (Entry<T> entry : entries.values()) if (entry.comp_349() == value) return entry.id();
        return defaultId;
    }

    @Override
    public Stream<class_6880<T>> method_40270() { return entries.values().stream().map(e -> e); }

    @Override
    public Iterator<T> iterator() { return entries.values().stream().map(Entry::comp_349).iterator(); }

    record Entry<T>(class_2960 id, T comp_349, Set<class_6862<T>> tags) implements class_6880<T> {
        @Override
        public boolean method_40220(class_6862<T> tag) { return tags.contains(tag); }

        @Override
        public String toString() { return id.toString(); }
    }
}
