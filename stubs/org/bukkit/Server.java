// Stand-in for the Bukkit API's org.bukkit.Server: the recipes and the players that the host holds.
package org.bukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

public class Server {

    private final List<Recipe> recipes = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }

    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    // Finds a player by name, online or not; null when no player has that name
    public Player getPlayer(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }
}
