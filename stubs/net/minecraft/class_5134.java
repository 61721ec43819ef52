// Stand-in for Minecraft's EntityAttributes (a host program, not rebuilt): the four the mod uses,
// with the game's generic defaults.
package net.minecraft;

import java.util.List;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_6880.method_40223(new class_1320("max_health", 20.0));
    public static final class_6880<class_1320> field_23717 = class_6880.method_40223(new class_1320("follow_range", 32.0));
    public static final class_6880<class_1320> field_23719 = class_6880.method_40223(new class_1320("movement_speed", 0.25));
    public static final class_6880<class_1320> field_23721 = class_6880.method_40223(new class_1320("attack_damage", 2.0));
    /** Every living entity of the stand-in has these. */
    public static final List<class_6880<class_1320>> ALL = List.of(field_23716, field_23717, field_23719, field_23721);
}
