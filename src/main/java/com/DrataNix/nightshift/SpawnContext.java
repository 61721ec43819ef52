/*
 * Per-thread overworld flag that starts as false on every thread.
 */
package com.DrataNix.nightshift;

public class SpawnContext {
    public static final ThreadLocal<Boolean> isOverworld = ThreadLocal.withInitial(() -> false);
}
