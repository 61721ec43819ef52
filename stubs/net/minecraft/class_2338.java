// Stand-in for Minecraft's BlockPos (a host program, not rebuilt), with its Mutable form.
package net.minecraft;

public class class_2338 {
    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    @Override
    public String toString() {
        // Prints the three coordinates joined by spaces, while Minecraft's BlockPos prints them in
        // the form BlockPos{x=…, y=…, z=…}.
        return x + " " + y + " " + z;
    }

    public static class class_2339 extends class_2338 {
        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2339 method_10101(class_2338 pos) {
            this.x = pos.x;
            this.y = pos.y;
            this.z = pos.z;
            return this;
        }
    }
}
