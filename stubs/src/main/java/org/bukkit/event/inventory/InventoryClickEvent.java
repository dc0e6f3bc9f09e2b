// Stand-in for Bukkit's InventoryClickEvent: the stack on the cursor is clicked onto a slot.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Has no view, click type or slot getter, unlike Bukkit's event.
 */
public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory clicked;
    private final int slot;
    private ItemStack cursor;

    public InventoryClickEvent(Player who, Inventory clicked, int slot, ItemStack cursor) { this.who = who; this.clicked = clicked; this.slot = slot; this.cursor = cursor; }

    public Player getWhoClicked() { return who; }
    public Inventory getClickedInventory() { return clicked; }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
    public ItemStack getCursor() { return cursor; }
    public void setCursor(ItemStack stack) { cursor = stack; }
}
