package com.jalnovia.trackerpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Collections;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrackerProTest {

    // The battery's direction from the control block: EAST, WEST, NORTH, SOUTH
    static final int[][] ORIENTATIONS = {{1, 0}, {-1, 0}, {0, -1}, {0, 1}};
    /**
     * Expected reply when the argument count is not one or the Radar is not built right.
     */
    static final String USAGE = "§cTo track players with your Radar, enter /track <player> while standing on a valid Radar block.";

    Server server;
    TrackerPro plugin;
    World world;

    @BeforeEach
    void enable() {
        server = new Server();
        Bukkit.setServer(server);
        plugin = new TrackerPro();
        plugin.onEnable();
        world = new World();
    }

    // Builds a Radar at the origin, battery along (ex, ez), holding the given stacks; returns the player standing on it
    Player radar(int ex, int ez, ItemStack... battery) {
        String[] layout = {"   D  ", " DDOD ", "DRODOD", " DDOD ", "   D  "};
        for (int b = 0; b < layout.length; b++) {
            for (int a = 0; a < layout[b].length(); a++) {
                char c = layout[b].charAt(a);
                Material type = c == 'D' ? Material.DIAMOND_BLOCK : c == 'O' ? Material.OBSIDIAN : c == 'R' ? Material.REDSTONE_BLOCK : Material.AIR;
                // (a-1, b-2) is the offset along and across the battery axis, mapped by (ex, ez);
                // for NORTH (0, -1) the cell a=3, b=2 lands at x=0, z=-2, under the chest.
                world.getBlockAt((a - 1) * ex + (b - 2) * ez, 0, (a - 1) * ez + (b - 2) * ex).setType(type);
            }
        }
        Block chest = world.getBlockAt(2 * ex, 1, 2 * ez);
        chest.setType(Material.CHEST);
        ((Chest) chest.getState()).getInventory().addItem(battery);
        // Alice's feet are at y=1, so the R block at the origin, y=0, lies under her.
        return player("Alice", world, 0.5, 0.5, true);
    }

    Player player(String name, World in, double x, double z, boolean online) {
        Player p = new Player(name, new Location(in, x, 1, z), online);
        server.addPlayer(p);
        return p;
    }

    ItemStack fuel(int amount) {
        ItemStack fuel = new ItemStack(Material.NETHER_STAR, amount);
        // Takes the meta of the plugin's recipe result, which is first in the server's list after
        // enable, so this stack carries the Tracker Fuel name.
        fuel.setItemMeta(server.getRecipes().get(0).getResult().getItemMeta());
        return fuel;
    }

    List<String> track(Player sender, String... args) {
        // Cleared first so the list holds only this command's replies.
        sender.getMessages().clear();
        plugin.onCommand(sender, new Command("track"), "track", args);
        return sender.getMessages();
    }

    @Test
    void enableAddsTheFuelRecipeAndDisableRemovesOnlyIt() {
        ShapelessRecipe recipe = (ShapelessRecipe) server.getRecipes().get(0);
        assertEquals(1, server.getRecipes().size());
        assertEquals(Collections.nCopies(9, Material.OBSIDIAN), recipe.getIngredients());
        assertEquals(Material.NETHER_STAR, recipe.getResult().getType());
        assertEquals("§6Tracker Fuel", recipe.getResult().getItemMeta().getDisplayName());

        // Same result type as the fuel but no display name; it must survive onDisable.
        ShapelessRecipe other = new ShapelessRecipe(new ItemStack(Material.NETHER_STAR));
        server.addRecipe(other);
        plugin.onDisable();
        assertEquals(List.of(other), server.getRecipes());
    }

    @Test
    void tracksTheBandsOnEachOrientation() {
        for (int[] o : ORIENTATIONS) {
            enable();
            Player alice = radar(o[0], o[1], fuel(3));
            player("Ann", world, 0.5, 100.5, true);
            player("Ben", world, 150, -150, true);
            // Ann is 100 blocks away and Ben about 212, both inside three fuels' range; each
            // coordinate falls in its hundred-block band rounded down, so Z -150 gives -200 to
            // -100.
            assertEquals(List.of("§aAnn is between §7X: 0§a and §7X: 100", "§aAnn is between §7Z: 100§a and §7Z: 200"), track(alice, "Ann"));
            assertEquals(List.of("§aBen is between §7X: 100§a and §7X: 200", "§aBen is between §7Z: -200§a and §7Z: -100"), track(alice, "Ben"));
        }
    }

    @Test
    void rangeIsAHundredBlocksATrackerFuelAcrossStacks() {
        // The two named fuels count and the 64 plain nether stars do not, so the range is 200:
        // Near is about 149.5 blocks away, Far about 249.5.
        Player alice = radar(1, 0, fuel(1), new ItemStack(Material.NETHER_STAR, 64), fuel(1));
        player("Near", world, 150, 0, true);
        player("Far", world, 250, 0, true);
        assertEquals(2, track(alice, "Near").size());
        assertEquals(List.of("§cThat player is out of range."), track(alice, "Far"));
    }

    @Test
    void repliesWhyItCannotTrack() {
        Player alice = radar(1, 0, fuel(3));
        // Olive is found by Server.getPlayer but is offline, so she gets the same reply as an
        // unknown name; Nina is online in another World.
        player("Olive", world, 10, 10, false);
        player("Nina", new World(), 10, 10, true);
        assertEquals(List.of(USAGE), track(alice));
        assertEquals(List.of(USAGE), track(alice, "Olive", "Nina"));
        assertEquals(List.of("§cThat player could not be identified."), track(alice, "Zed"));
        assertEquals(List.of("§cThat player could not be identified."), track(alice, "Olive"));
        assertEquals(List.of("§cThat player is in another world."), track(alice, "Nina"));
        // A sender that is not a Player makes onCommand return false.
        assertFalse(plugin.onCommand(message -> { }, new Command("track"), "track", new String[] {"Olive"}));

        // One block wrong: the last that each orientation checks
        for (int[] o : ORIENTATIONS) {
            enable();
            Player bob = radar(o[0], o[1], fuel(3));
            // (3ex+ez, 3ez+ex) is layout cell a=4, b=3, a D, in every orientation; for EAST it is
            // (3, 0, 1).
            world.getBlockAt(3 * o[0] + o[1], 0, 3 * o[1] + o[0]).setType(Material.OBSIDIAN);
            player("Cy", world, 10, 10, true);
            assertEquals(List.of(USAGE), track(bob, "Cy"));
        }
    }
}
