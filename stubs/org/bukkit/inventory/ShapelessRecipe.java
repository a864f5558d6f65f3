// Stand-in for the Bukkit API's org.bukkit.inventory.ShapelessRecipe: ingredients in any order and what they make.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {

    private final ItemStack result;
    private final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result;
    }

    /**
     * No limit is checked here; Bukkit throws once a recipe would exceed nine ingredients.
     */
    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        ingredients.addAll(Collections.nCopies(count, ingredient));
        return this;
    }

    public List<Material> getIngredients() {
        return ingredients;
    }

    @Override
    public ItemStack getResult() {
        return result;
    }
}
