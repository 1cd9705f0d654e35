// Stand-in for Minecraft's EntityType: a mob type with the base values of the attributes it has.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;

public record EntityType(Map<Attribute, Double> defaultAttributes) {
}
