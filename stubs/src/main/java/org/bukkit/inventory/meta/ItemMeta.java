// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments and tags.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    /**
     * The level limit is never checked, so ignoreLevelRestriction changes nothing, where Bukkit
     * refuses an out-of-range level when it is false; the result, true only when the level
     * changed, matches Bukkit.
     */
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) { return !Objects.equals(enchants.put(e, level), level); }
    public int getEnchantLevel(Enchantment e) { return enchants.getOrDefault(e, 0); }
    public Map<Enchantment, Integer> getEnchants() { return Map.copyOf(enchants); }

    @Override public ItemMeta clone() {
        try {
            ItemMeta m = (ItemMeta) super.clone();
            m.enchants = new HashMap<>(enchants);
            m.data = new PersistentDataContainer();
            data.copyTo(m.data, true);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof ItemMeta m && getClass() == m.getClass() && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && data.equals(m.data);
    }
    @Override public int hashCode() { return Objects.hash(displayName, lore, enchants, data); }
    @Override public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore)
                + (enchants.isEmpty() ? "" : " enchants " + enchants) + (data.isEmpty() ? "" : " tags " + data);
    }
}
