// Stand-in for Minecraft's PacketCodecs (a host program, not rebuilt): boolean, int and string.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = codec(DataInputStream::readBoolean, DataOutputStream::writeBoolean);
    public static final class_9139<class_9129, Integer> field_49675 = codec(DataInputStream::readInt, DataOutputStream::writeInt);
    /**
     * Minecraft's STRING writes a VarInt length and UTF-8 bytes, capped at 32767 characters;
     * writeUTF here uses a two-byte length and modified UTF-8.
     */
    public static final class_9139<class_9129, String> field_48554 = codec(input -> input.readUTF(), DataOutputStream::writeUTF);

    private interface Reader<V> {
        V read(DataInputStream input) throws IOException;
    }

    private interface Writer<V> {
        void write(DataOutputStream output, V value) throws IOException;
    }

    private static <V> class_9139<class_9129, V> codec(Reader<V> reader, Writer<V> writer) {
        return new class_9139<>() {
            @Override
            public V decode(class_9129 buf) {
                try {
                    return reader.read(buf.input());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void encode(class_9129 buf, V value) {
                try {
                    writer.write(buf.output(), value);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }
}
