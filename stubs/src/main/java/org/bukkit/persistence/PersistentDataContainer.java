// Stand-in for Bukkit's PersistentDataContainer: tags kept on an item's meta.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * Keeps the value as given, null too, where Bukkit rejects null and stores through the type.
     */
    public <C> void set(NamespacedKey key, PersistentDataType<?, C> type, C value) { values.put(key, value); }
    public boolean has(NamespacedKey key, PersistentDataType<?, ?> type) { return type.getComplexType().isInstance(values.get(key)); }
    public boolean isEmpty() { return values.isEmpty(); }
    public void copyTo(PersistentDataContainer other, boolean replace) {
        values.forEach(replace ? other.values::put : other.values::putIfAbsent);
    }

    @Override public boolean equals(Object o) { return o instanceof PersistentDataContainer c && values.equals(c.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
