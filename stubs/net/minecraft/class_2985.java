// Stand-in for Minecraft's PlayerAdvancementTracker (a host program, not rebuilt): granted ids.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2985 {
    private final Set<class_2960> done = new HashSet<>();

    public boolean grant(class_8779 advancement) {
        return done.add(advancement.id());
    }

    public class_167 method_12882(class_8779 advancement) {
        return new class_167(done.contains(advancement.id()));
    }
}
