// Stand-in for the host server's API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    boolean isOnline();
    void setOp(boolean op);
    boolean performCommand(String command);
    int getLevel();
    void setLevel(int level);
}
