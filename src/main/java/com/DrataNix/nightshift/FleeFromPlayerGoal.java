/*
 * A movement goal that sends a mob away from the nearest player within minDistance, aiming at a
 * point fleeDistance away along the horizontal part of the away direction, at the mob's own
 * height. Starting needs a path to that point; once running, each tick recomputes the point and
 * re-issues navigation, and the goal ends when navigation goes idle.
 */
package com.DrataNix.nightshift;

import java.util.EnumSet;

public class FleeFromPlayerGoal extends net.minecraft.class_1352 {

    private final net.minecraft.class_1314 mob;
    private final float minDistance;
    private final float fleeDistance;
    private final float fleeSpeed;

    private net.minecraft.class_1657 target;
    private double fleeX, fleeY, fleeZ;

    public FleeFromPlayerGoal(net.minecraft.class_1314 mob,
                              float minDistance,
                              float fleeDistance,
                              float fleeSpeed) {
        this.mob = mob;
        this.minDistance = minDistance;
        this.fleeDistance = fleeDistance;
        this.fleeSpeed = fleeSpeed;
        // Claims only the movement control, so goals using other controls can run alongside.
        this.method_6265(EnumSet.of(net.minecraft.class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        target = mob.method_37908().method_18460(mob, minDistance);
        if (target == null) return false;

        net.minecraft.class_243 awayDir = mob.method_19538()
                .method_1020(target.method_19538())
                .method_1029();

        // Example: with fleeDistance 8 and a player due west at the same height, the direction is
        // (1,0,0) and the flee point lies 8 blocks east; any height difference shortens the X/Z
        // step, since the vector is normalized in 3D.
        fleeX = mob.method_23317() + awayDir.field_1352 * fleeDistance;
        fleeY = mob.method_23318();
        fleeZ = mob.method_23321() + awayDir.field_1350 * fleeDistance;

        // Only start if a path to the flee point exists.
        net.minecraft.class_11 path = mob.method_5942()
                .method_6352(fleeX, fleeY, fleeZ, 0);

        return path != null;
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6337(fleeX, fleeY, fleeZ, fleeSpeed);
    }

    @Override
    public void method_6268() {
        target = mob.method_37908().method_18460(mob, minDistance);
        // With no player in range, the current path is kept and the goal ends once navigation is
        // idle.
        if (target == null) return;

        net.minecraft.class_243 awayDir = mob.method_19538()
                .method_1020(target.method_19538())
                .method_1029();

        fleeX = mob.method_23317() + awayDir.field_1352 * fleeDistance;
        fleeY = mob.method_23318();
        fleeZ = mob.method_23321() + awayDir.field_1350 * fleeDistance;

        mob.method_5942().method_6337(fleeX, fleeY, fleeZ, fleeSpeed);
    }
}
