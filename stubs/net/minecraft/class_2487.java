// Stand-in for Minecraft's NbtCompound (a host program, not rebuilt): booleans, ints, strings and
// lists of strings by key, written to and read from a JSON file (the game writes binary NBT).
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10566(String key, class_2520 value) {
        values.put(key, value);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean method_10577(String key) {
        // Only a stored Boolean reads true here, while Minecraft's getBoolean reads any stored
        // number as a byte and takes nonzero as true.
        return values.get(key) instanceof Boolean value && value;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    /** Type 8 asks for a list of strings; anything else under the key gives an empty list. */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 list && type == 8 ? list : new class_2499();
    }

    @Override
    public String method_10714() {
        // Gives Java map text such as {a=1, b=x}, not the SNBT form with colons that Minecraft's
        // NbtCompound prints.
        return values.toString();
    }

    public void write(Path file) throws IOException {
        JsonObject json = new JsonObject();
        values.forEach((key, value) -> {
            if (value instanceof class_2499 list) {
                JsonArray array = new JsonArray();
                list.forEach(element -> array.add(element.method_10714()));
                json.add(key, array);
            } else if (value instanceof Boolean b) {
                json.addProperty(key, b);
            } else if (value instanceof Integer i) {
                json.addProperty(key, i);
            } else {
                json.addProperty(key, (String) value);
            }
        });
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
    }

    public static class_2487 read(Path file) throws IOException {
        class_2487 nbt = new class_2487();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                class_2499 list = new class_2499();
                value.getAsJsonArray().forEach(element -> list.add(class_2519.method_23256(element.getAsString())));
                nbt.values.put(entry.getKey(), list);
            } else {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                nbt.values.put(entry.getKey(), primitive.isBoolean() ? primitive.getAsBoolean()
                        : primitive.isNumber() ? (Object) primitive.getAsInt() : primitive.getAsString());
            }
        }
        return nbt;
    }
}
