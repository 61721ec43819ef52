// Small replacement for Cloth Config's AutoConfig API (not the real library): field annotations for the screen.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ConfigEntry {
    private ConfigEntry() {
    }

    public static final class Gui {
        private Gui() {
        }

        /** The screen shows the translated text.autoconfig.<name>.option.<field>.@Tooltip next to the field. */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        public @interface Tooltip {
        }
    }
}
