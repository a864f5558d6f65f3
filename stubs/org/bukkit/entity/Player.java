// Stand-in for the Bukkit API's org.bukkit.entity.Player: a named sender at a location, keeping the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final Location location;
    private final boolean online;
    private final List<String> messages = new ArrayList<>();

    public Player(String name, Location location, boolean online) {
        this.name = name;
        this.location = location;
        this.online = online;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Gives the flag fixed at construction; in Bukkit it follows whether the player is connected.
     */
    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
