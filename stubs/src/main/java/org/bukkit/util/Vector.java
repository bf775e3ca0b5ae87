// Stand-in for the Bukkit server API: a 3D vector with the math the plug-in uses.
package org.bukkit.util;

public class Vector implements Cloneable {
    private double x, y, z;

    public Vector() { }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public double lengthSquared() { return x * x + y * y + z * z; }
    public double length() { return Math.sqrt(lengthSquared()); }

    @Override
    public Vector clone() { return new Vector(x, y, z); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector)) return false;
        Vector v = (Vector) o;
        return Math.abs(v.x - x) < 1e-6 && Math.abs(v.y - y) < 1e-6 && Math.abs(v.z - z) < 1e-6;
    }

    /**
     * Hashes the coordinates rounded to millionths, unlike Bukkit, which hashes the exact bits of
     * each double.
     */
    @Override
    public int hashCode() { return java.util.Objects.hash(Math.round(x * 1e6), Math.round(y * 1e6), Math.round(z * 1e6)); }

    @Override
    public String toString() { return x + "," + y + "," + z; }
}
