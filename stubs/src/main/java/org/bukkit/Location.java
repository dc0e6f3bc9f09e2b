// Stand-in for Bukkit's Location: a position with yaw and pitch in the one stand-in world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private double x, y, z;
    private float yaw, pitch;

    public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector toVector() { return new Vector(x, y, z); }

    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }

    public Vector getDirection() {
        double yawR = Math.toRadians(yaw), pitchR = Math.toRadians(pitch);
        return new Vector(-Math.cos(pitchR) * Math.sin(yawR), -Math.sin(pitchR), Math.cos(pitchR) * Math.cos(yawR));
    }

    public Location setDirection(Vector v) {
        yaw = (float) Math.toDegrees(Math.atan2(-v.getX(), v.getZ()));
        pitch = (float) Math.toDegrees(Math.atan2(-v.getY(), Math.sqrt(v.getX() * v.getX() + v.getZ() * v.getZ())));
        return this;
    }

    @Override public Location clone() { Location l = new Location(x, y, z); l.yaw = yaw; l.pitch = pitch; return l; }
    /**
     * Prints only the coordinates, whereas Bukkit's Location also prints world, pitch and yaw.
     */
    @Override public String toString() { return toVector().toString(); }
}
