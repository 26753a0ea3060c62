// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * An entity's watched values by id. Both sides of the stand-in share the same entity objects,
 * so a value written on the server is what the client reads.
 */
public class DataWatcher {
    private final Entity owner;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public DataWatcher(Entity owner) {
        this.owner = owner;
    }

    /** addObject: declares a watched value and its first value */
    public void func_75682_a(int id, Object value) {
        if (id > 31) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 31)");
        }
        if (values.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        values.put(id, value);
    }

    /** getWatchableObjectByte */
    public byte func_75683_a(int id) {
        return ((Byte) get(id)).byteValue();
    }

    /** updateObject: changes a declared value */
    public void func_75692_b(int id, Object value) {
        get(id);
        values.put(id, value);
    }

    private Object get(int id) {
        if (!values.containsKey(id)) {
            throw new IllegalArgumentException("Data value id " + id + " was not added to " + owner.getClass().getSimpleName());
        }
        return values.get(id);
    }
}
