// Stand-in for Bukkit's static entry point: hands each call on to the running stand-in Server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }
    public static void setServer(Server s) { server = s; }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static boolean addRecipe(ShapedRecipe recipe) { return server.addRecipe(recipe); }
}
