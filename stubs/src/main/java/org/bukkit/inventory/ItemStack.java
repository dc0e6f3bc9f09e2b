// Stand-in for Bukkit's ItemStack: a type, an amount and its own meta; a stack used up to 0 reads as AIR.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.BundleMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        meta = type == Material.WRITTEN_BOOK ? new BookMeta() : type == Material.BUNDLE ? new BundleMeta() : new ItemMeta();
    }

    public Material getType() { return amount > 0 ? type : Material.AIR; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Gives a meta even for AIR, where Bukkit's gives null.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta.clone(); return true; }
    public boolean isSimilar(ItemStack other) { return other != null && type == other.type && meta.equals(other.meta); }

    @Override public ItemStack clone() { ItemStack c = new ItemStack(type, amount); c.meta = meta.clone(); return c; }
    @Override public String toString() { return type + " x" + amount + meta; }
}
