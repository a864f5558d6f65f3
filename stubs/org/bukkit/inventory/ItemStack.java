// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: a type, an amount and its meta.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    /**
     * Keeps this very object; Bukkit's getItemMeta and setItemMeta work on copies.
     */
    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    // The same item, whatever the amount: same type and display name
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta.getDisplayName(), other.meta.getDisplayName());
    }
}
