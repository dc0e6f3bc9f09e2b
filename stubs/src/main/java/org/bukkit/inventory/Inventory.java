// Stand-in for Bukkit's Inventory: numbered slots; an empty or used-up stack leaves its slot free.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] contents;

    public Inventory(int size) { contents = new ItemStack[size]; }

    public int getSize() { return contents.length; }
    public ItemStack getItem(int slot) { return contents[slot]; }
    public void setItem(int slot, ItemStack stack) { contents[slot] = stack; }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) if (contents[i] == null || contents[i].getType() == Material.AIR) return i;
        return -1;
    }

    /** Puts each stack in the first free slot; what finds no room is returned by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = firstEmpty();
            if (free < 0) left.put(i, items[i]); else contents[free] = items[i];
        }
        return left;
    }
}
