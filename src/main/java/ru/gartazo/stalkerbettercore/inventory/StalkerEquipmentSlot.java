/*
 * Defines the nine equipment slots of the custom inventory, each with a fixed index, id,
 * translation key, stack limit and kind. Whether an item fits a slot is decided by
 * StalkerItemRules. That decision is given a heuristic verdict: the vanilla armor type for helmet
 * and body armor, otherwise a search for the kind's tokens in the item's normalized registry name,
 * class name and unlocalized names. Slots are found by index through a table built at class load,
 * or by alias strings compared after normalization.
 */
package ru.gartazo.stalkerbettercore.inventory;

import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public enum StalkerEquipmentSlot {
    BODY_ARMOR(0, "body_armor", "stalkerbettercore.slot.body_armor", 1,
            SlotKind.BODY_ARMOR),
    HELMET(1, "helmet", "stalkerbettercore.slot.helmet", 1,
            SlotKind.HELMET),
    DETECTOR(2, "detector", "stalkerbettercore.slot.detector", 1,
            SlotKind.DETECTOR),
    /**
     * The only slot with a stack limit above 1.
     */
    BOLTS(3, "bolts", "stalkerbettercore.slot.bolts", 64, SlotKind.BOLTS),
    ARTIFACT_1(4, "artifact_1", "stalkerbettercore.slot.artifact_1", 1,
            SlotKind.ARTIFACT),
    ARTIFACT_2(5, "artifact_2", "stalkerbettercore.slot.artifact_2", 1,
            SlotKind.ARTIFACT),
    ARTIFACT_3(6, "artifact_3", "stalkerbettercore.slot.artifact_3", 1,
            SlotKind.ARTIFACT),
    ARTIFACT_4(7, "artifact_4", "stalkerbettercore.slot.artifact_4", 1,
            SlotKind.ARTIFACT),
    ARTIFACT_5(8, "artifact_5", "stalkerbettercore.slot.artifact_5", 1,
            SlotKind.ARTIFACT);

    /**
     * Indexes must be unique and within 0 to size()-1. createIndex writes them into an array of
     * exactly that length, so an index out of that range fails class initialization and a
     * duplicate leaves a null hole.
     */
    private final int index;
    private final String id;
    private final String translationKey;
    private final int maxStackSize;
    private final SlotKind kind;

    StalkerEquipmentSlot(int index,
                         String id,
                         String translationKey,
                         int maxStackSize,
                         SlotKind kind) {
        this.index = index;
        this.id = id;
        this.translationKey = translationKey;
        this.maxStackSize = maxStackSize;
        this.kind = kind;
    }

    public int getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public String getKindId() {
        return kind.id;
    }

    /**
     * A null stack gets the slot's own limit. Otherwise the result is the smaller of the rules'
     * answer, which is given the slot limit as its default, and the item's own maximum from
     * func_77976_d. For example, if the rules return 64 for the bolts slot and the item stacks to
     * 16, the result is 16.
     */
    public int getMaxStackSize(ItemStack stack) {
        if (stack == null) {
            return maxStackSize;
        }
        return Math.min(StalkerItemRules.getMaxStackSize(this, stack, maxStackSize), stack.func_77976_d());
    }

    public boolean accepts(ItemStack stack) {
        // A null stack or itemless stack is rejected before the rules are consulted.
        if (stack == null || stack.func_77973_b() == null) {
            return false;
        }
        // The heuristic is always computed and passed in as the default verdict that
        // StalkerItemRules may override.
        return StalkerItemRules.accepts(this, stack, acceptsByHeuristic(stack));
    }

    public static int size() {
        return values().length;
    }

    /**
     * Negative or too-large indexes give null instead of throwing.
     */
    public static StalkerEquipmentSlot fromIndex(int index) {
        return index >= 0 && index < BY_INDEX.length ? BY_INDEX[index] : null;
    }

    public static boolean isEquipmentIndex(int index) {
        return fromIndex(index) != null;
    }

    /**
     * The alias is normalized first, so "Body-Armor" becomes "body_armor" and matches BODY_ARMOR.
     * Kind-level aliases such as "art" match all five artifact slots.
     */
    public boolean matchesAlias(String alias) {
        String normalized = normalize(alias);
        return normalized.equals(id)
                || normalized.equals(kind.id)
                || normalized.equals(kind.name().toLowerCase(Locale.ROOT))
                || kind.matchesAlias(normalized);
    }

    private boolean acceptsByHeuristic(ItemStack stack) {
        Item item = stack.func_77973_b();
        // A vanilla armor piece of the right type is accepted without any name matching.
        if (kind.accepts(item)) {
            return true;
        }

        // Fall back to matching name tokens against registry name, class name and unlocalized names
        String haystack = getSearchableText(item, stack);
        // Tokens match anywhere inside the text, so "bolt" matches a registry name such as
        // "mod_bolts".
        for (String token : kind.tokens) {
            if (haystack.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins with spaces the registry name (when one is found), the fully qualified class name, the
     * unlocalized name and the stack-specific unlocalized name, then normalizes the result. Dots
     * in the class name therefore become underscores.
     */
    static String getSearchableText(Item item, ItemStack stack) {
        StringBuilder builder = new StringBuilder();
        Object registryName = Item.field_150901_e.func_148750_c(item);
        if (registryName != null) {
            builder.append(registryName).append(' ');
        }
        builder.append(item.getClass().getName()).append(' ');
        builder.append(item.func_77658_a()).append(' ');
        builder.append(item.func_77667_c(stack));
        return normalize(builder.toString());
    }

    /**
     * Lowercases the value and maps '-', ':' and '.' to '_', so registry ids and dotted names
     * compare in one form; a null value gives an empty string.
     */
    static String normalize(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT)
                .replace('-', '_')
                .replace(':', '_')
                .replace('.', '_');
    }

    /**
     * Aliases are used only by matchesAlias, and tokens only by the name heuristic.
     */
    private enum SlotKind {
        BODY_ARMOR("body_armor",
                new String[]{"armor", "body", "vest"},
                "armorset", "bodyarmor", "body_armor", "chestplate",
                "stalkerarmor", "bron", "suit", "exo"),
        HELMET("helmet",
                new String[]{"head", "mask"},
                "helmet", "armorhelmet", "headgear", "mask",
                "gasmask", "gasmask", "respirator", "shlem"),
        DETECTOR("detector",
                new String[]{"scanner"},
                "detector", "geiger", "anomaly_scanner", "scanner", "dosimeter"),
        BOLTS("bolts",
                new String[]{"bolt"},
                "bolt", "bolts", "throwing_bolt", "metatelnyy_bolt"),
        ARTIFACT("artifact",
                new String[]{"art", "artifacts", "artefact", "artefacts"},
                "artifact", "artefact", "anomaly_artifact", "art_");

        private final String id;
        private final String[] aliases;
        private final String[] tokens;

        SlotKind(String id, String[] aliases, String... tokens) {
            this.id = id;
            this.aliases = aliases;
            this.tokens = tokens;
        }

        private boolean accepts(Item item) {
            if (!(item instanceof ItemArmor)) {
                return false;
            }
            // Armor type 0 is taken as a helmet and 1 as body armor; any other type falls through
            // to token matching.
            int armorType = ((ItemArmor) item).field_77881_a;
            return (this == HELMET && armorType == 0)
                    || (this == BODY_ARMOR && armorType == 1);
        }

        private boolean matchesAlias(String alias) {
            for (String candidate : aliases) {
                if (alias.equals(candidate)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Declared after the constants, so values() is already populated when this initializer runs.
     */
    private static final StalkerEquipmentSlot[] BY_INDEX = createIndex();

    private static StalkerEquipmentSlot[] createIndex() {
        StalkerEquipmentSlot[] byIndex = new StalkerEquipmentSlot[values().length];
        for (StalkerEquipmentSlot slot : values()) {
            byIndex[slot.index] = slot;
        }
        return byIndex;
    }
}
