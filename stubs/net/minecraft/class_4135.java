// Stand-in for Minecraft's PrioritizedGoal (a host program, not rebuilt): a goal, its priority and
// whether it runs.
package net.minecraft;

public class class_4135 {
    final int priority;
    private final class_1352 goal;
    boolean running;

    class_4135(int priority, class_1352 goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public class_1352 method_19058() {
        return goal;
    }

    @Override
    public String toString() {
        return priority + ":" + goal.getClass().getSimpleName() + (running ? " (running)" : "");
    }
}
