// Stand-in for Minecraft's AttributeInstance: a base value and its modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /**
     * Unlike Minecraft, the result is not clamped to the attribute's allowed range.
     */
    public double m_22135_() {
        double value = (baseValue + sum(Operation.ADDITION)) * (1 + sum(Operation.MULTIPLY_BASE));
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == Operation.MULTIPLY_TOTAL) value *= 1 + modifier.amount();
        }
        return value;
    }

    private double sum(Operation operation) {
        return modifiers.values().stream().filter(modifier -> modifier.operation() == operation).mapToDouble(AttributeModifier::amount).sum();
    }
}
