// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** The base attribute values of one entity type. */
public final class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** The type's value, or the attribute's own default. */
    public double getValue(Holder<Attribute> attribute) {
        return values.getOrDefault(attribute.value(), attribute.value().defaultValue());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute.value(), value);
            return this;
        }

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().defaultValue());
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(values);
        }
    }
}
