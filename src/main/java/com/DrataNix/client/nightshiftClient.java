/*
 * Client entry point. It registers three packet receivers that store server-sent flags and
 * per-entity tags in static fields, plus an end-of-tick handler that acts on them. Each tick, the
 * handler calls method_4859 on method_1538() while silent night is set. It then resets state when
 * no world is loaded, drops tags for entity ids no longer in the world, and spawns particles above
 * each tagged class_1308 according to its tag. isSilentNightActive is also read by
 * SoundManagerMixin. The class also serves as the ModMenu entry, returning an AutoConfig screen
 * for NightshiftConfig.
 */
package com.DrataNix.client;

import com.DrataNix.nightshift.NightshiftAudioPacket;
import com.DrataNix.nightshift.NightshiftConfig;
import com.DrataNix.nightshift.NightshiftFogPacket;
import com.DrataNix.nightshift.NightshiftPackets;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class nightshiftClient implements ClientModInitializer, ModMenuApi {

    /**
     * Maps entity id to tag string. It is filled by the NightshiftPackets receiver and pruned
     * every tick, and a later packet for the same id replaces the earlier tag.
     */
    private static final Map<Integer, String> eventMobTags = new HashMap<>();
    public static boolean isFogActive = false;

    /**
     * Set from NightshiftAudioPacket and cleared in the tick handler when the world is null, so
     * leaving a world turns it off even if no packet arrives.
     */
    public static boolean isSilentNightActive = false;

    @Override
    public void onInitializeClient() {

        ClientPlayNetworking.registerGlobalReceiver(NightshiftFogPacket.ID,
                (payload, context) -> isFogActive = payload.fogActive());

        ClientPlayNetworking.registerGlobalReceiver(NightshiftAudioPacket.ID,
                (payload, context) -> isSilentNightActive = payload.silentNightActive());

        ClientPlayNetworking.registerGlobalReceiver(NightshiftPackets.ID, (payload, context) -> {
            eventMobTags.put(payload.entityId(), payload.tag());
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (isSilentNightActive) {
                // Runs before the null-world check, so it still fires on the tick where the world
                // has just become null; the flag is cleared only after this call.
                client.method_1538().method_4859();
            }
            class_638 world = client.field_1687;
            if (world == null) {
                eventMobTags.clear();
                isSilentNightActive = false;
                return;
            }

            // Forget tags of entities that are no longer loaded
            Set<Integer> liveIds = new HashSet<>();
            // Live ids are gathered in a separate first pass so removeIf can drop entries for
            // entities that are gone; without this, the map would keep every tagged id it ever
            // received.
            for (class_1297 entity : world.method_18112()) {
                liveIds.add(entity.method_5628());
            }
            eventMobTags.keySet().removeIf(id -> !liveIds.contains(id));

            for (class_1297 entity : world.method_18112()) {
                if (!(entity instanceof class_1308 mob)) continue;
                String tag = eventMobTags.get(mob.method_5628());
                if (tag == null) continue;

                if (tag.equals("nightshift_strong")) {

                    // Spawns one particle at the top of the mob (method_23318 plus method_17682),
                    // with a random x and z offset centred on the mob and scaled by method_17681,
                    // drifting upward at 0.02.
                    world.method_8406(class_2398.field_22246,
                            mob.method_23317() + (world.field_9229.method_43058() - 0.5) * mob.method_17681(),
                            mob.method_23318() + mob.method_17682(),
                            mob.method_23321() + (world.field_9229.method_43058() - 0.5) * mob.method_17681(),
                            0, 0.02, 0);
                    continue;
                }

                // Only these two tags map to a colour here, and "nightshift_strong" is handled
                // above. Any other tag, such as "nightshift_unseen", hits default and gets no
                // particle.
                class_2390 particle = switch (tag) {
                    case "nightshift_tough" -> new class_2390(16763904, 1.0f);
                    case "nightshift_speed" -> new class_2390(3368703, 1.0f);
                    default -> null;
                };
                if (particle == null) continue;

                world.method_8406(particle,
                        mob.method_23317() + (world.field_9229.method_43058() - 0.5) * mob.method_17681(),
                        mob.method_23318() + mob.method_17682(),
                        mob.method_23321() + (world.field_9229.method_43058() - 0.5) * mob.method_17681(),
                        0, 0, 0);
            }
        });
    }

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Passes ModMenu's parent screen to AutoConfig, so closing the config screen returns to
        // it.
        return parent -> AutoConfig.getConfigScreen(NightshiftConfig.class, parent).get();
    }
}
