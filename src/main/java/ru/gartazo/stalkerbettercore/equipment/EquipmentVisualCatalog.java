/*
 * Loads a JSON manifest of equipment visuals from the classpath on first use and answers lookups
 * against two tables, one keyed by canonical id and one by normalized alias. The first call to
 * get, find or ids runs ensureLoaded, which builds the catalog once under a class lock and
 * publishes it through a volatile field; later calls read it without locking. find tries the id
 * table, then the alias table, then slot-prefixed forms of the raw name, and rejects any candidate
 * whose slot does not fit. readDefinition builds each entry and collectAliases widens its alias
 * set before indexing.
 */
package ru.gartazo.stalkerbettercore.equipment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;

public final class EquipmentVisualCatalog {

    private static final String MANIFEST_PATH = "/assets/stalkerbettercore/equipment/equipment_models.json";

    /**
     * Assigned only inside ensureLoaded and only while null, so once set it is never replaced or
     * reloaded for the life of the class.
     */
    private static volatile Catalog catalog;

    private EquipmentVisualCatalog() {
    }

    /**
     * Exact id lookup with no slot check and no alias fallback; a blank id returns null without
     * loading the manifest.
     */
    public static EquipmentVisualDefinition get(String id) {
        if (id == null || id.trim().length() == 0) {
            return null;
        }
        return ensureLoaded().byId.get(canonicalId(id));
    }

    /**
     * Example: find("Exo", HELMET) tries id "exo", then alias "exo", then id "helmet/exo", then
     * alias "helmet_exo". It returns the first hit whose slot matches HELMET, or null.
     */
    public static EquipmentVisualDefinition find(String raw, StalkerEquipmentSlot slot) {
        if (raw == null || raw.trim().length() == 0) {
            return null;
        }

        Catalog data = ensureLoaded();
        String id = canonicalId(raw);
        EquipmentVisualDefinition definition = data.byId.get(id);
        if (matchesSlot(definition, slot)) {
            return definition;
        }

        definition = data.byAlias.get(normalizeAlias(raw));
        if (matchesSlot(definition, slot)) {
            return definition;
        }

        String prefix = prefixFor(slot);
        // The prefixed forms are tried only for bare names: anything already containing a path
        // separator or a namespace colon skips this step.
        if (prefix.length() > 0 && raw.indexOf('/') < 0 && raw.indexOf(':') < 0) {
            definition = data.byId.get(prefix + "/" + raw.toLowerCase(Locale.ROOT));
            if (matchesSlot(definition, slot)) {
                return definition;
            }
            definition = data.byAlias.get(normalizeAlias(prefix + "_" + raw));
            if (matchesSlot(definition, slot)) {
                return definition;
            }
        }

        return null;
    }

    public static Set<String> ids() {
        return ensureLoaded().ids;
    }

    /**
     * Example: "Armorset/Exo-Suit.obj" becomes "armorset_exo_suit_obj", so ids, paths and dotted
     * names collapse to one underscore form. Null gives an empty string.
     */
    static String normalizeAlias(String value) {
        if (value == null) {
            return "";
        }
        return value.toLowerCase(Locale.ROOT)
            .replace('\\', '/')
            .replace('-', '_')
            .replace(':', '_')
            .replace('.', '_')
            .replace('/', '_')
            .trim();
    }

    private static boolean matchesSlot(EquipmentVisualDefinition definition, StalkerEquipmentSlot slot) {
        // A null slot accepts any definition, and the definition itself accepts any slot when its
        // own slot id is empty.
        return definition != null && (slot == null || definition.matchesSlot(slot.getId()));
    }

    /**
     * Only body armor and helmet have prefixes; any other slot returns an empty prefix, which
     * disables the prefixed fallback in find.
     */
    private static String prefixFor(StalkerEquipmentSlot slot) {
        if (slot == StalkerEquipmentSlot.BODY_ARMOR) {
            return "armorset";
        }
        if (slot == StalkerEquipmentSlot.HELMET) {
            return "helmet";
        }
        return "";
    }

    /**
     * Unlike normalizeAlias, this keeps '/', ':' and '.', so "Armorset\\Exo" becomes
     * "armorset/exo".
     */
    private static String canonicalId(String value) {
        if (value == null) {
            return "";
        }
        return value.toLowerCase(Locale.ROOT)
            .replace('\\', '/')
            .trim();
    }

    /**
     * Double-checked locking: the volatile field is read once into a local, then read again under
     * the lock, so load runs once even when threads race. A missing or broken manifest is cached
     * like a good one and is not retried.
     */
    private static Catalog ensureLoaded() {
        Catalog loaded = catalog;
        if (loaded != null) {
            return loaded;
        }
        synchronized (EquipmentVisualCatalog.class) {
            loaded = catalog;
            if (loaded == null) {
                loaded = load();
                catalog = loaded;
            }
        }
        return loaded;
    }

