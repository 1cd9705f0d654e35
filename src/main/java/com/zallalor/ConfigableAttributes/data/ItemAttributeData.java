/*
 * Holds one parsed item attribute rule: the item, attribute, slot and modifier to add, or a flag
 * saying the attribute is removed, plus a UUID derived from those fields.
 */
package com.zallalor.ConfigableAttributes.data;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class ItemAttributeData {
    public final ResourceLocation item;
    public final ResourceLocation attribute;
    public final double value;
    public final AttributeModifier.Operation operation;
    public final EquipmentSlot slot;
    public final boolean remove;
    public final UUID uuid;

    public ItemAttributeData(ResourceLocation item, ResourceLocation attribute, double value,
                             AttributeModifier.Operation operation, EquipmentSlot slot, boolean remove) {
        this.item = item;
        this.attribute = attribute;
        this.value = value;
        this.operation = operation;
        this.slot = slot;
        this.remove = remove;

        // The key joins the item, the slot's m_20751_(), the attribute, the value and the
        // operation. An unchanged rule therefore gets the same name-based UUID on every reload,
        // and two rules that match in all of these fields share one UUID.
        String uniqueKey = item.toString() + ":" + slot.m_20751_() + ":" + attribute.toString()+":"+value+":"+operation.name();
        this.uuid = UUID.nameUUIDFromBytes(uniqueKey.getBytes(StandardCharsets.UTF_8));
    }


}
