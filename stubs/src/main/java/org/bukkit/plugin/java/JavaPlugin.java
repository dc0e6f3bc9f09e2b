// Stand-in for Bukkit's JavaPlugin: the server hands it its name and itself; its log lines go to the server's output.
package org.bukkit.plugin.java;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public class JavaPlugin implements CommandExecutor {
    private Server server;
    private String name;
    private final Logger logger = Logger.getAnonymousLogger();

    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { server.say("[" + r.getLevel() + "] [" + name + "] " + r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
    }

    public void onEnable() {}

    public Server getServer() { return server; }
    public String getName() { return name; }
    public Logger getLogger() { return logger; }
    /**
     * Returns the server's command of that name whoever owns it, where Bukkit gives null for
     * another plugin's command.
     */
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    @Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
