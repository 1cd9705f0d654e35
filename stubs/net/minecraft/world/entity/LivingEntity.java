// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LivingEntity {
    private final EntityType type;
    private final Object level;
    private final AttributeMap attributes = new AttributeMap();
    private float health;

    public LivingEntity(EntityType type, Object level) {
        this.type = type;
        this.level = level;
        type.defaultAttributes().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = m_21233_();
    }

    public Object m_9236_() {
        return level;
    }

    public EntityType m_6095_() {
        return type;
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public float m_21223_() {
        return health;
    }

    /**
     * Stores the value as given, where Minecraft clamps health between 0 and the maximum.
     */
    public void m_21153_(float health) {
        this.health = health;
    }

    public float m_21233_() {
        return (float) attributes.m_22146_(Attributes.f_22276_).m_22135_();
    }
}
