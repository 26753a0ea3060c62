// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Mod;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

/**
 * Registers mod entities in EntityList under "<mod id>.<name>".
 */
public class EntityRegistry {
    private EntityRegistry() {
    }

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        Mod annotation = mod == null ? null : mod.getClass().getAnnotation(Mod.class);
        if (annotation == null) {
            throw new IllegalArgumentException("Entity " + entityName + " registered for an object that is not a @Mod: " + mod);
        }
        EntityList.addMapping(entityClass, annotation.modid() + "." + entityName);
    }
}
