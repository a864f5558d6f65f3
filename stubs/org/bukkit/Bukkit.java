// Stand-in for the Bukkit API's org.bukkit.Bukkit: hands each call on to the one Server that the host sets.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

public final class Bukkit {

    private static Server server;

    /**
     * Replaces any earlier server; Bukkit throws when one is already set.
     */
    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static Server getServer() {
        return server;
    }

    public static boolean addRecipe(Recipe recipe) {
        return server.addRecipe(recipe);
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
