/*
 * Applies per-mob attribute numbers from ConfigurableAttributes.entityAttributesMap to living
 * entities as they join a server level. For each configured attribute it first drops this
 * handler's earlier modifier. It then adds one ADDITION modifier whose amount is the configured
 * number minus m_22115_().
 */
package com.zallalor.ConfigableAttributes.events;

import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;

import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = ConfigurableAttributes.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityAttributeHandler {

    /**
     * One fixed UUID is shared by every modifier this handler adds, which is how a later pass
     * finds and removes the previous one.
     */
    private static final UUID CONFIG_MODIFIER_ID = UUID.fromString("b6a3c9e0-8c4d-4c64-9f07-2f0e8a6c1111");

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity entity) {
            if (entity.m_9236_() instanceof ServerLevel level) {
                // The work is handed to the executor from m_7654_() rather than run inside the
                // join event, and levels that are not ServerLevel are skipped.
                level.m_7654_().execute(() -> applyAttributes(entity));
            }
        }
    }

    private static void applyAttributes(LivingEntity entity) {
        ResourceLocation entityID = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityID == null) return;

        Map<ResourceLocation, Double> attributes = ConfigurableAttributes.entityAttributesMap.get(entityID);
        if (attributes == null) return;

        // Read once before the loop, so it reflects the entity before any modifier in this pass
        // changes it.
        boolean wasFullHealth = entity.m_21223_() >= entity.m_21233_();
        for (var entry : attributes.entrySet()) {
            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(entry.getKey());
            if (attribute == null) continue;

            AttributeInstance instance = entity.m_21204_().m_22146_(attribute);
            if (instance == null) continue;

            // สร้าง modifier ใหม่แทน mutate ตรง ๆ
            instance.m_22120_(CONFIG_MODIFIER_ID);

            // Example: a configured 30.0 with m_22115_() returning 20.0 gives a delta of 10.0. A
            // delta of 0 adds nothing, leaving the attribute with no config modifier.
            double delta = entry.getValue() - instance.m_22115_();

            if (delta != 0) {
                instance.m_22125_(new AttributeModifier(
                        CONFIG_MODIFIER_ID,
                        "ConfigurableAttributes modifier",
                        delta,
                        AttributeModifier.Operation.ADDITION
                ));
            }



            if (attribute == Attributes.f_22276_ && wasFullHealth) {
                entity.m_21153_(entity.m_21233_()); // รีเซ็ต HP เต็มที่
            }
        }
    }
}
