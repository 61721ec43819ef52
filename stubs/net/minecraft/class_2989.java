// Stand-in for Minecraft's ServerAdvancementLoader (a host program, not rebuilt): the
// advancements the mod looks up.
package net.minecraft;

import java.util.List;

public class class_2989 {
    private final List<class_8779> advancements = List.of(
            new class_8779(class_2960.method_60655("minecraft", "story/enter_the_end")),
            new class_8779(class_2960.method_60655("minecraft", "end/kill_dragon")));

    public class_8779 method_12896(class_2960 id) {
        return advancements.stream().filter(a -> a.id().equals(id)).findFirst().orElse(null);
    }
}
