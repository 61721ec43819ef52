// Stand-in for Minecraft's SpawnSettings (a host program, not rebuilt): its SpawnEntry.
package net.minecraft;

public class class_5483 {
    public static class class_1964 implements class_6012.Weighted {
        public final class_1299<?> field_9389;
        private final int weight;
        public final int field_9388;
        public final int field_9387;

        public class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
            this.field_9389 = type;
            this.weight = weight;
            this.field_9388 = minGroupSize;
            this.field_9387 = maxGroupSize;
        }

        @Override
        public int weight() {
            return weight;
        }
    }
}
