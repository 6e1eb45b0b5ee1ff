// Stand-in for Minecraft's Registry (intermediary class_2378): entries by identifier and back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    void register(class_2960 id, T entry) {
        entries.put(id, entry);
        ids.put(entry, id);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    /**
     * Null for an unknown id, where Minecraft's item and block registries give air.
     */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }
}
