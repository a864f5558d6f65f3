// Stand-in for the Bukkit API's org.bukkit.inventory.Recipe: a crafting recipe and what it makes.
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
