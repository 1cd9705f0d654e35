// Stand-in for Minecraft's CommandSourceStack: who runs a command, with its permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(int permissionLevel) {
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * This stub only prints; broadcast is ignored.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        System.out.println(message.get().getString());
    }
}
