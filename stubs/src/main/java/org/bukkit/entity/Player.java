// Stand-in for Bukkit's Player: an inventory, and messages and sounds printed as what the player sees and hears.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, World world, Location location) { super(name, world, location); }

    public PlayerInventory getInventory() { return inventory; }
    @Override public void sendMessage(String message) { Bukkit.getServer().say("[" + getName() + "] " + message); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { Bukkit.getServer().say("[" + getName() + "] hears " + sound); }
}
