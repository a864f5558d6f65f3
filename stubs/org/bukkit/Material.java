// Stand-in for the Bukkit API's org.bukkit.Material: the block and item types the plug-in names, and AIR.
package org.bukkit;

/**
 * Only these constants; Bukkit's Material has many more.
 */
public enum Material {
    AIR, CHEST, DIAMOND_BLOCK, NETHER_STAR, OBSIDIAN, REDSTONE_BLOCK
}
