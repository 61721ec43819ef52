// Small replacement for Cloth Config's AutoConfig API (not the real library): the config screen, where drawing is
// Minecraft's and is reduced to printing lines (title, parent, one line per public non-static field).
package me.shedaniel.autoconfig;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    private final ConfigHolder<?> holder;
    private final class_437 parent;

    ConfigScreen(ConfigHolder<?> holder, class_437 parent) {
        super(class_2561.method_43471("text.autoconfig." + holder.definition.name() + ".title"));
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void render(PrintStream out) {
        super.render(out);
        out.println("[screen] parent: " + (parent == null ? "none" : parent.getClass().getSimpleName()));
        Object config = holder.getConfig();
        String prefix = "text.autoconfig." + holder.definition.name() + ".option.";
        // Values are only read and printed here; unlike Cloth Config's screen, nothing lets a
        // field be edited or saved back through the serializer.
        for (Field field : config.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                Object value;
                try {
                    value = field.get(config);
                } catch (IllegalAccessException e) {
                    value = "?";
                }
                String line = "[screen]   " + class_2561.method_43471(prefix + field.getName()).getString() + " = " + value;
                if (field.isAnnotationPresent(ConfigEntry.Gui.Tooltip.class)) {
                    line += " — " + class_2561.method_43471(prefix + field.getName() + ".@Tooltip").getString();
                }
                out.println(line);
            }
        }
    }
}
