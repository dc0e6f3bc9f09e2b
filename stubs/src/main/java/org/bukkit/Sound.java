// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_BURP, ENTITY_ENDER_DRAGON_FLAP, ENTITY_WIND_CHARGE_THROW, ENTITY_CHICKEN_EGG, BLOCK_ANVIL_USE }
