/*
 * Turns a player's equipped body armor and helmet stacks into visual ids from
 * EquipmentVisualCatalog, packed into an EquipmentVisualSnapshot. For each stack, resolve tries
 * NBT model tags, then NBT rule tags, then the item's registry key, then two item name strings.
 * The first catalog hit whose slot matches wins, and "" means no visual.
 */
package ru.gartazo.stalkerbettercore.equipment;

import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

public final class EquipmentVisualResolver {

    /**
     * Checked in array order; the first key that is present and resolves to a slot-matching
     * definition wins.
     */
    private static final String[] MODEL_TAGS = new String[] {
        "sbcEquipmentModel",
        "sbcModel",
        "StalkerEquipmentModel",
        "StalkerModel"
    };
    /**
     * Consulted only after every model tag is absent or fails to resolve.
     */
    private static final String[] RULE_TAGS = new String[] {
        "sbcRule",
        "StalkerItemRule"
    };

    private EquipmentVisualResolver() {
    }

    public static EquipmentVisualSnapshot from(StalkerPlayerData data) {
        if (data == null) {
            return EquipmentVisualSnapshot.EMPTY;
        }
        return fromInventory(data.getEquipmentInventory());
    }

    /**
     * The stack is read at each slot's index; an index outside the array gives a null stack, and
     * so an empty id for that slot.
     */
    public static EquipmentVisualSnapshot fromInventory(ItemStack[] equipmentInventory) {
        if (equipmentInventory == null) {
            return EquipmentVisualSnapshot.EMPTY;
        }

        String body = resolve(
            StalkerEquipmentSlot.BODY_ARMOR,
            stackAt(equipmentInventory, StalkerEquipmentSlot.BODY_ARMOR.getIndex())
        );
        String helmet = resolve(
            StalkerEquipmentSlot.HELMET,
            stackAt(equipmentInventory, StalkerEquipmentSlot.HELMET.getIndex())
        );
        return new EquipmentVisualSnapshot(body, helmet);
    }

    /**
     * Returns the definition's sanitized id, or "" for other slots, a null stack, a null
     * func_77973_b(), a field_77994_a of zero or less, or no match at any step.
     */
    public static String resolve(StalkerEquipmentSlot slot, ItemStack stack) {
        if (slot != StalkerEquipmentSlot.BODY_ARMOR
            && slot != StalkerEquipmentSlot.HELMET
            || stack == null
            || stack.func_77973_b() == null
            || stack.field_77994_a <= 0) {
            return "";
        }

        EquipmentVisualDefinition definition = findFromTags(slot, stack.field_77990_d, MODEL_TAGS);
        if (definition != null) {
            return definition.getId();
        }

        definition = findFromTags(slot, stack.field_77990_d, RULE_TAGS);
        if (definition != null) {
            return definition.getId();
        }

        definition = findFromRegistry(slot, stack.func_77973_b());
        if (definition != null) {
            return definition.getId();
        }

        // The last two fallbacks pass the strings from func_77667_c(stack) and func_77658_a()
        // through find's own id, alias and prefix rules.
        definition = EquipmentVisualCatalog.find(stack.func_77973_b().func_77667_c(stack), slot);
        if (definition != null) {
            return definition.getId();
        }

        definition = EquipmentVisualCatalog.find(stack.func_77973_b().func_77658_a(), slot);
        return definition == null ? "" : definition.getId();
    }

    private static ItemStack stackAt(ItemStack[] inventory, int index) {
        return index >= 0 && index < inventory.length ? inventory[index] : null;
    }

    private static EquipmentVisualDefinition findFromTags(
        StalkerEquipmentSlot slot,
        NBTTagCompound tag,
        String[] keys
    ) {
        if (tag == null) {
            return null;
        }
        for (String key : keys) {
            // A present key whose value finds no slot-matching definition does not stop the
            // search; the next key is tried.
            if (tag.func_74764_b(key)) {
                EquipmentVisualDefinition definition = EquipmentVisualCatalog.find(tag.func_74779_i(key), slot);
                if (definition != null) {
                    return definition;
                }
            }
        }
        return null;
    }

    private static EquipmentVisualDefinition findFromRegistry(StalkerEquipmentSlot slot, Item item) {
        // A null registry key becomes "", which find rejects at once, and the suffix searches then
        // find no marker.
        Object keyObject = Item.field_150901_e.func_148750_c(item);
        String registryName = keyObject == null ? "" : keyObject.toString();
        EquipmentVisualDefinition definition = EquipmentVisualCatalog.find(registryName, slot);
        if (definition != null) {
            return definition;
        }

        String lowercaseName = registryName.toLowerCase(Locale.ROOT);
        // Markers are tried in this order and the first one that yields a definition wins. find
        // still checks the slot, so a helmet-prefixed hit is rejected for body armor unless that
        // definition's slot allows it.
        definition = findBySuffix(slot, lowercaseName, "armorset_", "armorset/");
        if (definition != null) {
            return definition;
        }

        definition = findBySuffix(slot, lowercaseName, "armorhelmet_", "helmet/");
        if (definition != null) {
            return definition;
        }

        return findBySuffix(slot, lowercaseName, "helmet_", "helmet/");
    }

    private static EquipmentVisualDefinition findBySuffix(
        StalkerEquipmentSlot slot,
        String registryName,
        String marker,
        String prefix
    ) {
        // Only the first occurrence of the marker is used. Example: "mod:armorset_seva" gives
        // suffix "seva" and looks up "armorset/seva"; "mod:armorset_x/seva" drops everything up to
        // the first slash after the marker, giving the same lookup.
        int index = registryName.indexOf(marker);
        if (index < 0) {
            return null;
        }
        String suffix = registryName.substring(index + marker.length());
        int slash = suffix.indexOf('/');
        if (slash >= 0) {
            suffix = suffix.substring(slash + 1);
        }
        return EquipmentVisualCatalog.find(prefix + suffix, slot);
    }
}
