// Stand-in for Bukkit's World: blocks the console sets (air elsewhere), its entities; sounds and particles are printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() { return entities; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Material getType(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR); }
    public void setType(int x, int y, int z, Material type) { blocks.put(x + "," + y + "," + z, type); }

    public void playSound(Location at, Sound sound, float volume, float pitch) { Bukkit.getServer().say("sound " + sound + " at " + at); }
    public void spawnParticle(Particle particle, Location at, int count) { Bukkit.getServer().say("particle " + particle + " x" + count + " at " + at); }
    /**
     * Ignores the offsets, which Bukkit uses to spread the particles.
     */
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz) { spawnParticle(particle, at, count); }
}
