// Stand-in for Forge's registries, holding a few of vanilla's entries.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Attribute> ATTRIBUTES = new Registry<>();
    public static final Registry<EntityType> ENTITY_TYPES = new Registry<>();
    public static final Registry<Item> ITEMS = new Registry<>();

    static {
        // These registries hold only the few vanilla attributes, entity types and single item set
        // up here, with fixed values, whereas Forge's registries hold every entry registered by
        // the game and loaded mods.
        Attribute maxHealth = ATTRIBUTES.register("generic.max_health", Attributes.f_22276_);
        Attribute damage = ATTRIBUTES.register("generic.attack_damage", new Attribute());
        Attribute armor = ATTRIBUTES.register("generic.armor", new Attribute());
        Attribute attackSpeed = ATTRIBUTES.register("generic.attack_speed", new Attribute());
        ENTITY_TYPES.register("zombie", new EntityType(Map.of(maxHealth, 20.0, damage, 3.0, armor, 2.0)));
        ENTITY_TYPES.register("skeleton", new EntityType(Map.of(maxHealth, 20.0, damage, 2.0, armor, 0.0)));
        ENTITY_TYPES.register("pig", new EntityType(Map.of(maxHealth, 10.0, armor, 0.0)));
        ITEMS.register("diamond_sword", new Item(EquipmentSlot.MAINHAND, Map.of(damage, modifier(6), attackSpeed, modifier(-2.4))));
    }

    private static AttributeModifier modifier(double amount) {
        return new AttributeModifier(UUID.randomUUID(), "Item modifier", amount, AttributeModifier.Operation.ADDITION);
    }

    public static class Registry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

        private V register(String id, V value) {
            values.put(new ResourceLocation(id), value);
            return value;
        }

        public V getValue(ResourceLocation id) {
            return values.get(id);
        }

        public ResourceLocation getKey(V value) {
            return values.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        public Iterable<ResourceLocation> getKeys() {
            return values.keySet();
        }
    }
}
