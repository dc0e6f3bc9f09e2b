// Stand-in for Bukkit's LivingEntity: potion effects counted down each tick, eyes, and sight through the world's blocks.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

    public LivingEntity(String name, World world, Location location) { super(name, world, location); }

    /** A weaker or shorter effect of the same type does not replace the one running. */
    public boolean addPotionEffect(PotionEffect e) {
        PotionEffect old = effects.get(e.getType());
        if (old != null && (old.getAmplifier() > e.getAmplifier() || old.getAmplifier() == e.getAmplifier() && old.getDuration() > e.getDuration())) return false;
        effects.put(e.getType(), e);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

    public void tick() {
        effects.replaceAll((t, e) -> new PotionEffect(t, e.getDuration() - 1, e.getAmplifier()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    public Block getTargetBlockExact(int maxDistance) { return firstBlock(getEyeLocation(), getEyeLocation().getDirection().multiply(maxDistance)); }

    public boolean hasLineOfSight(Entity other) {
        Location to = other instanceof LivingEntity living ? living.getEyeLocation() : other.getLocation();
        return firstBlock(getEyeLocation(), to.toVector().subtract(getEyeLocation().toVector())) == null;
    }

    /** Walks from 'from' along 'path' in steps of 1/20 block and returns the first block that is not air. */
    private Block firstBlock(Location from, Vector path) {
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(path.lengthSquared()) * 20));
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            Block b = getWorld().getBlockAt((int) Math.floor(from.getX() + path.getX() * f), (int) Math.floor(from.getY() + path.getY() * f),
                    (int) Math.floor(from.getZ() + path.getZ() * f));
            if (b.getType() != Material.AIR) return b;
        }
        return null;
    }
}
