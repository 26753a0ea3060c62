// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Objects registered under a numeric id and a name "domain:path" (a name without a domain means
 * "minecraft:").
 */
public class RegistryNamespaced implements Iterable<Object> {
    private final Map<String, Object> byName = new HashMap<String, Object>();
    private final Map<Object, String> nameOf = new IdentityHashMap<Object, String>();
    private final TreeMap<Integer, Object> byId = new TreeMap<Integer, Object>();
    private final Map<Object, Integer> idOf = new IdentityHashMap<Object, Integer>();

    private static String namespaced(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }

    /** Host: registers the object under the id and the name; a taken id or name is an error. */
    public void register(int id, String name, Object obj) {
        String key = namespaced(name);
        if (byId.containsKey(id)) {
            throw new IllegalArgumentException("Id " + id + " is already used by " + nameOf.get(byId.get(id)));
        }
        if (byName.containsKey(key)) {
            throw new IllegalArgumentException("Name " + key + " is already registered");
        }
        byName.put(key, obj);
        nameOf.put(obj, key);
        byId.put(id, obj);
        idOf.put(obj, id);
    }

    /** Host: the lowest id at or above the given one that no object uses. */
    public int freeId(int from) {
        int id = from;
        while (byId.containsKey(id)) {
            id++;
        }
        return id;
    }

    /** getObject: the object under the name, or null */
    public Object func_82594_a(String name) {
        return name == null ? null : byName.get(namespaced(name));
    }

    /** getNameForObject: the name of the object, or null */
    public String func_148750_c(Object obj) {
        return nameOf.get(obj);
    }

    /** getIDForObject: the id of the object, -1 when it is not registered */
    public int func_148757_b(Object obj) {
        Integer id = idOf.get(obj);
        return id == null ? -1 : id;
    }

    /** getObjectById: the object under the id, or null */
    public Object func_148754_a(int id) {
        return byId.get(id);
    }

    /** The registered objects in id order. */
    @Override
    public Iterator<Object> iterator() {
        return byId.values().iterator();
    }
}
