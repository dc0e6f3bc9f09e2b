// Stand-in for Bukkit's Particle.
package org.bukkit;

public enum Particle { PORTAL, EXPLOSION, WIND_BURST }
