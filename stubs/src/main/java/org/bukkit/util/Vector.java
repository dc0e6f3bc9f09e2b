// Stand-in for Bukkit's Vector: the arithmetic changes this vector and returns it, as Bukkit's does.
package org.bukkit.util;

import java.util.Locale;

/**
 * No equals or hashCode, so vectors compare by identity, unlike Bukkit's, which compares
 * coordinates.
 */
public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector setY(double y) { this.y = y; return this; }

    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public double dot(Vector v) { return x * v.x + y * v.y + z * v.z; }
    public double lengthSquared() { return dot(this); }
    public Vector normalize() { return multiply(1 / Math.sqrt(lengthSquared())); }

    @Override public Vector clone() { return new Vector(x, y, z); }
    @Override public String toString() { return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
}
