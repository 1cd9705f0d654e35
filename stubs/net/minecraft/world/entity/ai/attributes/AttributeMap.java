// Stand-in for Minecraft's AttributeMap: an instance for each attribute the entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;

public class AttributeMap extends HashMap<Attribute, AttributeInstance> {
    public AttributeInstance m_22146_(Attribute attribute) {
        return get(attribute);
    }
}
