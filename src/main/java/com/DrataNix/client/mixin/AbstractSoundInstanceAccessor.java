/*
 * Exposes the float field field_5442 of class_1102 through a getter and setter, so
 * SoundManagerMixin can cast a sound to this interface and rescale that value.
 */
package com.DrataNix.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1102.class)
public interface AbstractSoundInstanceAccessor {
    @Accessor("field_5442")
    float nightshift$getVolume();

    @Accessor("field_5442")
    void nightshift$setVolume(float volume);
}
