// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

public class ChatComponentText implements IChatBaseComponent {

    private final String text;

    public ChatComponentText(String text) { this.text = text; }

    @Override
    public String getText() { return this.text; }
}
