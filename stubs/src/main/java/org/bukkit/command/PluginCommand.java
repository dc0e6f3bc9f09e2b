// Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml; its executor is the plug-in until one is set.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) { super(name); executor = owner; }

    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
}
