// Stand-in for Bukkit's PlayerInventory: 36 slots, the held slot as main hand, and an off hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;
    private ItemStack offHand;

    public PlayerInventory() { super(36); }

    public int getHeldItemSlot() { return heldItemSlot; }
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
    public ItemStack getItemInMainHand() { return getItem(heldItemSlot); }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack stack) { offHand = stack; }
}
