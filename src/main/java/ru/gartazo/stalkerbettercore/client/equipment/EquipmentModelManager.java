/*
 * Loads equipment models and caches them by model name, reading each one from the client resource
 * manager through SbcEquipmentModelReader on first request. When the listener callback runs or
 * clear is called, the cache is emptied and each model's display lists are freed, so models load
 * again on their next use.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualDefinition;

public final class EquipmentModelManager implements IResourceManagerReloadListener {

    public static final EquipmentModelManager INSTANCE = new EquipmentModelManager();

    private final Map<String, SbcEquipmentModel> models = new HashMap<String, SbcEquipmentModel>();
    private final SbcEquipmentModelReader reader = new SbcEquipmentModelReader();

    private EquipmentModelManager() {}

    public SbcEquipmentModel get(EquipmentVisualDefinition definition) {
        // A definition without a model name has nothing to load, so null is returned.
        if (definition == null || definition.getModel().length() == 0) {
            return null;
        }
        SbcEquipmentModel existing = models.get(definition.getModel());
        if (existing != null) {
            return existing;
        }
        SbcEquipmentModel loaded = load(definition);
        // A failed load is not cached, so each later call for the same model tries the resource
        // again.
        if (loaded != null) {
            models.put(definition.getModel(), loaded);
        }
        return loaded;
    }

    /**
     * Listener callback that discards every cached model, whatever manager is passed in.
     */
    public void func_110549_a(IResourceManager manager) {
        clear();
    }

    public void clear() {
        for (SbcEquipmentModel model : models.values()) {
            model.delete();
        }
        models.clear();
    }

    private SbcEquipmentModel load(EquipmentVisualDefinition definition) {
        try {
            IResource resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(definition.getModelLocation());
            InputStream input = resource.func_110527_b();
            try {
                return reader.read(definition.getModel(), input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            StalkerBetterCore.LOG.warn("Failed to load equipment model {}", definition.getModel(), e);
            return null;
        }
    }
}
