// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.world.World;

/**
 * Entity classes by name: "Item" for dropped items, "<modid>.<name>" for mod entities.
 */
public class EntityList {
    private static final Map<String, Class<? extends Entity>> CLASS_BY_NAME = new HashMap<String, Class<? extends Entity>>();
    private static final Map<Class<? extends Entity>, String> NAME_BY_CLASS = new HashMap<Class<? extends Entity>, String>();

    static {
        addMapping(EntityItem.class, "Item");
    }

    /** Host-only (addMapping): registers an entity class under a name (again for the same class is a no-op). */
    public static void addMapping(Class<? extends Entity> type, String name) {
        if (CLASS_BY_NAME.get(name) == type) {
            return;
        }
        if (CLASS_BY_NAME.containsKey(name)) {
            throw new IllegalArgumentException("ID is already registered: " + name);
        }
        CLASS_BY_NAME.put(name, type);
        NAME_BY_CLASS.put(type, name);
    }

    /** getEntityString: the name the entity's class is registered under (another mod's NPC: its own), or null */
    public static String func_75621_b(Entity entity) {
        if (entity instanceof EntityHostNpc) {
            return ((EntityHostNpc) entity).registryName;
        }
        return entity == null ? null : NAME_BY_CLASS.get(entity.getClass());
    }

    /** createEntityByName: a new entity of the class registered under the name, or null */
    public static Entity func_75620_a(String name, World world) {
        Class<? extends Entity> type = CLASS_BY_NAME.get(name);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(World.class).newInstance(world);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
