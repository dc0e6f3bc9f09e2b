// Stand-in for Bukkit's BundleMeta: the stacks a bundle holds.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;

/**
 * Has no setItems or hasItems, unlike Bukkit's BundleMeta.
 */
public class BundleMeta extends ItemMeta {
    private List<ItemStack> items = List.of();

    public List<ItemStack> getItems() { return items.stream().map(ItemStack::clone).toList(); }
    public void addItem(ItemStack item) { List<ItemStack> more = new ArrayList<>(items); more.add(item.clone()); items = List.copyOf(more); }

    @Override public boolean equals(Object o) { return super.equals(o) && items.toString().equals(((BundleMeta) o).items.toString()); }
    @Override public int hashCode() { return super.hashCode(); }
    @Override public String toString() { return super.toString() + " holding " + items; }
}
