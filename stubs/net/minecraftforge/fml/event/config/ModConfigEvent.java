// Stand-in for Forge's ModConfigEvent.
package net.minecraftforge.fml.event.config;

/**
 * Empty; Forge's carries the config.
 */
public class ModConfigEvent {
}
