// Stand-in for Minecraft's RegistryByteBuf (a host program, not rebuilt): bytes written, then read
// back in the same order.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class class_9129 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream output = new DataOutputStream(bytes);
    private final DataInputStream input;

    public class_9129() {
        this.input = null;
    }

    public class_9129(byte[] data) {
        this.input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public DataOutputStream output() {
        return output;
    }

    public DataInputStream input() {
        return input;
    }
}
