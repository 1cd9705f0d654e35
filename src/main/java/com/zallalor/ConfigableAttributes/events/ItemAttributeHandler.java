package com.zallalor.ConfigableAttributes.events;

import com.zallalor.ConfigableAttributes.data.ItemAttributeData;
import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = ConfigurableAttributes.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)  // ลงทะเบียน event handler นี้ให้กับ event bus ของ Forge
public class ItemAttributeHandler {

    /**
     * Each matching config entry acts on its own, so several entries for one item and slot all
     * apply, in list order.
     */
    @SubscribeEvent
    public static void onItemAttribute(ItemAttributeModifierEvent event) {
        // event นี้ถูกเรียกเมื่อมีการคำนวณ attribute ของไอเท็ม

        ItemStack stack = event.getItemStack();  // ดึงข้อมูลไอเท็มจาก event

        if (stack.m_41619_()) return;  // ถ้าไอเท็มว่างเปล่า ให้ข้าม ไม่ทำอะไรต่อ

        Item item = stack.m_41720_();  // ดึงตัว Item ของไอเท็มนั้น ๆ
        ResourceLocation itemID = ForgeRegistries.ITEMS.getKey(item);  // หา ID ของไอเท็มใน Registry
        if (itemID == null) return;  // ถ้าไม่พบ ID ให้ข้าม

        EquipmentSlot currentSlot = event.getSlotType();  // ดึงข้อมูลช่อง Equipment ที่ attribute นี้ถูกเปลี่ยนแปลง (เช่น มือหลัก, มือรอง, เกราะ ฯลฯ)

        for (ItemAttributeData data : ConfigurableAttributes.itemAttributes) {
            // loop ดูข้อมูลใน config ของไอเท็มที่ตั้งค่า attribute

            if (!data.item.equals(itemID)) continue;  // ถ้า ID ไม่ตรง กับ ID ไอเท็มนี้ ให้ข้าม

            // An entry applies only to its exact slot, e.g. an item configured for M has no effect
            // from the offhand.
            if (currentSlot != data.slot) continue;  // ถ้า slot ที่ config ไม่ตรงกับ slot ใน event ให้ข้าม

            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(data.attribute);  // หาค่า attribute จาก Registry

            if (attribute == null) continue;  // ถ้าไม่พบ attribute ให้ข้าม

            // Removal drops every modifier on this attribute present in the event at this point,
            // including ones added by earlier entries in this loop, so entry order matters.
            if (data.remove) {
                // ถ้า config สั่งให้ลบ attribute นี้

                event.removeAttribute(attribute);  // ลบ attribute ออกจาก event (จะไม่แสดงใน stats หรือไม่ถูกใช้งาน)
            } else {
                // ถ้าไม่ต้องลบ attribute -> ให้เพิ่ม modifier ใหม่เข้าไป

                event.addModifier(attribute, new AttributeModifier(
                        data.uuid,  // UUID ของ modifier
                        "ConfigurableAttributes item modifier",  // ชื่อ modifier
                        data.value,  // ค่าตัวเลขที่เพิ่มเข้า attribute
                        data.operation  // วิธีคำนวณ (เพิ่ม, คูณ ฯลฯ)
                ));
            }
        }
    }
}
