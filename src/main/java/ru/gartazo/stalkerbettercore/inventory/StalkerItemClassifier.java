/*
 * Gives a stack one category using its rule stats, its accepted equipment slots and its searchable
 * text. Checks run in a fixed order (weapon, armor, artifact, consumable, then generic), so the
 * first match wins. Item class strings are normalized first and then compared by exact equality.
 */
package ru.gartazo.stalkerbettercore.inventory;

import java.util.List;
import java.util.Locale;

import net.minecraft.item.ItemStack;

public final class StalkerItemClassifier {
    private StalkerItemClassifier() {
    }

    public static StalkerItemCategory getCategory(ItemStack stack) {
        StalkerItemStats stats = StalkerItemRules.getStats(stack);
        String itemClass = normalizeItemClass(stats);

        // Weapon checks come first, so a stack with weapon data that also accepts a helmet slot is
        // classed as WEAPON.
        if ("weapon".equals(itemClass)
                || "gun".equals(itemClass)
                || StalkerInventoryItemActions.hasWeaponData(stack)
                || hasWeaponSearchMarker(stack)) {
            return StalkerItemCategory.WEAPON;
        }
        if (isArmor(stack, itemClass)) {
            return StalkerItemCategory.ARMOR;
        }
        if (isArtifact(stack, itemClass)) {
            return StalkerItemCategory.ARTIFACT;
        }
        // Any nonzero use effect, including a negative one, is enough for CONSUMABLE.
        if ("medical".equals(itemClass)
                || "consumable".equals(itemClass)
                || stats.isQuickUsable()
                || stats.hasUseEffect()) {
            return StalkerItemCategory.CONSUMABLE;
        }
        return StalkerItemCategory.GENERIC;
    }

    /**
     * Lowercases the class, turns '-', ':' and '.' into '_', then trims it. "Weapon-Pistol"
     * becomes "weapon_pistol", which does not equal "weapon". Null stats give "".
     */
    public static String normalizeItemClass(StalkerItemStats stats) {
        return stats == null
                ? ""
                : stats.getItemClass().toLowerCase(Locale.ROOT)
                .replace('-', '_')
                .replace(':', '_')
                .replace('.', '_')
                .trim();
    }

    /**
     * Matches either by class name or by any accepted slot being body armor or a helmet.
     */
    private static boolean isArmor(ItemStack stack, String itemClass) {
        if ("armor".equals(itemClass) || "helmet".equals(itemClass)) {
            return true;
        }
        List<StalkerEquipmentSlot> slots = StalkerItemRules.getAcceptedSlots(stack);
        for (StalkerEquipmentSlot slot : slots) {
            if (slot == StalkerEquipmentSlot.BODY_ARMOR || slot == StalkerEquipmentSlot.HELMET) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts both spellings, or any accepted slot whose kind id is "artifact". Null slots are
     * skipped.
     */
    private static boolean isArtifact(ItemStack stack, String itemClass) {
        if ("artifact".equals(itemClass) || "artefact".equals(itemClass)) {
            return true;
        }
        List<StalkerEquipmentSlot> slots = StalkerItemRules.getAcceptedSlots(stack);
        for (StalkerEquipmentSlot slot : slots) {
            if (slot != null && "artifact".equals(slot.getKindId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasWeaponSearchMarker(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return false;
        }
        String searchText = StalkerEquipmentSlot.getSearchableText(stack.func_77973_b(), stack);
        // This is a substring match, so any text containing "weapon" anywhere counts.
        return searchText.contains("weapon") || searchText.contains("goodguns");
    }
}
