// Stand-in for Minecraft's RegistryEntry (a host program, not rebuilt): a value, and a reference
// that also knows its key.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }

    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
        @Override
        public String toString() {
            return key.value().toString();
        }
    }
}
