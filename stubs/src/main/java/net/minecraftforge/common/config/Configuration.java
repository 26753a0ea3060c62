// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Forge-style .cfg file: categories ("name {" ... "}") holding typed entries
 * ("B:name=true", "I:name=3", "D:name=1.5", "S:name=text", string lists "S:name <" one value a line ">"),
 * each written with its comment above it. Values read from the file win over the defaults the getters
 * pass; getters with a range clamp the value; the getters create missing entries, which makes
 * hasChanged() true, and save() rewrites the whole file. Categories and entries are written sorted by name.
 */
public class Configuration {
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String INDENT = "    ";

    private final File file;
    private final Map<String, Map<String, Entry>> categories = new TreeMap<String, Map<String, Entry>>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Entry entry = entry(category, name, 'B', false, new String[] {Boolean.toString(defaultValue)});
        entry.comment = comment + " [default: " + defaultValue + "]";
        String value = entry.values.get(0).trim();
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value.toLowerCase());
        }
        return defaultValue;
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Entry entry = entry(category, name, 'I', false, new String[] {Integer.toString(defaultValue)});
        entry.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        int value;
        try {
            value = Integer.parseInt(entry.values.get(0).trim());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    /** Forge keeps floats as string entries ("S:name=1.5"). */
    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        Entry entry = entry(category, name, 'S', false, new String[] {Float.toString(defaultValue)});
        entry.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        float value;
        try {
            value = Float.parseFloat(entry.values.get(0).trim());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        if (Float.isNaN(value)) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        Entry entry = entry(category, name, 'S', false, new String[] {defaultValue});
        entry.comment = comment + " [default: " + defaultValue + "]";
        return entry.values.get(0);
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Entry entry = entry(category, name, 'S', true, defaultValues);
        StringBuilder defaults = new StringBuilder();
        for (int i = 0; i < defaultValues.length; i++) {
            defaults.append(i == 0 ? "" : ", ").append('[').append(defaultValues[i]).append(']');
        }
        entry.comment = comment + " [default: " + defaults + "]";
        return entry.values.toArray(new String[entry.values.size()]);
    }

    /** True when a getter added an entry the file did not have, or corrected an entry's type. */
    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new RuntimeException("Cannot create the config directory " + parent);
        }
        PrintWriter out = null;
        try {
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            out.print("# Configuration file" + NEW_LINE + NEW_LINE);
            boolean firstCategory = true;
            for (Map.Entry<String, Map<String, Entry>> category : categories.entrySet()) {
                if (!firstCategory) {
                    out.print(NEW_LINE + NEW_LINE);
                }
                firstCategory = false;
                out.print(quoted(category.getKey()) + " {" + NEW_LINE);
                boolean firstEntry = true;
                for (Entry entry : category.getValue().values()) {
                    if (!firstEntry && entry.comment != null) {
                        out.print(NEW_LINE);
                    }
                    firstEntry = false;
                    writeEntry(out, entry);
                }
                out.print("}" + NEW_LINE);
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot write the config file " + file, e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        changed = false;
    }

    private void writeEntry(PrintWriter out, Entry entry) {
        if (entry.comment != null) {
            for (String line : entry.comment.split("\\r?\\n")) {
                out.print(INDENT + "# " + line + NEW_LINE);
            }
        }
        String head = INDENT + entry.type + ":" + quoted(entry.name);
        if (entry.list) {
            out.print(head + " <" + NEW_LINE);
            for (String value : entry.values) {
                out.print(INDENT + INDENT + value + NEW_LINE);
            }
            out.print(INDENT + " >" + NEW_LINE);
        } else {
            out.print(head + "=" + entry.values.get(0) + NEW_LINE);
        }
    }

    /** The entry of the category, created with the defaults (a change) when the file lacked it. */
    private Entry entry(String category, String name, char type, boolean list, String[] defaults) {
        // Category names keep their case here, so "General" and "general" become two categories;
        // Forge lower-cases the category name unless case-sensitive custom categories are turned
        // on.
        Map<String, Entry> entries = categories.get(category);
        if (entries == null) {
            entries = new TreeMap<String, Entry>();
            categories.put(category, entries);
        }
        Entry entry = entries.get(name);
        if (entry == null) {
            entry = new Entry(name, type, list);
            entry.values.addAll(Arrays.asList(defaults));
            entries.put(name, entry);
            changed = true;
            return entry;
        }
        if (entry.list != list) {
            // a list read as a single value keeps the default; a single value read as a list becomes one line
            List<String> values = list ? new ArrayList<String>(entry.values) : Arrays.asList(defaults);
            entry.values.clear();
            entry.values.addAll(values);
            entry.list = list;
            changed = true;
        }
        if (!list && entry.values.isEmpty()) {
            entry.values.addAll(Arrays.asList(defaults));
            changed = true;
        }
        if (entry.type != type) {
            entry.type = type;
            changed = true;
        }
        return entry;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            Deque<String> path = new ArrayDeque<String>();
            Entry openList = null;
            String line;
            int lineNumber = 0;
            while ((line = in.readLine()) != null) {
                lineNumber++;
                String text = line.trim();
                if (openList != null) {
                    if (text.equals(">")) {
                        openList = null;
                    } else if (text.length() > 0) {
                        openList.values.add(text);
                    }
                    continue;
                }
                if (text.length() == 0 || text.startsWith("#")) {
                    continue;
                }
                if (text.endsWith("{")) {
                    String name = unquoted(text.substring(0, text.length() - 1).trim());
                    path.addLast(path.isEmpty() ? name : path.peekLast() + "." + name);
                    if (!categories.containsKey(path.peekLast())) {
                        categories.put(path.peekLast(), new TreeMap<String, Entry>());
                    }
                    continue;
                }
                if (text.equals("}")) {
                    if (path.isEmpty()) {
                        throw new RuntimeException("Config file " + file + " line " + lineNumber + ": '}' without an open category");
                    }
                    path.removeLast();
                    continue;
                }
                if (path.isEmpty() || text.length() < 3 || text.charAt(1) != ':' || "BIDS".indexOf(text.charAt(0)) < 0) {
                    throw new RuntimeException("Config file " + file + " line " + lineNumber + ": cannot read '" + line + "'");
                }
                char type = text.charAt(0);
                String rest = text.substring(2);
                Map<String, Entry> entries = categories.get(path.peekLast());
                int equals = rest.indexOf('=');
                if (equals < 0 && rest.endsWith("<")) {
                    Entry entry = new Entry(unquoted(rest.substring(0, rest.length() - 1).trim()), type, true);
                    entries.put(entry.name, entry);
                    openList = entry;
                } else if (equals > 0) {
                    Entry entry = new Entry(unquoted(rest.substring(0, equals).trim()), type, false);
                    entry.values.add(rest.substring(equals + 1));
                    entries.put(entry.name, entry);
                } else {
                    throw new RuntimeException("Config file " + file + " line " + lineNumber + ": cannot read '" + line + "'");
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the config file " + file, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    private static String quoted(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '.' && c != '_' && c != '-') {
                return "\"" + name + "\"";
            }
        }
        return name;
    }

    private static String unquoted(String name) {
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    private static final class Entry {
        final String name;
        char type;
        boolean list;
        final List<String> values = new ArrayList<String>();
        String comment;

        Entry(String name, char type, boolean list) {
            this.name = name;
            this.type = type;
            this.list = list;
        }
    }
}
