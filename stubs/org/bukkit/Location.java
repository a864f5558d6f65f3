// Stand-in for the Bukkit API's org.bukkit.Location: a point in a World.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    // The block this point lies in
    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    /**
     * Ignores the worlds; Bukkit throws IllegalArgumentException for different worlds.
     */
    public double distance(Location other) {
        return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2));
    }
}
