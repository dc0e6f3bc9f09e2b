// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType { STRENGTH, RESISTANCE, SPEED, JUMP_BOOST, REGENERATION, SATURATION, HASTE, ABSORPTION }
