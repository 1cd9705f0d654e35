// Stand-in for Minecraft's Item: its default attribute modifiers, in the slot it is used in.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record Item(EquipmentSlot slot, Map<Attribute, AttributeModifier> modifiers) {
    public Map<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        return slot == this.slot ? modifiers : Map.of();
    }
}
