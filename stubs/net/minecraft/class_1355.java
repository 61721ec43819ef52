// Stand-in for Minecraft's GoalSelector (a host program, not rebuilt): a plain selector. Each tick,
// running goals that may not continue stop, then, in priority order, a goal starts when none of
// its controls is held by a running goal.
package net.minecraft;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new class_4135(priority, goal));
    }

    public Set<class_4135> method_35115() {
        return goals;
    }

    public void tick() {
        for (class_4135 goal : goals) {
            if (goal.running && !goal.method_19058().method_6266()) {
                goal.running = false;
                goal.method_19058().method_6270();
            }
        }
        goals.stream().sorted(Comparator.comparingInt(g -> g.priority)).forEach(goal -> {
            if (!goal.running && goals.stream().noneMatch(other -> other.running
                    && other.method_19058().method_6271().stream().anyMatch(goal.method_19058().method_6271()::contains))
                    && goal.method_19058().method_6264()) {
                goal.running = true;
                goal.method_19058().method_6269();
            }
        });
        for (class_4135 goal : goals) {
            if (goal.running) {
                goal.method_19058().method_6268();
            }
        }
    }
}
