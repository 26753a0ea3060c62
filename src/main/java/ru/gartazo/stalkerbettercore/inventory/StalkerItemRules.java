/*
 * Resolves per-item inventory rules by combining configured text entries with per-stack NBT
 * overrides. Config entries are parsed into an ordered rule list, lazily on the first lookup or
 * again whenever rebuild is called. A stack's rule is found by an NBT rule-id marker first, then
 * by wildcard patterns tested against searchable text from StalkerEquipmentSlot. Each public query
 * takes its value from the stack's own NBT tag first, then from the matched rule, and then from
 * the caller's fallback or a config default. Wear is stored as vanilla durability for damageable
 * items, or as a 0–100 float in NBT for everything else.
 */
package ru.gartazo.stalkerbettercore.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import ru.gartazo.stalkerbettercore.config.Config;

public final class StalkerItemRules
{
    /**
     * Slot marker keys, holding comma-separated slot aliases; the first key is checked before the
     * alternate. A present marker overrides any rule's slot list.
     */
    private static final String NBT_SLOT = "StalkerEquipmentSlot";
    private static final String NBT_SLOT_ALT = "sbcSlot";
    /**
     * Rule marker keys that name a rule id directly; they are matched after both sides are
     * normalized, and before any pattern search.
     */
    private static final String NBT_RULE = "StalkerItemRule";
    private static final String NBT_RULE_ALT = "sbcRule";
    /**
     * Per-stack override keys read by getStats and getMaxStackSize; when present in the stack's
     * tag, each wins over the matched rule's value.
     */
    private static final String NBT_WEIGHT = "sbcWeight";
    private static final String NBT_MAX_STACK = "sbcMaxStack";
    private static final String NBT_CARRY = "sbcCarryBonus";
    private static final String NBT_PHYSICAL = "sbcProtectionPhysical";
    private static final String NBT_BULLET = "sbcProtectionBullet";
    private static final String NBT_RADIATION = "sbcProtectionRadiation";
    private static final String NBT_CHEMICAL = "sbcProtectionChemical";
    private static final String NBT_FIRE = "sbcProtectionFire";
    private static final String NBT_ELECTRIC = "sbcProtectionElectric";
    private static final String NBT_PSI = "sbcProtectionPsi";
    private static final String NBT_MOVEMENT = "sbcMovementModifier";
    private static final String NBT_CLASS = "sbcItemClass";
    private static final String NBT_QUICK_USE = "sbcQuickUse";
    private static final String NBT_CONSUME_ON_USE = "sbcConsumeOnUse";
    private static final String NBT_USE_HEALTH = "sbcUseHealth";
    private static final String NBT_USE_FOOD = "sbcUseFood";
    private static final String NBT_USE_SATURATION = "sbcUseSaturation";
    private static final String NBT_USE_RADIATION = "sbcUseRadiation";
    private static final String NBT_USE_BLEEDING = "sbcUseBleeding";
    private static final String NBT_USE_WOUNDS = "sbcUseWounds";
    private static final String NBT_USE_PSI = "sbcUsePsi";
    private static final String NBT_PASSIVE_RADIATION = "sbcPassiveRadiation";
    private static final String NBT_PASSIVE_PSI = "sbcPassivePsi";
    /**
     * Custom condition on a 0–100 scale; the alternate key may hold a 0–1 fraction or a
     * percentage, and is converted by normalizeCondition.
     */
    private static final String NBT_CONDITION = "sbcCondition";
    private static final String NBT_CONDITION_ALT = "StalkerCondition";
    /**
     * Parsed rules in config order, replaced as a whole by rebuild; null until first load. When
     * several patterns match a stack, the earliest rule wins.
     */
    private static List<ItemRule> rules;

    private StalkerItemRules()
    {
    }

