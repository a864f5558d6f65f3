/*
 * Runs as a Bukkit plugin that lets a player locate another player with a block-built "Radar". On
 * enable it registers a shapeless recipe that turns nine obsidian into a gold-named nether star
 * called Tracker Fuel, and on disable it removes that recipe again. The /track command looks at
 * the block under the player's feet and asks validFormation whether it is the center of a correct
 * structure. It then asks radarRange how far the radar reaches, which depends on the fuel stored
 * in the structure's chest, and reports the target's X and Z as 100-block bands. createItem builds
 * the fuel item each time it is needed so results and chest contents can be compared against it;
 * the class keeps no state between calls.
 */
package com.jalnovia.trackerpro;

import java.util.Iterator;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds no fields, so every command call re-reads the world and the chest contents from scratch.
 */
public final class TrackerPro extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {

        // Adds the fuel crafting recipe
        ShapelessRecipe trackerFuel = new ShapelessRecipe(createItem(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Tracker Fuel"));
        // Nine obsidian fill the whole 3x3 crafting grid, and because the recipe is shapeless
        // their placement does not matter.
        trackerFuel.addIngredient(9, Material.OBSIDIAN);
        // The result carries a custom display name, so later isSimilar checks can tell fuel apart
        // from an ordinary nether star.
        Bukkit.addRecipe(trackerFuel);

    }

    // Disables plugin
    @Override
    public void onDisable() {
        // Removes the fuel recipe when server is turned off, leaving the server's other recipes
        Iterator<Recipe> recipes = Bukkit.getServer().recipeIterator();
        while (recipes.hasNext()) {
            // A fresh fuel item is built on every iteration; isSimilar compares type and item meta
            // but not amount, so only recipes whose result has the same gold "Tracker Fuel" name
            // match.
            if (recipes.next().getResult().isSimilar(createItem(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Tracker Fuel"))) {
                // Removing through the server's recipe iterator takes the recipe out of the
                // server's list, while every recipe that did not match stays registered.
                recipes.remove();
            }
        }
    }

    // A method to create an item with a custom name.
    public ItemStack createItem(ItemStack item, String name) {
        // Changes the meta of the stack it is given and returns that same stack, so callers pass a
        // new ItemStack each time to avoid renaming an existing one.
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(name);
        // The name only takes effect once the edited meta is written back onto the item.
        item.setItemMeta(im);
        return item;
    }

    /**
     * Checks run in a fixed order: argument count, then the structure under the player, then
     * target lookup, online status, world and finally range. Each failure sends one red message
     * and returns true, so Bukkit never adds its own usage text for a player sender.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){

        // If the sender is a valid player
        if (sender instanceof Player) { // The sender must be an existing player

            Player p = (Player) sender;

            // The command name is compared ignoring case.
            if (cmd.getName().equalsIgnoreCase("track")) {

                // If the arguments do not included a player
                if (args.length != 1){

                    // Reply
                    String errorMessage = ChatColor.RED + "To track players with your Radar, enter /track <player> while standing on a valid Radar block.";
                    // Exactly one argument is required; zero or two or more arguments all get the
                    // same usage reminder.
                    p.sendMessage(errorMessage);
                    // Returning true marks the command as handled, so Bukkit prints nothing
                    // further.
                    return true;
                }

                // The name of the target that was included in the argument
                String targetName = args[0];

                // The control block of the Radar.
                Block b = p.getLocation().getBlock().getRelative(0, -1, 0);

                // If the formation is valid...
                if (validFormation(b)) {

                    // Attempt to find the target
                    Player target = Bukkit.getPlayer(targetName);

                    // If the target is a valid player
                    if(target != null){

                        // If the target is online
                        if (target.isOnline()){

                            // If the target is in the same world as the player who used the command
                            if (p.getWorld() == target.getWorld()){

                                // If the target is in the range of radar
                                if (target.getLocation().distance(b.getLocation()) <= radarRange(b)){

                                    // Calculate their X coordinates by rounding it
                                    int roundedUpX = (int)Math.ceil(target.getLocation().getX()/100) * 100;
                                    // The band is (roundedUpX - 100, roundedUpX]. For example, X =
                                    // 237.4 gives 2.374, ceil 3, so 300, and the message reads
                                    // "between 200 and 300". X = 300 exactly also gives 200 to
                                    // 300. X = -50 gives ceil(-0.5) = -0.0, which casts to 0, so
                                    // it reads "between -100 and 0".
                                    String messageX = ChatColor.GREEN + targetName + " is between " + ChatColor.GRAY + "X: " + (String.valueOf(roundedUpX-100)) + ChatColor.GREEN + " and " + ChatColor.GRAY + "X: " + (String.valueOf(roundedUpX));

                                    // Calculate their Z coordinates by rounding it
                                    int roundedUpZ = (int)Math.ceil(target.getLocation().getZ()/100) * 100;
                                    // Z uses the same rounding as X, so Z = -150 gives ceil(-1.5)
                                    // = -1, so -100, and the message reads "between -200 and
                                    // -100". The Y coordinate is never reported.
                                    String messageZ = ChatColor.GREEN + targetName + " is between " + ChatColor.GRAY + "Z: " + (String.valueOf(roundedUpZ-100)) + ChatColor.GREEN + " and " + ChatColor.GRAY + "Z: " + (String.valueOf(roundedUpZ));

                                    // Return their coordinate findings
                                    p.sendMessage(messageX);
                                    // The two lines are sent separately, X first and then Z.
                                    p.sendMessage(messageZ);
                                    // The player's own position only matters for finding the
                                    // control block. The range was measured from that block's
                                    // location to the target.
                                    return true;
                                }else {
                                    // This branch is reached when the distance is greater than the
                                    // range. With no fuel the range is 0, so only a target
                                    // standing exactly on the control block's corner point would
                                    // count as in range.
                                    p.sendMessage(ChatColor.RED + "That player is out of range.");
                                    return true;
                                }
                            } else {
                                // The world comparison must come before the distance check,
                                // because Bukkit's Location.distance rejects two locations in
                                // different worlds.
                                p.sendMessage(ChatColor.RED + "That player is in another world.");
                                return true;
                            }
                        } else {
                            // Offline and unknown targets get the same message, so the sender
                            // cannot tell which case happened.
                            p.sendMessage(ChatColor.RED + "That player could not be identified.");
                            return true;
                        }
                    } else {
                        // Reached when Bukkit.getPlayer finds no player matching the given name.
                        p.sendMessage(ChatColor.RED + "That player could not be identified.");
                        return true;
                    }
                } else {
                    // Remind the player how to use the command if their formation is incorrect or if not properly standing on it
                    String errorMessage = ChatColor.RED + "To track players with your Radar, enter /track <player> while standing on a valid Radar block.";
                    // Also covers a player who is standing one block off the center, because only
                    // the block directly below their feet is examined.
                    p.sendMessage(errorMessage);
                    return true;
                }
            }
            // Any other command routed to this plugin from a player is also reported as handled,
            // with no message.
            return true;
        }
    // Non-player senders such as the console get false, which makes Bukkit show the command's
    // usage text.
    return false;
    }

    /**
     * Expects a redstone control block with a 17-block flat pattern around it, laid along one
     * horizontal axis. Along the arm from the control block come obsidian, a diamond block with a
     * chest on top, obsidian and a diamond block. There is one diamond block behind the control
     * block, diamonds on both sides of the control block and of the first arm block, obsidian then
     * diamond on both sides of the chest's base, and diamonds on both sides of the third arm
     * block. Only one orientation is tried: the first of +X, -X, -Z, +Z whose neighbour is
     * obsidian picks the branch. A mismatch inside that branch returns false without testing the
     * others.
     */
    public boolean validFormation(Block controlBlock){

        // If the control block is a redstone block
        if (controlBlock.getType() == Material.REDSTONE_BLOCK) {

            // These are all of the criteria if the Radar were oriented with battery facing EAST
            if (controlBlock.getRelative(1, 0, 0).getType() == Material.OBSIDIAN){
                // The diamond two blocks along the arm is the base the chest must sit on.
                if (controlBlock.getRelative(2, 0, 0).getType() == Material.DIAMOND_BLOCK){
                    // The chest is one block above the arm's center diamond. radarRange looks at
                    // these same offsets to find the fuel.
                    if (controlBlock.getRelative(2, 1, 0).getType() == Material.CHEST){
                        if (controlBlock.getRelative(3, 0, 0).getType() == Material.OBSIDIAN){
                            if (controlBlock.getRelative(4, 0, 0).getType() == Material.DIAMOND_BLOCK){
                                // The diamond sits on the opposite side of the control block from
                                // the arm.
                                if (controlBlock.getRelative(-1, 0, 0).getType() == Material.DIAMOND_BLOCK){
                                    if (controlBlock.getRelative(0, 0, -1).getType() == Material.DIAMOND_BLOCK){
                                        if (controlBlock.getRelative(0, 0, 1).getType() == Material.DIAMOND_BLOCK){
                                            if (controlBlock.getRelative(1, 0, -1).getType() == Material.DIAMOND_BLOCK){
                                                if (controlBlock.getRelative(1, 0, 1).getType() == Material.DIAMOND_BLOCK){
                                                    // At the chest's base the pattern widens to obsidian
                                                    // one block out and diamond two blocks out on each
                                                    // side.
                                                    if (controlBlock.getRelative(2, 0, -1).getType() == Material.OBSIDIAN){
                                                        if (controlBlock.getRelative(2, 0, -2).getType() == Material.DIAMOND_BLOCK){
                                                            if (controlBlock.getRelative(2, 0, 1).getType() == Material.OBSIDIAN){
                                                                if (controlBlock.getRelative(2, 0, 2).getType() == Material.DIAMOND_BLOCK){
                                                                    if (controlBlock.getRelative(3, 0, -1).getType() == Material.DIAMOND_BLOCK){
                                                                        if (controlBlock.getRelative(3, 0, 1).getType() == Material.DIAMOND_BLOCK){
                                                                            return true;

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // These are all of the criteria if the Radar were oriented with battery facing WEST
            } else if (controlBlock.getRelative(-1, 0, 0).getType() == Material.OBSIDIAN){
                // Mirrors the +X branch with every X offset negated, and the Z offsets are
                // unchanged.
                if (controlBlock.getRelative(-2, 0, 0).getType() == Material.DIAMOND_BLOCK){
                    if (controlBlock.getRelative(-2, 1, 0).getType() == Material.CHEST){
                        if (controlBlock.getRelative(-3, 0, 0).getType() == Material.OBSIDIAN){
                            if (controlBlock.getRelative(-4, 0, 0).getType() == Material.DIAMOND_BLOCK){
                                if (controlBlock.getRelative(1, 0, 0).getType() == Material.DIAMOND_BLOCK){
                                    if (controlBlock.getRelative(0, 0, -1).getType() == Material.DIAMOND_BLOCK){
                                        if (controlBlock.getRelative(0, 0, 1).getType() == Material.DIAMOND_BLOCK){
                                            if (controlBlock.getRelative(-1, 0, -1).getType() == Material.DIAMOND_BLOCK){
                                                if (controlBlock.getRelative(-1, 0, 1).getType() == Material.DIAMOND_BLOCK){
                                                    if (controlBlock.getRelative(-2, 0, -1).getType() == Material.OBSIDIAN){
                                                        if (controlBlock.getRelative(-2, 0, -2).getType() == Material.DIAMOND_BLOCK){
                                                            if (controlBlock.getRelative(-2, 0, 1).getType() == Material.OBSIDIAN){
                                                                if (controlBlock.getRelative(-2, 0, 2).getType() == Material.DIAMOND_BLOCK){
                                                                    if (controlBlock.getRelative(-3, 0, -1).getType() == Material.DIAMOND_BLOCK){
                                                                        if (controlBlock.getRelative(-3, 0, 1).getType() == Material.DIAMOND_BLOCK){
                                                                            return true;

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            // These are all of the criteria if the Radar were oriented with battery facing NORTH
            } else if (controlBlock.getRelative(0, 0, -1).getType() == Material.OBSIDIAN) {
                // The arm runs toward -Z, so the X and Z offsets of the +X branch are swapped and
                // the arm offsets are negated.
                if (controlBlock.getRelative(0, 0, -2).getType() == Material.DIAMOND_BLOCK) {
                    if (controlBlock.getRelative(0, 1, -2).getType() == Material.CHEST) {
                        if (controlBlock.getRelative(0, 0, -3).getType() == Material.OBSIDIAN) {
                            if (controlBlock.getRelative(0, 0, -4).getType() == Material.DIAMOND_BLOCK) {
                                if (controlBlock.getRelative(0, 0, 1).getType() == Material.DIAMOND_BLOCK) {
                                    if (controlBlock.getRelative(-1, 0, 0).getType() == Material.DIAMOND_BLOCK) {
                                        if (controlBlock.getRelative(1, 0, 0).getType() == Material.DIAMOND_BLOCK) {
                                            if (controlBlock.getRelative(-1, 0, -1).getType() == Material.DIAMOND_BLOCK) {
                                                if (controlBlock.getRelative(1, 0, -1).getType() == Material.DIAMOND_BLOCK) {
                                                    if (controlBlock.getRelative(-1, 0, -2).getType() == Material.OBSIDIAN) {
                                                        if (controlBlock.getRelative(-2, 0, -2).getType() == Material.DIAMOND_BLOCK) {
                                                            if (controlBlock.getRelative(1, 0, -2).getType() == Material.OBSIDIAN) {
                                                                if (controlBlock.getRelative(2, 0, -2).getType() == Material.DIAMOND_BLOCK) {
                                                                    if (controlBlock.getRelative(-1, 0, -3).getType() == Material.DIAMOND_BLOCK) {
                                                                        if (controlBlock.getRelative(1, 0, -3).getType() == Material.DIAMOND_BLOCK) {
                                                                            return true;

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            // These are all of the criteria if the Radar were oriented with battery facing SOUTH
            } else if (controlBlock.getRelative(0, 0, 1).getType() == Material.OBSIDIAN) {
                // Mirrors the -Z branch with every Z offset negated.
                if (controlBlock.getRelative(0, 0, 2).getType() == Material.DIAMOND_BLOCK) {
                    if (controlBlock.getRelative(0, 1, 2).getType() == Material.CHEST) {
                        if (controlBlock.getRelative(0, 0, 3).getType() == Material.OBSIDIAN) {
                            if (controlBlock.getRelative(0, 0, 4).getType() == Material.DIAMOND_BLOCK) {
                                if (controlBlock.getRelative(0, 0, -1).getType() == Material.DIAMOND_BLOCK) {
                                    if (controlBlock.getRelative(-1, 0, 0).getType() == Material.DIAMOND_BLOCK) {
                                        if (controlBlock.getRelative(1, 0, 0).getType() == Material.DIAMOND_BLOCK) {
                                            if (controlBlock.getRelative(-1, 0, 1).getType() == Material.DIAMOND_BLOCK) {
                                                if (controlBlock.getRelative(1, 0, 1).getType() == Material.DIAMOND_BLOCK) {
                                                    if (controlBlock.getRelative(-1, 0, 2).getType() == Material.OBSIDIAN) {
                                                        if (controlBlock.getRelative(-2, 0, 2).getType() == Material.DIAMOND_BLOCK) {
                                                            if (controlBlock.getRelative(1, 0, 2).getType() == Material.OBSIDIAN) {
                                                                if (controlBlock.getRelative(2, 0, 2).getType() == Material.DIAMOND_BLOCK) {
                                                                    if (controlBlock.getRelative(-1, 0, 3).getType() == Material.DIAMOND_BLOCK) {
                                                                        if (controlBlock.getRelative(1, 0, 3).getType() == Material.DIAMOND_BLOCK) {
                                                                            return true;

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the control block is not a redstone block, when no neighbour on the four
        // axes is obsidian, or when any block in the chosen branch does not match.
        return false;
    }

    /**
     * Looks for a chest one block up and two blocks away from the control block, testing +Z, -Z,
     * -X and +X in that order, and reads only the first one found. The range is 100 blocks per
     * Tracker Fuel item in that chest, so stacks of 3 and 2 give 500.
     */
    public int radarRange(Block control){
        // Stays 0 when no chest is found or the chest holds no fuel.
        int range = 0;

        // Once the control block is confirmed by using the command, it will use this information
        // To check for where the battery is positioned and then add the amount of fuel that is in it.
        if (control.getRelative(0, 1, 2).getType() == Material.CHEST) {
            Block c = control.getRelative(0, 1, 2);
            // The cast holds because the block's type was checked to be CHEST just above.
            Chest battery = (Chest) c.getState();
            Inventory inv = battery.getInventory();
            // Iterating an inventory goes over every slot in turn, and empty slots come back as
            // null.
            for (ItemStack i : inv) {
                if (i != null) {
                    // Only nether stars carrying the same gold "Tracker Fuel" name count, so plain
                    // or differently named stars add nothing.
                    if (i.isSimilar(createItem(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Tracker Fuel"))) {
                        // Each matching stack adds its full amount, so a stack of 16 adds 1600
                        // blocks.
                        range = range + (i.getAmount() * 100);
                    }
                }
            }
            return range;
        } else if (control.getRelative(0, 1, -2).getType() == Material.CHEST) {
            // This branch repeats the +Z branch for the chest on the -Z side.
            Block c = control.getRelative(0, 1, -2);
            Chest battery = (Chest) c.getState();
            Inventory inv = battery.getInventory();
            for (ItemStack i : inv) {
                if (i != null) {
                    if (i.isSimilar(createItem(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Tracker Fuel"))) {
                        range = range + (i.getAmount() * 100);
                    }
                }
            }
            return range;
        } else if (control.getRelative(-2, 1, 0).getType() == Material.CHEST) {
            // This branch repeats the +Z branch for the chest on the -X side.
            Block c = control.getRelative(-2, 1, 0);
            Chest battery = (Chest) c.getState();
            Inventory inv = battery.getInventory();
            for (ItemStack i : inv) {
                if (i != null) {
                    if (i.isSimilar(createItem(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Tracker Fuel"))) {
                        range = range + (i.getAmount() * 100);
                    }
                }
            }
            return range;
        } else if (control.getRelative(2, 1, 0).getType() == Material.CHEST) {
            // This branch repeats the +Z branch for the chest on the +X side.
            Block c = control.getRelative(2, 1, 0);
            Chest battery = (Chest) c.getState();
            Inventory inv = battery.getInventory();
            for (ItemStack i : inv) {
                if (i != null) {
                    if (i.isSimilar(createItem(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Tracker Fuel"))) {
                        range = range + (i.getAmount() * 100);
                    }
                }
            }
            return range;
        } else {
            // With no chest at any of the four offsets the range is 0, so the command treats every
            // target as out of range unless it stands exactly on the control block's corner point.
            return range;
        }

    }
}