    /**
     * A missing resource or a missing "entries" array yields an empty catalog. An exception part
     * way through keeps the entries stored before it. A later entry with the same canonical id or
     * alias overwrites the earlier one.
     */
    private static Catalog load() {
        Map<String, EquipmentVisualDefinition> byId = new HashMap<String, EquipmentVisualDefinition>();
        Map<String, EquipmentVisualDefinition> byAlias = new HashMap<String, EquipmentVisualDefinition>();
        InputStream input = EquipmentVisualCatalog.class.getResourceAsStream(MANIFEST_PATH);
        if (input == null) {
            StalkerBetterCore.LOG.warn("Missing equipment visual manifest {}", MANIFEST_PATH);
            return new Catalog(byId, byAlias);
        }

        try {
            Reader reader = new InputStreamReader(input, "UTF-8");
            JsonObject root;
            try {
                root = new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                // The reader is closed even when parsing throws; the outer catch then logs the
                // failure.
                reader.close();
            }

            JsonArray entries = root.getAsJsonArray("entries");
            if (entries == null) {
                return new Catalog(byId, byAlias);
            }

            for (JsonElement element : entries) {
                if (!element.isJsonObject()) {
                    continue;
                }

                EquipmentVisualDefinition definition = readDefinition(element.getAsJsonObject());
                // The id is already trimmed by the definition, so a whitespace-only id is skipped
                // too.
                if (definition.getId().length() == 0) {
                    continue;
                }

                byId.put(canonicalId(definition.getId()), definition);
                Set<String> aliases = collectAliases(definition, element.getAsJsonObject());
                Iterator<String> iterator = aliases.iterator();
                while (iterator.hasNext()) {
                    String alias = iterator.next();
                    // Empty strings, such as a missing model, texture or entry, are skipped so
                    // they never become a shared empty alias.
                    if (alias.length() > 0) {
                        byAlias.put(normalizeAlias(alias), definition);
                    }
                }
            }
        } catch (Exception exception) {
            StalkerBetterCore.LOG.warn("Failed to load equipment visual manifest", exception);
        }

        return new Catalog(byId, byAlias);
    }

    /**
     * Aliases come from the "aliases" and "itemIds" arrays plus the id and "entry" fields.
     * Non-primitive array elements are dropped, and missing fields read as empty strings.
     */
    private static EquipmentVisualDefinition readDefinition(JsonObject object) {
        String id = getString(object, "id");
        String kind = getString(object, "kind");
        String slot = getString(object, "slot");
        String model = getString(object, "model");
        String texture = getString(object, "texture");
        Set<String> aliases = new LinkedHashSet<String>();
        addStringArray(aliases, object.getAsJsonArray("aliases"));
        addStringArray(aliases, object.getAsJsonArray("itemIds"));
        aliases.add(id);
        aliases.add(getString(object, "entry"));
        return new EquipmentVisualDefinition(id, kind, slot, model, texture, aliases);
    }

    /**
     * Model and texture paths also become aliases, so a definition can be found by its asset path:
     * model "models/exo.obj" is indexed as "models_exo_obj".
     */
    private static Set<String> collectAliases(EquipmentVisualDefinition definition, JsonObject object) {
        Set<String> aliases = new HashSet<String>(definition.getAliases());
        aliases.add(definition.getId());
        aliases.add(definition.getModel());
        aliases.add(definition.getTexture());
        aliases.add(getString(object, "entry"));
        return aliases;
    }

    private static void addStringArray(Set<String> target, JsonArray array) {
        if (array == null) {
            return;
        }
        for (JsonElement element : array) {
            if (element.isJsonPrimitive()) {
                target.add(element.getAsString());
            }
        }
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /**
     * Immutable snapshot of the built tables. ids copies the canonical id keys, and ids() hands
     * out that same unmodifiable set.
     */
    private static final class Catalog {
        private final Map<String, EquipmentVisualDefinition> byId;
        private final Map<String, EquipmentVisualDefinition> byAlias;
        private final Set<String> ids;

        private Catalog(
            Map<String, EquipmentVisualDefinition> byId,
            Map<String, EquipmentVisualDefinition> byAlias
        ) {
            this.byId = Collections.unmodifiableMap(new HashMap<String, EquipmentVisualDefinition>(byId));
            this.byAlias = Collections.unmodifiableMap(new HashMap<String, EquipmentVisualDefinition>(byAlias));
            this.ids = Collections.unmodifiableSet(new HashSet<String>(byId.keySet()));
        }
    }
}