    /**
     * Re-reads config entries and drops blank entries and those with neither id nor pattern, then
     * publishes a fresh unmodifiable list; later lookups see the new rules.
     */
    public static synchronized void rebuild()
    {
        List<ItemRule> parsedRules = new ArrayList<ItemRule>();
        // A null array still leaves rules set to an empty, non-null list, so ensureLoaded does not
        // reparse on every lookup.
        String[] entries = Config.getEffectiveItemRuleEntries();

        if (entries != null)
        {
            for (String entry : entries)
            {
                ItemRule parsed = ItemRule.parse(entry);

                if (parsed != null)
                {
                    parsedRules.add(parsed);
                }
            }
        }

        rules = Collections.unmodifiableList(parsedRules);
    }

    /**
     * Decides slot eligibility in three tiers: the stack's slot marker, then a matched rule with a
     * non-empty slot set, then the caller's fallback. A rule without slots does not restrict
     * anything. A null slot, stack or item gives false whatever the fallback is.
     */
    public static boolean accepts(StalkerEquipmentSlot slot, ItemStack stack, boolean fallbackResult)
    {
        if (slot == null || stack == null || stack.func_77973_b() == null)
        {
            return false;
        }

        String marker = getSlotMarker(stack);

        // An empty marker counts as absent; getSlotMarker returns "" when there is no tag or no
        // key.
        if (marker.length() > 0)
        {
            return markerAllows(slot, marker);
        }

        ItemRule rule = findRule(stack);

        if (rule != null && rule.hasSlotRestrictions())
        {
            return rule.accepts(slot);
        }

        return fallbackResult;
    }

    /**
     * Resolution order: a positive NBT value, then a positive rule value, then the fallback, with
     * a floor of 1. Example: tag 0 and rule max 16 give 16; no tag, no rule and fallback 0 give 1.
     */
    public static int getMaxStackSize(StalkerEquipmentSlot slot, ItemStack stack, int fallbackMaxStackSize)
    {
        if (stack == null)
        {
            return Math.max(1, fallbackMaxStackSize);
        }

        int maxStack = readInt(stack.field_77990_d, NBT_MAX_STACK, -1);

        // A zero or negative stored value is treated as unset, the same as a missing key, which
        // reads as -1.
        if (maxStack <= 0)
        {
            ItemRule rule = findRule(stack);
            maxStack = rule == null ? fallbackMaxStackSize : rule.getMaxStackSize(fallbackMaxStackSize);
        }

        return Math.max(1, maxStack);
    }

    /**
     * Builds every stat from its tag key if present, else from the rule, else from a neutral
     * default (0, false, "", or Config.defaultItemWeight for weight). A tag override applies even
     * when no rule matches the stack.
     */
    public static StalkerItemStats getStats(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return StalkerItemStats.EMPTY;
        }

        ItemRule rule = findRule(stack);
        NBTTagCompound tag = stack.field_77990_d;

