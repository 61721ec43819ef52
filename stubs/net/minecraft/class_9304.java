// Stand-in for Minecraft's ItemEnchantmentsComponent (a host program, not rebuilt): enchantment
// levels, built with its Builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_9304(Map<class_6880<class_1887>, Integer> levels) {
    public static final class_9304 field_49385 = new class_9304(Map.of());

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        levels.forEach((enchantment, level) -> text.append(text.length() > 1 ? ", " : "").append(enchantment.comp_349().name()).append(' ').append(level));
        return text.append('}').toString();
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 component) {
            this.levels = new LinkedHashMap<>(component.levels());
        }

        /**
         * Minecraft's set removes levels below one and caps at 255; this stub stores any level.
         */
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            levels.put(enchantment, level);
        }

        public class_9304 method_57549() {
            return new class_9304(Map.copyOf(levels));
        }
    }
}
