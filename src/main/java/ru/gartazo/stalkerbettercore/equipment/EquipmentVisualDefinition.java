package ru.gartazo.stalkerbettercore.equipment;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * Immutable description of one equipment visual: id, kind, slot, model path, texture path and
 * aliases. Each string field is sanitized on construction, and model and texture are turned into
 * resource locations on demand.
 */
public final class EquipmentVisualDefinition {

    private final String id;
    private final String kind;
    private final String slot;
    private final String model;
    private final String texture;
    private final Set<String> aliases;

    /**
     * sanitize turns backslashes into slashes and trims, but keeps case. The aliases are copied in
     * insertion order without sanitizing.
     */
    public EquipmentVisualDefinition(
        String id,
        String kind,
        String slot,
        String model,
        String texture,
        Set<String> aliases
    ) {
        this.id = sanitize(id);
        this.kind = sanitize(kind);
        this.slot = sanitize(slot);
        this.model = sanitize(model);
        this.texture = sanitize(texture);
        this.aliases = Collections.unmodifiableSet(new LinkedHashSet<String>(aliases));
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getSlot() {
        return slot;
    }

    public String getModel() {
        return model;
    }

    public String getTexture() {
        return texture;
    }

    public Set<String> getAliases() {
        return aliases;
    }

    /**
     * Both locations use the "stalkerbettercore" domain, so model and texture must be paths inside
     * that domain.
     */
    public ResourceLocation getModelLocation() {
        return new ResourceLocation("stalkerbettercore", model);
    }

    public ResourceLocation getTextureLocation() {
        return new ResourceLocation("stalkerbettercore", texture);
    }

    /**
     * A null or empty slotId matches every definition. Otherwise the comparison is exact and
     * case-sensitive, so a definition with an empty slot matches only blank requests.
     */
    public boolean matchesSlot(String slotId) {
        return slotId == null || slotId.length() == 0 || slot.equals(slotId);
    }

    private static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        return value.replace('\\', '/').trim();
    }
}
