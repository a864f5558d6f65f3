// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory: the item stacks a container holds.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Inventory implements Iterable<ItemStack> {

    private final List<ItemStack> items = new ArrayList<>();

    /**
     * Appends each stack as given; Bukkit merges similar stacks and returns leftovers.
     */
    public void addItem(ItemStack... stacks) {
        items.addAll(List.of(stacks));
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return items.iterator();
    }
}
