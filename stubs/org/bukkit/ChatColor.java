// Stand-in for the Bukkit API's org.bukkit.ChatColor: in a string, each colour is the section sign and its code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four colours here; Bukkit has more.
     */
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
