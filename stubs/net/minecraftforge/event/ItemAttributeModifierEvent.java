// Stand-in for Forge's ItemAttributeModifierEvent, starting from the item's defaults.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

public record ItemAttributeModifierEvent(ItemStack getItemStack, EquipmentSlot getSlotType, List<Map.Entry<Attribute, AttributeModifier>> modifiers) {
    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slot) {
        this(stack, slot, new ArrayList<>(stack.m_41720_().getDefaultAttributeModifiers(slot).entrySet()));
    }

    public void addModifier(Attribute attribute, AttributeModifier modifier) {
        modifiers.add(Map.entry(attribute, modifier));
    }

    /**
     * Returns nothing here, where Forge returns the removed modifiers.
     */
    public void removeAttribute(Attribute attribute) {
        modifiers.removeIf(entry -> entry.getKey() == attribute);
    }
}
