/*
 * Checks lookups in EquipmentVisualCatalog: get takes only a name, while find also takes a slot
 * that can refuse the match, and the helper reduces a result to its id or null.
 */
package ru.gartazo.stalkerbettercore.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;

/** Lookups in equipment_models.json: by id, by alias, by the slot's prefix, refused for the wrong slot. */
public class EquipmentVisualCatalogTest {
    private static String find(String raw, StalkerEquipmentSlot slot) {
        EquipmentVisualDefinition definition = EquipmentVisualCatalog.find(raw, slot);
        return definition == null ? null : definition.getId();
    }

    @Test
    public void findsByIdAliasAndSlotPrefix() {
        // Mixed case, surrounding spaces and a backslash still find armorset/sunrise.
        assertEquals("armorset/sunrise", EquipmentVisualCatalog.get(" ArmorSet\\Sunrise ").getId());
        assertEquals("armorset/sunrise", find("armorset/sunrise", null));
        // With the BODY_ARMOR slot, a Stalker- prefix and a dot still match, and a bare Sphere is
        // found for HELMET.
        assertEquals("armorset/sunrise", find("Stalker-ArmorSet.Sunrise", StalkerEquipmentSlot.BODY_ARMOR));
        assertEquals("helmet/sphere", find("Sphere", StalkerEquipmentSlot.HELMET));
    }

    @Test
    public void refusesTheWrongSlotAndUnknownNames() {
        assertNull(find("armorset/sunrise", StalkerEquipmentSlot.HELMET));
        // The bare name sunrise is refused for HELMET and DETECTOR, and mod:sunrise is not found
        // for BODY_ARMOR.
        assertNull(find("sunrise", StalkerEquipmentSlot.HELMET));
        assertNull(find("sunrise", StalkerEquipmentSlot.DETECTOR));
        assertNull(find("mod:sunrise", StalkerEquipmentSlot.BODY_ARMOR));
        // Blank and null names give null.
        assertNull(find(" ", null));
        assertNull(EquipmentVisualCatalog.get(null));
    }
}
