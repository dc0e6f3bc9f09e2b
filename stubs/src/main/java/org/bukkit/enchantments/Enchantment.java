// Stand-in for Bukkit's Enchantment: the three the plug-in uses, found by minecraft key or by name.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public final class Enchantment {
    /**
     * Only these three exist, so lookups of any other enchantment give null, unlike Bukkit.
     */
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    public static final Enchantment PROTECTION = new Enchantment("PROTECTION", "protection");
    public static final Enchantment SHARPNESS = new Enchantment("SHARPNESS", "sharpness");
    public static final Enchantment POWER = new Enchantment("POWER", "power");

    private final NamespacedKey key;

    private Enchantment(String name, String key) { this.key = NamespacedKey.minecraft(key); BY_NAME.put(name, this); }

    public static Enchantment getByName(String name) { return BY_NAME.get(name); }
    public static Enchantment getByKey(NamespacedKey key) {
        return BY_NAME.values().stream().filter(e -> e.key.equals(key)).findFirst().orElse(null);
    }

    @Override public String toString() { return key.toString(); }
}
