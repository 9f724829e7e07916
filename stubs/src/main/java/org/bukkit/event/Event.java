// Stand-in for the host server's API.
package org.bukkit.event;

/**
 * Unlike the real Event, this has no getHandlers method, so events need no HandlerList.
 */
public abstract class Event {
    public enum Result { DENY, DEFAULT, ALLOW }
}
