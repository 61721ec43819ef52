// Stand-in for Minecraft's weighted Pool (a host program, not rebuilt).
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_6012<E extends class_6012.Weighted> {
    private final List<E> entries;

    private class_6012(List<E> entries) {
        this.entries = entries;
    }

    public static <E extends Weighted> class_6012<E> method_34990() {
        return new class_6012<>(List.of());
    }

    @SafeVarargs
    public static <E extends Weighted> class_6012<E> method_34989(E... entries) {
        return new class_6012<>(List.of(entries));
    }

    public Optional<E> method_34994(class_5819 random) {
        int total = entries.stream().mapToInt(Weighted::weight).sum();
        if (total <= 0) {
            return Optional.empty();
        }
        int roll = random.method_43048(total);
        for (E entry : entries) {
            roll -= entry.weight();
            if (roll < 0) {
                return Optional.of(entry);
            }
        }
        return Optional.empty();
    }

    public interface Weighted {
        int weight();
    }
}
