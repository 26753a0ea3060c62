// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Translations read from {@code assets/<domain>/lang/en_US.lang} on the class path ("key=value"
 * lines; blank lines and lines starting with '#' skipped; numeric formats such as %d become %s as the
 * game does). A missing file contributes nothing; a key without translation translates to itself.
 */
public class StatCollector {
    private static final Pattern NUMERIC_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");

    /**
     * Only these two domains' lang files are ever read, unlike the game, which reads the lang file
     * of every loaded resource domain.
     */
    private static List<String> domains = Arrays.asList("minecraft", "stalkerbettercore");
    private static Map<String, String> table;

    /** translateToLocal */
    public static String func_74838_a(String key) {
        String value = translationTable().get(key);
        return value == null ? key : value;
    }

    /** translateToLocalFormatted: the translation used as a String.format pattern with the args */
    public static String func_74837_a(String key, Object... args) {
        String pattern = func_74838_a(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    /** Host: the loaded key -> text table (read on first use), shared with the client's I18n. */
    public static synchronized Map<String, String> translationTable() {
        if (table == null) {
            Map<String, String> loaded = new HashMap<String, String>();
            for (String domain : domains) {
                // Only en_US is read; the game's client also reads the chosen language over it.
                load(loaded, "assets/" + domain + "/lang/en_US.lang");
            }
            table = Collections.unmodifiableMap(loaded);
        }
        return table;
    }

    private static void load(Map<String, String> into, String path) {
        ClassLoader loader = StatCollector.class.getClassLoader();
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }
        try {
            Enumeration<URL> files = loader.getResources(path);
            while (files.hasMoreElements()) {
                InputStream in = files.nextElement().openStream();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith("\ufeff")) {
                            line = line.substring(1);
                        }
                        if (line.isEmpty() || line.charAt(0) == '#') {
                            continue;
                        }
                        int eq = line.indexOf('=');
                        if (eq > 0) {
                            into.put(line.substring(0, eq), NUMERIC_FORMAT.matcher(line.substring(eq + 1)).replaceAll("%$1s"));
                        }
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            System.err.println("Could not read " + path + ": " + e);
        }
    }
}
