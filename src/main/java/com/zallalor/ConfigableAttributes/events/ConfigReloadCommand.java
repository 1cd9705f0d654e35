/*
 * Registers an operator command on the Forge bus: a node named by MOD_ID with a child "reload"
 * that reruns ConfigurableAttributes.loadConfig and reports back to the sender. Reloading only
 * swaps the stored rule tables, and mob modifiers are applied by EntityAttributeHandler when an
 * entity joins a level.
 */
package com.zallalor.ConfigableAttributes.events;

import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ConfigurableAttributes.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ConfigReloadCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_(ConfigurableAttributes.MOD_ID)
                        .requires(src -> src.m_6761_(2)) // OP level 2 required
                        .then(Commands.m_82127_("reload")
                                .executes(ctx -> {
                                    ConfigurableAttributes.loadConfig();
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Config reloaded!"), true);
                                    // Returning 1 reports one successful execution to Brigadier.
                                    return 1;
                                })
                        )
        );
    }
}
