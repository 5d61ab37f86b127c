// Stand-in host: English translations read from assets/<ns>/lang/en_us.json on the classpath.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Lang {
    private static final Map<String, String> VALUES = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private Lang() {
    }

    /** The en_us value of the key, or the key itself. Namespaces are looked up from the key's segments. */
    public static synchronized String translate(String key) {
        load("minecraft");
        load("trick_quiver");
        // Only the minecraft and trick_quiver namespaces and those named by a segment of the key
        // are read, and only en_us, whereas Minecraft reads the language files of every namespace
        // when resources load.
        for (String seg : key.split("\\.")) load(seg);
        return VALUES.getOrDefault(key, key);
    }

    /** Formats like Minecraft's TranslatableTextContent: %s, %d, %n$s and %%; Text args give their string. */
    public static String format(String pattern, Object[] args) {
        if (args == null) args = new Object[0];
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            if (pattern.charAt(j) == '%') {
                out.append('%');
                i = j;
                continue;
            }
            int index = -1;
            int k = j;
            while (k < pattern.length() && Character.isDigit(pattern.charAt(k))) k++;
            if (k > j && k < pattern.length() && pattern.charAt(k) == '$') {
                index = Integer.parseInt(pattern.substring(j, k)) - 1;
                j = k + 1;
            }
            // Here %d is accepted and a missing argument gives an empty string, whereas
            // Minecraft's TranslatableTextContent accepts only s and, on any other format or a
            // missing argument, shows the translated pattern unformatted.
            if (j < pattern.length() && (pattern.charAt(j) == 's' || pattern.charAt(j) == 'd')) {
                int at = index >= 0 ? index : next++;
                out.append(at < args.length ? argString(args[at]) : "");
                i = j;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String argString(Object o) {
        return o instanceof net.minecraft.class_5348 t ? t.getString() : String.valueOf(o);
    }

    private static void load(String ns) {
        if (ns.isEmpty() || !LOADED.add(ns)) return;
        try {
            Enumeration<URL> urls = Lang.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) VALUES.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read lang file of " + ns, e);
        }
    }
}
