// Stand-in for Minecraft's LootTable (a host program, not rebuilt): each entry drops between its
// min and max of one item, rolled with the world's random.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

public record class_52(List<Entry> entries) {
    public static final class_52 EMPTY = new class_52(List.of());

    public void method_51880(class_8567 context, long seed, Consumer<class_1799> consumer) {
        for (Entry entry : entries) {
            int count = entry.min + context.world().field_9229.method_43048(entry.max - entry.min + 1);
            if (count > 0) {
                consumer.accept(new class_1799(new class_1792(entry.item), count));
            }
        }
    }

    public record Entry(String item, int min, int max) {
    }
}