        // Arguments are positional, so this order must stay aligned with the StalkerItemStats
        // constructor's parameter order.
        return new StalkerItemStats(
            readString(tag, NBT_CLASS, rule == null ? "" : rule.itemClass),
            readFloat(tag, NBT_WEIGHT, rule == null ? Config.defaultItemWeight : rule.getWeight(Config.defaultItemWeight)),
            readFloat(tag, NBT_CARRY, rule == null ? 0.0F : rule.carryBonus),
            readFloat(tag, NBT_PHYSICAL, rule == null ? 0.0F : rule.physicalProtection),
            readFloat(tag, NBT_BULLET, rule == null ? 0.0F : rule.bulletProtection),
            readFloat(tag, NBT_RADIATION, rule == null ? 0.0F : rule.radiationProtection),
            readFloat(tag, NBT_CHEMICAL, rule == null ? 0.0F : rule.chemicalProtection),
            readFloat(tag, NBT_FIRE, rule == null ? 0.0F : rule.fireProtection),
            readFloat(tag, NBT_ELECTRIC, rule == null ? 0.0F : rule.electricProtection),
            readFloat(tag, NBT_PSI, rule == null ? 0.0F : rule.psiProtection),
            readFloat(tag, NBT_MOVEMENT, rule == null ? 0.0F : rule.movementModifier),
            readBoolean(tag, NBT_QUICK_USE, rule != null && rule.quickUsable),
            readBoolean(tag, NBT_CONSUME_ON_USE, rule != null && rule.consumeOnUse),
            readFloat(tag, NBT_USE_HEALTH, rule == null ? 0.0F : rule.useHealth),
            readInt(tag, NBT_USE_FOOD, rule == null ? 0 : rule.useFood),
            readFloat(tag, NBT_USE_SATURATION, rule == null ? 0.0F : rule.useSaturation),
            readFloat(tag, NBT_USE_RADIATION, rule == null ? 0.0F : rule.useRadiation),
            readFloat(tag, NBT_USE_BLEEDING, rule == null ? 0.0F : rule.useBleeding),
            readFloat(tag, NBT_USE_WOUNDS, rule == null ? 0.0F : rule.useWounds),
            readFloat(tag, NBT_USE_PSI, rule == null ? 0.0F : rule.usePsi),
            readFloat(tag, NBT_PASSIVE_RADIATION, rule == null ? 0.0F : rule.passiveRadiation),
            readFloat(tag, NBT_PASSIVE_PSI, rule == null ? 0.0F : rule.passivePsi)
        );
    }

    /**
     * Total weight is the stack count times the per-item weight; for example, 4 items at 2.5 give
     * 10.0. A null stack or a count of zero or less weighs 0.
     */
    public static float getWeight(ItemStack stack)
    {
        if (stack == null || stack.field_77994_a <= 0)
        {
            return 0.0F;
        }

        return stack.field_77994_a * getStats(stack).getWeightPerItem();
    }

    /**
     * Uses the same precedence as accepts but returns the list of slots. In the fallback tier,
     * each slot's own accepts check is asked in enum order.
     */
    public static List<StalkerEquipmentSlot> getAcceptedSlots(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return Collections.emptyList();
        }

        String marker = getSlotMarker(stack);

        // A marker whose pieces match no alias gives an empty list, so such a marker blocks every
        // slot.
        if (marker.length() > 0)
        {
            return slotsForMarker(marker);
        }

        ItemRule rule = findRule(stack);

        if (rule != null && rule.hasSlotRestrictions())
        {
            return rule.getSlots();
        }

        List<StalkerEquipmentSlot> accepted = new ArrayList<StalkerEquipmentSlot>();

        for (StalkerEquipmentSlot slot : StalkerEquipmentSlot.values())
        {
            if (slot.accepts(stack))
            {
                accepted.add(slot);
            }
        }

        return accepted;
    }

    /**
     * Returns "" when no rule matches, including for a null stack.
     */
    public static String getRuleId(ItemStack stack)
    {
        ItemRule rule = findRule(stack);
        return rule == null ? "" : rule.id;
    }

    /**
     * 1.0 means full condition. A custom condition wins over durability; for example, sbcCondition
     * 40 gives 0.4. A damageable item with max damage 250 and damage 50 gives 1 - 0.2 = 0.8.
     * Anything else gives 1.0.
     */
    public static float getConditionRatio(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return 1.0F;
        }

        float condition = getCustomCondition(stack);

        // NaN is the sentinel for "no custom condition stored".
        if (!Float.isNaN(condition))
        {
            return clamp(condition / 100.0F, 0.0F, 1.0F);
        }

        if (stack.func_77984_f() && stack.func_77958_k() > 0)
        {
            return clamp(1.0F - (stack.func_77960_j() / (float)stack.func_77958_k()), 0.0F, 1.0F);
        }

        return 1.0F;
    }

    /**
     * True for damageable items, or for stacks carrying either condition key.
     */
    public static boolean hasVisibleCondition(ItemStack stack)
    {
        return stack != null && (stack.func_77984_f() || !Float.isNaN(getCustomCondition(stack)));
    }

    /**
     * Applies wear and returns true once the stack count reaches zero or below, so the caller can
     * remove the stack. Damageable items take vanilla damage; other items lose NBT condition, and
     * reaching 0 consumes one item and resets condition to 100 for the rest. Zero or negative
     * damage does nothing.
     */
    public static boolean damageCondition(ItemStack stack, EntityLivingBase wearer, float conditionDamage)
    {
        if (stack == null || stack.func_77973_b() == null || conditionDamage <= 0.0F)
        {
            return false;
        }

        if (stack.func_77984_f())
        {
            // Rounded damage is at least 1, so 0.4 still costs one point, while 2.6 costs 3.
            stack.func_77972_a(Math.max(1, Math.round(conditionDamage)), wearer);
            return stack.field_77994_a <= 0;
        }

        // Writes always go to the primary key, even when the value was read from the alternate.
        // Afterwards the primary key shadows the alternate, because getCustomCondition checks the
        // primary first.
        NBTTagCompound tag = getOrCreateTag(stack);
        float current = getCustomCondition(stack);

        if (Float.isNaN(current))
        {
            // A stack with no tracked condition starts from full, 100.
            current = 100.0F;
        }

        // Overshoot does not carry over: condition 10 with damage 30 goes to 0, one item is lost,
        // and the rest reset to 100.
        current = Math.max(0.0F, current - conditionDamage);
        tag.func_74776_a(NBT_CONDITION, current);

        if (current > 0.0F)
        {
            return false;
        }

        stack.field_77994_a--;
        // The reset applies to the remaining items, which share this one tag.
        tag.func_74776_a(NBT_CONDITION, 100.0F);
        return stack.field_77994_a <= 0;
    }

    /**
     * Tries an explicit rule marker by normalized id first. If no id matches, it falls through to
     * pattern matching, taking the first matching rule in config order. Returns null when neither
     * path hits.
     */
    private static ItemRule findRule(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return null;
        }

        // Lazy load, so lookups made before any explicit rebuild still see the configured rules.
        ensureLoaded();
        String marker = getRuleMarker(stack);

        if (marker.length() > 0)
        {
            // normalize makes ids case-insensitive and treats '-', ':', '.' and '_' alike, so
            // "Mod:Gas-Mask" and "mod_gas_mask" match.
            String normalizedMarker = normalize(marker);

            for (ItemRule rule : rules)
            {
                if (normalize(rule.id).equals(normalizedMarker))
                {
                    return rule;
                }
            }
        }

        // Patterns were normalized at parse time and are tested against this text through the
        // wildcard matcher.
        String haystack = StalkerEquipmentSlot.getSearchableText(stack.func_77973_b(), stack);

        for (ItemRule rule : rules)
        {
            if (rule.matches(haystack))
            {
                return rule;
            }
        }

        return null;
    }

    /**
     * Synchronized on the class, as rebuild is, so concurrent first lookups parse the config only
     * once.
     */
    private static synchronized void ensureLoaded()
    {
        if (rules == null)
        {
            rebuild();
        }
    }

    /**
     * The primary key is checked before the alternate. A primary key that is present but empty
     * returns "" without consulting the alternate.
     */
    private static String getSlotMarker(ItemStack stack)
    {
        if (stack == null || stack.field_77990_d == null)
        {
            return "";
        }

        if (stack.field_77990_d.func_74764_b(NBT_SLOT))
        {
            return stack.field_77990_d.func_74779_i(NBT_SLOT);
        }

        if (stack.field_77990_d.func_74764_b(NBT_SLOT_ALT))
        {
            return stack.field_77990_d.func_74779_i(NBT_SLOT_ALT);
        }

        return "";
    }

    /**
     * Same precedence as the slot marker: primary key, then alternate, else "".
     */
    private static String getRuleMarker(ItemStack stack)
    {
        if (stack == null || stack.field_77990_d == null)
        {
            return "";
        }

        if (stack.field_77990_d.func_74764_b(NBT_RULE))
        {
            return stack.field_77990_d.func_74779_i(NBT_RULE);
        }

        if (stack.field_77990_d.func_74764_b(NBT_RULE_ALT))
        {
            return stack.field_77990_d.func_74779_i(NBT_RULE_ALT);
        }

        return "";
    }

    /**
     * Splits the marker on commas and trims each piece, then tests it against the slot's aliases;
     * any single match allows the slot. Pieces are not passed through normalize here, unlike slot
     * lists in rule entries.
     */
    private static boolean markerAllows(StalkerEquipmentSlot slot, String marker)
    {
        String[] markers = marker.split(",");

        for (String value : markers)
        {
            if (slot.matchesAlias(value.trim()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects allowed slots in enum declaration order.
     */
    private static List<StalkerEquipmentSlot> slotsForMarker(String marker)
    {
        List<StalkerEquipmentSlot> slots = new ArrayList<StalkerEquipmentSlot>();

        for (StalkerEquipmentSlot slot : StalkerEquipmentSlot.values())
        {
            if (markerAllows(slot, marker))
            {
                slots.add(slot);
            }
        }

        return slots;
    }

    /**
     * These readers return the stored value only when the tag exists and has the key. An explicit
     * stored zero therefore still overrides a rule.
     */
    private static float readFloat(NBTTagCompound tag, String key, float fallback)
    {
        return tag != null && tag.func_74764_b(key) ? tag.func_74760_g(key) : fallback;
    }

    private static int readInt(NBTTagCompound tag, String key, int fallback)
    {
        return tag != null && tag.func_74764_b(key) ? tag.func_74762_e(key) : fallback;
    }

    private static String readString(NBTTagCompound tag, String key, String fallback)
    {
        return tag != null && tag.func_74764_b(key) ? tag.func_74779_i(key) : fallback;
    }

    private static boolean readBoolean(NBTTagCompound tag, String key, boolean fallback)
    {
        return tag != null && tag.func_74764_b(key) ? tag.func_74767_n(key) : fallback;
    }

    /**
     * Attaches a new tag when absent, so the condition written by damageCondition stays on the
     * stack.
     */
    private static NBTTagCompound getOrCreateTag(ItemStack stack)
    {
        if (stack.field_77990_d == null)
        {
            stack.field_77990_d = new NBTTagCompound();
        }

        return stack.field_77990_d;
    }

    /**
     * Returns a 0–100 condition, or NaN when none is stored. The primary key is returned
     * unclamped, while the alternate is converted: 0.75 gives 75, 60 gives 60, and 150 gives 100.
     */
    private static float getCustomCondition(ItemStack stack)
    {
        if (stack == null || stack.field_77990_d == null)
        {
            return Float.NaN;
        }

        if (stack.field_77990_d.func_74764_b(NBT_CONDITION))
        {
            return stack.field_77990_d.func_74760_g(NBT_CONDITION);
        }

        if (stack.field_77990_d.func_74764_b(NBT_CONDITION_ALT))
        {
            return normalizeCondition(stack.field_77990_d.func_74760_g(NBT_CONDITION_ALT)) * 100.0F;
        }

        return Float.NaN;
    }

    /**
     * Values above 1 are read as percentages and all others as fractions. So 1.0 stays 1.0, 1.5
     * becomes 0.015, and negatives clamp to 0.
     */
    private static float normalizeCondition(float condition)
    {
        if (condition > 1.0F)
        {
            return clamp(condition / 100.0F, 0.0F, 1.0F);
        }

        return clamp(condition, 0.0F, 1.0F);
    }

    private static float clamp(float value, float min, float max)
    {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Wildcard rules: "*" matches anything, otherwise only equality, "*x*" for contains, "*x" for
     * suffix and "x*" for prefix. A '*' in the middle is literal, and an empty pattern never
     * matches; "**" leaves an empty contains test and so matches everything.
     */
    private static boolean matches(String value, String pattern)
    {
        if (pattern.length() == 0)
        {
            return false;
        }

        if ("*".equals(pattern) || value.equals(pattern))
        {
            return true;
        }

        if (pattern.startsWith("*") && pattern.endsWith("*"))
        {
            return value.contains(pattern.substring(1, pattern.length() - 1));
        }

        if (pattern.startsWith("*"))
        {
            return value.endsWith(pattern.substring(1));
        }

        if (pattern.endsWith("*"))
        {
            return value.startsWith(pattern.substring(0, pattern.length() - 1));
        }

        return false;
    }

    /**
     * Null becomes "". The trim runs after the replacements, which only swap single characters.
     */
    private static String normalize(String value)
    {
        return value == null ? "" : value.toLowerCase(Locale.ROOT).replace('-', '_').replace(':', '_').replace('.', '_').trim();
    }

    /**
     * Immutable rule built from one config entry. A NaN weight means unset, a maxStackSize of 0 or
     * less means unset, and an empty slot set means no restriction.
     */
    private static final class ItemRule
    {
        private final String id;
        private final String itemClass;
        private final Set<StalkerEquipmentSlot> slots;
        private final List<String> patterns;
        private final int maxStackSize;
        private final float weight;
        private final float carryBonus;
        private final float physicalProtection;
        private final float bulletProtection;
        private final float radiationProtection;
        private final float chemicalProtection;
        private final float fireProtection;
        private final float electricProtection;
        private final float psiProtection;
        private final float movementModifier;
        private final boolean quickUsable;
        private final boolean consumeOnUse;
        private final float useHealth;
        private final int useFood;
        private final float useSaturation;
        private final float useRadiation;
        private final float useBleeding;
        private final float useWounds;
        private final float usePsi;
        private final float passiveRadiation;
        private final float passivePsi;

        private ItemRule(
            String id,
            String itemClass,
            Set<StalkerEquipmentSlot> slots,
            List<String> patterns,
            int maxStackSize,
            float weight,
            float carryBonus,
            float physicalProtection,
            float bulletProtection,
            float radiationProtection,
            float chemicalProtection,
            float fireProtection,
            float electricProtection,
            float psiProtection,
            float movementModifier,
            boolean quickUsable,
            boolean consumeOnUse,
            float useHealth,
            int useFood,
            float useSaturation,
            float useRadiation,
            float useBleeding,
            float useWounds,
            float usePsi,
            float passiveRadiation,
            float passivePsi
        )
        {
            this.id = id;
            this.itemClass = itemClass;
            this.slots = slots;
            this.patterns = patterns;
            this.maxStackSize = maxStackSize;
            this.weight = weight;
            this.carryBonus = carryBonus;
            this.physicalProtection = physicalProtection;
            this.bulletProtection = bulletProtection;
            this.radiationProtection = radiationProtection;
            this.chemicalProtection = chemicalProtection;
            this.fireProtection = fireProtection;
            this.electricProtection = electricProtection;
            this.psiProtection = psiProtection;
            this.movementModifier = movementModifier;
            this.quickUsable = quickUsable;
            this.consumeOnUse = consumeOnUse;
            this.useHealth = useHealth;
            this.useFood = useFood;
            this.useSaturation = useSaturation;
            this.useRadiation = useRadiation;
            this.useBleeding = useBleeding;
            this.useWounds = useWounds;
            this.usePsi = usePsi;
            this.passiveRadiation = passiveRadiation;
            this.passivePsi = passivePsi;
        }

        /**
         * Expects semicolon-separated key=value pairs; keys are case-insensitive and have aliases,
         * and unknown keys or pieces without '=' are skipped. A repeated scalar key overwrites the
         * earlier value, while slots and patterns accumulate. Example:
         * "id=medkit;pattern=*medkit*;health=5" gives a quick-usable rule that is consumed on use.
         */
        private static ItemRule parse(String entry)
        {
            if (entry == null || entry.trim().length() == 0)
            {
                return null;
            }

            String id = "";
            String itemClass = "";
            Set<StalkerEquipmentSlot> slots = EnumSet.noneOf(StalkerEquipmentSlot.class);
            List<String> patterns = new ArrayList<String>();
            int maxStackSize = -1;
            float weight = Float.NaN;
            float carryBonus = 0.0F;
            float physicalProtection = 0.0F;
            float bulletProtection = 0.0F;
            float radiationProtection = 0.0F;
            float chemicalProtection = 0.0F;
            float fireProtection = 0.0F;
            float electricProtection = 0.0F;
            float psiProtection = 0.0F;
            float movementModifier = 0.0F;
            boolean quickUsable = false;
            boolean consumeOnUse = false;
            boolean consumeGiven = false;
            float useHealth = 0.0F;
            int useFood = 0;
            float useSaturation = 0.0F;
            float useRadiation = 0.0F;
            float useBleeding = 0.0F;
            float useWounds = 0.0F;
            float usePsi = 0.0F;
            float passiveRadiation = 0.0F;
            float passivePsi = 0.0F;

            for (String part : entry.split(";"))
            {
                // A limit of 2 keeps any further '=' inside the value.
                String[] keyValue = part.split("=", 2);

                if (keyValue.length != 2)
                {
                    continue;
                }

                String key = keyValue[0].trim().toLowerCase(Locale.ROOT);
                String value = keyValue[1].trim();

                if ("id".equals(key))
                {
                    id = value;
                }
                else if ("class".equals(key) || "type".equals(key))
                {
                    itemClass = value;
                }
                else if ("slot".equals(key) || "slots".equals(key))
                {
                    addSlots(slots, value);
                }
                else if ("pattern".equals(key) || "patterns".equals(key))
                {
                    addPatterns(patterns, value);
                }
                else if ("max".equals(key) || "maxstack".equals(key))
                {
                    // Unparseable numbers keep the previous value, here -1 (unset).
                    maxStackSize = parseInt(value, maxStackSize);
                }
                else if ("weight".equals(key))
                {
                    weight = parseFloat(value, weight);
                }
                else if ("carry".equals(key) || "maxweight".equals(key))
                {
                    carryBonus = parseFloat(value, carryBonus);
                }
                else if ("physical".equals(key))
                {
                    physicalProtection = parseFloat(value, physicalProtection);
                }
                else if ("bullet".equals(key))
                {
                    bulletProtection = parseFloat(value, bulletProtection);
                }
                else if ("radiation".equals(key))
                {
                    radiationProtection = parseFloat(value, radiationProtection);
                }
                else if ("chemical".equals(key))
                {
                    chemicalProtection = parseFloat(value, chemicalProtection);
                }
                else if ("fire".equals(key))
                {
                    fireProtection = parseFloat(value, fireProtection);
                }
                else if ("electric".equals(key) || "electricity".equals(key))
                {
                    electricProtection = parseFloat(value, electricProtection);
                }
                else if ("psi".equals(key))
                {
                    psiProtection = parseFloat(value, psiProtection);
                }
                else if ("movement".equals(key) || "speed".equals(key))
                {
                    movementModifier = parseFloat(value, movementModifier);
                }
                else if ("quickuse".equals(key) || "use".equals(key))
                {
                    quickUsable = parseBoolean(value, quickUsable);
                }
                else if ("consume".equals(key) || "consumeonuse".equals(key))
                {
                    // consumeGiven records that the key appeared, even with false, so the default
                    // below cannot override an explicit choice.
                    consumeOnUse = parseBoolean(value, consumeOnUse);
                    consumeGiven = true;
                }
                else if ("health".equals(key) || "heal".equals(key))
                {
                    useHealth = parseFloat(value, useHealth);
                }
                else if ("food".equals(key) || "hunger".equals(key))
                {
                    useFood = parseInt(value, useFood);
                }
                else if ("saturation".equals(key))
                {
                    useSaturation = parseFloat(value, useSaturation);
                }
                else if ("useradiation".equals(key) || "radiationuse".equals(key) || "antirad".equals(key))
                {
                    useRadiation = parseFloat(value, useRadiation);
                }
                else if ("usebleeding".equals(key) || "bleedinguse".equals(key) || "bleeding".equals(key))
                {
                    useBleeding = parseFloat(value, useBleeding);
                }
                else if ("usewounds".equals(key) || "woundsuse".equals(key) || "wounds".equals(key))
                {
                    useWounds = parseFloat(value, useWounds);
                }
                else if ("usepsi".equals(key) || "psiuse".equals(key))
                {
                    usePsi = parseFloat(value, usePsi);
                }
                else if ("passiveradiation".equals(key) || "emitradiation".equals(key))
                {
                    passiveRadiation = parseFloat(value, passiveRadiation);
                }
                else if ("passivepsi".equals(key) || "emitpsi".equals(key))
                {
                    passivePsi = parseFloat(value, passivePsi);
                }
            }

            // An entry needs an id or at least one pattern. An id-only rule is reachable only
            // through a rule marker, since it has no pattern to match.
            if (id.length() == 0 && patterns.isEmpty())
            {
                return null;
            }

            // Any non-zero use effect forces quick-use, even when quickuse=false was written
            // explicitly.
            if (!quickUsable &&
                (useHealth != 0.0F || useFood != 0 || useSaturation != 0.0F || useRadiation != 0.0F ||
                useBleeding != 0.0F || useWounds != 0.0F || usePsi != 0.0F))
            {
                quickUsable = true;
            }

            // Quick-usable items are consumed by default unless a consume key appeared.
            if (!consumeOnUse && quickUsable && !consumeGiven)
            {
                consumeOnUse = true;
            }

            return new ItemRule(
                id,
                itemClass,
                Collections.unmodifiableSet(slots),
                Collections.unmodifiableList(patterns),
                maxStackSize,
                weight,
                carryBonus,
                physicalProtection,
                bulletProtection,
                radiationProtection,
                chemicalProtection,
                fireProtection,
                electricProtection,
                psiProtection,
                movementModifier,
                quickUsable,
                consumeOnUse,
                useHealth,
                useFood,
                useSaturation,
                useRadiation,
                useBleeding,
                useWounds,
                usePsi,
                passiveRadiation,
                passivePsi
            );
        }

        private boolean hasSlotRestrictions()
        {
            return !this.slots.isEmpty();
        }

        private boolean accepts(StalkerEquipmentSlot slot)
        {
            return this.slots.contains(slot);
        }

        private List<StalkerEquipmentSlot> getSlots()
        {
            // The set is an EnumSet view, so this list comes out in enum declaration order.
            return Collections.unmodifiableList(new ArrayList<StalkerEquipmentSlot>(this.slots));
        }

        private int getMaxStackSize(int fallback)
        {
            // Only a positive configured value is used; otherwise the caller's fallback applies.
            return this.maxStackSize > 0 ? this.maxStackSize : fallback;
        }

        private float getWeight(float fallback)
        {
            // NaN marks "no weight key", so an explicit weight of 0 is kept.
            return Float.isNaN(this.weight) ? fallback : this.weight;
        }

        /**
         * The rule matches when any one of its patterns matches.
         */
        private boolean matches(String haystack)
        {
            for (String pattern : this.patterns)
            {
                if (StalkerItemRules.matches(haystack, pattern))
                {
                    return true;
                }
            }

            return false;
        }

        /**
         * Normalizes each comma piece and adds every slot whose alias matches it. Unknown names
         * add nothing, so a slot key with only unknown names leaves the rule unrestricted.
         */
        private static void addSlots(Set<StalkerEquipmentSlot> slots, String value)
        {
            for (String slotId : value.split(","))
            {
                String normalized = normalize(slotId);

                for (StalkerEquipmentSlot slot : StalkerEquipmentSlot.values())
                {
                    if (slot.matchesAlias(normalized))
                    {
                        slots.add(slot);
                    }
                }
            }
        }

        /**
         * Pieces that are empty after normalization are dropped.
         */
        private static void addPatterns(List<String> patterns, String value)
        {
            for (String pattern : value.split(","))
            {
                String normalized = normalize(pattern);

                if (normalized.length() > 0)
                {
                    patterns.add(normalized);
                }
            }
        }

        private static int parseInt(String value, int fallback)
        {
            try
            {
                return Integer.parseInt(value);
            }
            catch (NumberFormatException ignored)
            {
                return fallback;
            }
        }

        /**
         * Float.parseFloat also accepts forms such as "NaN" and a trailing 'f'; a NaN weight reads
         * as unset.
         */
        private static float parseFloat(String value, float fallback)
        {
            try
            {
                return Float.parseFloat(value);
            }
            catch (NumberFormatException ignored)
            {
                return fallback;
            }
        }

        /**
         * Accepts true/yes/1/on and false/no/0/off in any case; any other word keeps the prior
         * value.
         */
        private static boolean parseBoolean(String value, boolean fallback)
        {
            String normalized = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);

            if ("true".equals(normalized) || "yes".equals(normalized) || "1".equals(normalized) || "on".equals(normalized))
            {
                return true;
            }

            if ("false".equals(normalized) || "no".equals(normalized) || "0".equals(normalized) || "off".equals(normalized))
            {
                return false;
            }

            return fallback;
        }
    }
}
