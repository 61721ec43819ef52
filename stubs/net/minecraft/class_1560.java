// Stand-in for Minecraft's EndermanEntity (a host program, not rebuilt): the provoked flag.
package net.minecraft;

public class class_1560 extends class_1314 {
    public boolean provoked;

    public class_1560(class_1299<class_1560> type, class_1937 world) {
        super(type, world);
    }

    public void method_22331() {
        provoked = true;
    }
}
