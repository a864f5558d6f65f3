// Stand-in for the Bukkit API's org.bukkit.command.CommandSender: whoever sends a command and is answered.
package org.bukkit.command;

/**
 * Only sendMessage here, so a lambda can be a sender; Bukkit's CommandSender has more methods.
 */
public interface CommandSender {

    void sendMessage(String message);
}
