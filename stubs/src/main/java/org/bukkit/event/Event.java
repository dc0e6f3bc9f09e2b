// Stand-in for Bukkit's Event; the cancel flag stands here for Bukkit's Cancellable.
package org.bukkit.event;

public class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
