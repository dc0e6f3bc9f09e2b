// Stand-in for Bukkit's Entity: a named thing in the stand-in world with a position and a velocity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final World world;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(String name, World world, Location location) { this.name = name; this.world = world; this.location = location; world.getEntities().add(this); }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public World getWorld() { return world; }
    public Location getLocation() { return location.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }
    public boolean teleport(Location to) { location = to.clone(); return true; }

    /**
     * Measures between positions only, whereas Bukkit tests entity bounding boxes against a box
     * grown by x, y and z.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : world.getEntities()) {
            if (e != this && Math.abs(e.location.getX() - location.getX()) <= x && Math.abs(e.location.getY() - location.getY()) <= y
                    && Math.abs(e.location.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }
}
