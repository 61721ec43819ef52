// Stand-in for Minecraft's AbstractSoundInstance (a host program, not rebuilt): a sound at volume 1.
package net.minecraft;

public class class_1102 implements class_1113 {
    protected final class_2960 field_5448;
    protected final class_3419 field_5447;
    protected float field_5442 = 1.0f;

    public class_1102(class_2960 id, class_3419 category) {
        this.field_5448 = id;
        this.field_5447 = category;
    }

    @Override
    public class_2960 method_4775() {
        return field_5448;
    }

    @Override
    public class_3419 method_4774() {
        return field_5447;
    }

    @Override
    public float method_4781() {
        return field_5442;
    }
}
