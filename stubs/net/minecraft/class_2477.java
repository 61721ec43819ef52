// Stand-in for Minecraft's Language (a host program, not rebuilt): en_us.json files of every
// namespace on the class path, read with Gson; an unknown key reads as itself.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    /**
     * Built on first call from the class path, whereas Minecraft's Language instance is the one
     * the game set through Language.setInstance.
     */
    public static class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    private class_2477() {
        for (String namespace : new String[] {"minecraft", "nightshift"}) {
            try {
                Enumeration<URL> files = getClass().getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStreamReader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public String method_48307(String key) {
        return translations.getOrDefault(key, key);
    }
}
