// Stand-in for Minecraft's PacketCodecs (a host program, not rebuilt): boolean, int and string.
package net.minecraft;

public class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(class_9129 buf) {
            return class_9129.io(() -> buf.input().readBoolean());
        }

        @Override
        public void encode(class_9129 buf, Boolean value) {
            class_9129.io(() -> {
                buf.output().writeBoolean(value);
                return null;
            });
        }
    };

    public static final class_9139<class_9129, Integer> field_49675 = new class_9139<>() {
        @Override
        public Integer decode(class_9129 buf) {
            return class_9129.io(() -> buf.input().readInt());
        }

        @Override
        public void encode(class_9129 buf, Integer value) {
            class_9129.io(() -> {
                buf.output().writeInt(value);
                return null;
            });
        }
    };

    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            return class_9129.io(() -> buf.input().readUTF());
        }

        @Override
        public void encode(class_9129 buf, String value) {
            class_9129.io(() -> {
                buf.output().writeUTF(value);
                return null;
            });
        }
    };
}
