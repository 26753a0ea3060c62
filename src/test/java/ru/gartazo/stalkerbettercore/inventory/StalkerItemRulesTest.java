/*
 * Checks how item rules are built from config strings and built-in entries, how NBT keys override
 * or select a rule, how condition is read and worn down, and which equipment slots accept a stack.
 * Rules are rebuilt from Config by StalkerItemRules.rebuild(), so every test that changes Config
 * must call it before querying. The setup restores the original config and rebuilds before each
 * test, so that no test sees another's rules.
 */
package ru.gartazo.stalkerbettercore.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot.*;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Before;
import org.junit.Test;

import ru.gartazo.stalkerbettercore.config.Config;

/** Item rules from the config and from NBT, condition, and slot acceptance by marker, rule and name. */
public class StalkerItemRulesTest {
    /**
     * Captured when the class loads, before any test replaces the entries, so it can be put back
     * before each test.
     */
    private static final String[] CONFIG_RULES = Config.itemRuleEntries;

    @Before
    public void defaultRules() {
        Config.itemRuleEntries = CONFIG_RULES;
        Config.includeBuiltInItemRules = true;
        StalkerItemRules.rebuild();
    }

    @Test
    public void configRulesComeBeforeTheBuiltInOnesAndFillTheStats() {
        // A config rule is semicolon-separated key=value pairs with comma lists for slots and
        // patterns, where * matches any run of characters. The broken entry holds values that
        // cannot be parsed.
        Config.itemRuleEntries = new String[] {
            "id=vest;class=armor;slots=body_armor,helmet;patterns=mod:vest*;max=2;weight=4;carry=5;bullet=0.3;movement=-0.1;useWounds=-10",
            "id=heavy_medkit;patterns=*:medkit*;weight=2.5",
            "id=broken;patterns=mod:broken*;weight=lots;max=x",
            "id=canteen;patterns=mod:canteen*;health=2;consume=false"};
        StalkerItemRules.rebuild();
        ItemStack vest = stack("mod:vest_green", 3);
        StalkerItemStats stats = StalkerItemRules.getStats(vest);
        assertEquals("armor", stats.getItemClass());
        // Weight is per item: 4 per vest times a stack of 3 gives 12.
        assertEquals(12.0F, StalkerItemRules.getWeight(vest), 0.001F);
        assertEquals(5.0F, stats.getCarryBonus(), 0.0F);
        assertEquals(0.3F, stats.getBulletProtection(), 0.0F);
        assertEquals(-0.1F, stats.getMovementModifier(), 0.0F);
        assertEquals(-10.0F, stats.getUseWounds(), 0.0F);
        // The vest rule has a use effect and no consume key, and it comes out as both quick-usable
        // and consumed on use.
        assertTrue(stats.isQuickUsable() && stats.isConsumeOnUse());
        assertEquals(Arrays.asList(BODY_ARMOR, HELMET), StalkerItemRules.getAcceptedSlots(vest));
        // The rule's max of 2 replaces the default of 1 passed in.
        assertEquals(2, StalkerItemRules.getMaxStackSize(HELMET, vest, 1));

        // The config pattern *:medkit* matches before the built-in medkit rule, so the weight is
        // 2.5 and the use health is 0, because this rule sets no health.
        StalkerItemStats medkit = StalkerItemRules.getStats(stack("stalker:medkit", 1));
        assertEquals(2.5F, medkit.getWeightPerItem(), 0.0F);
        assertEquals(0.0F, medkit.getUseHealth(), 0.0F);
        ItemStack broken = stack("mod:broken_thing", 1);
        // The unreadable weight falls back to Config.defaultItemWeight, and max=x leaves the
        // default of 16 that was passed in.
        assertEquals(Config.defaultItemWeight, StalkerItemRules.getStats(broken).getWeightPerItem(), 0.0F);
        assertEquals(16, StalkerItemRules.getMaxStackSize(BOLTS, broken, 16));
        StalkerItemStats canteen = StalkerItemRules.getStats(stack("mod:canteen", 1));
        assertTrue(canteen.isQuickUsable());
        // consume=false keeps the canteen quick-usable while stopping it from being used up.
        assertFalse(canteen.isConsumeOnUse());

        Config.includeBuiltInItemRules = false;
        Config.itemRuleEntries = new String[0];
        StalkerItemRules.rebuild();
        // With no built-in rules and no config entries, nothing matches, and the rule id is the
        // empty string.
        assertEquals("", StalkerItemRules.getRuleId(stack("stalker:medkit", 1)));
    }

    @Test
    public void aSpecificBuiltInRuleIsNotShadowedByAGeneralOne() {
        // Each of these names also fits the general medkit pattern, yet each gets its own specific
        // rule.
        assertEquals("scientific_medkit", StalkerItemRules.getRuleId(stack("stalker:scientific_medkit", 1)));
        assertEquals("army_medkit", StalkerItemRules.getRuleId(stack("stalker:medkit_army", 1)));
        assertEquals("medkit", StalkerItemRules.getRuleId(stack("stalker:medkit", 1)));
    }

    @Test
    public void nbtValuesOverrideTheRuleAndNbtCanNameTheRule() {
        // Each sbc key replaces the matching field of the medkit rule that the name selects.
        ItemStack medkit = tag(stack("stalker:medkit", 1), "sbcWeight", 1.5F, "sbcQuickUse", false,
                "sbcUseHealth", 0.0F, "sbcCarryBonus", 3.0F, "sbcMaxStack", 7);
        StalkerItemStats stats = StalkerItemRules.getStats(medkit);
        assertEquals(1.5F, stats.getWeightPerItem(), 0.0F);
        assertFalse(stats.isQuickUsable());
        assertEquals(0.0F, stats.getUseHealth(), 0.0F);
        // Use wounds is not overridden, so the built-in medkit value of -30 remains.
        assertEquals(-30.0F, stats.getUseWounds(), 0.0F);
        assertEquals(3.0F, stats.getCarryBonus(), 0.0F);
        // sbcMaxStack 7 wins over the default of 64 passed in.
        assertEquals(7, StalkerItemRules.getMaxStackSize(BOLTS, medkit, 64));

        // sbcRule names a rule whatever the item's name, and the name is matched ignoring case, so
        // ANTIRAD selects antirad with its -250 radiation. StalkerItemRule works the same way.
        ItemStack named = tag(stack("mod:flask", 1), "sbcRule", "ANTIRAD");
        assertEquals("antirad", StalkerItemRules.getRuleId(named));
        assertEquals(-250.0F, StalkerItemRules.getStats(named).getUseRadiation(), 0.0F);
        assertEquals("medkit", StalkerItemRules.getRuleId(tag(stack("mod:flask", 1), "StalkerItemRule", "medkit")));
        StalkerItemStats plain = StalkerItemRules.getStats(stack("mod:flask", 1));
        // A name that no rule matches gives an empty class and no quick use.
        assertEquals("", plain.getItemClass());
        assertFalse(plain.isQuickUsable());
    }

    @Test
    public void conditionComesFromNbtOrDurabilityAndWearsDown() {
        // sbcCondition is read in percent (40 gives 0.4), while StalkerCondition is read as a
        // ratio (0.7 stays 0.7).
        assertEquals(0.4F, StalkerItemRules.getConditionRatio(tag(stack("mod:vest", 1), "sbcCondition", 40.0F)), 0.001F);
        assertEquals(0.7F, StalkerItemRules.getConditionRatio(tag(stack("mod:vest", 1), "StalkerCondition", 0.7F)), 0.001F);
        ItemStack plain = stack("mod:vest", 1);
        assertEquals(1.0F, StalkerItemRules.getConditionRatio(plain), 0.0F);
        // A stack with no condition tag that cannot be damaged counts as whole, and its condition
        // is not shown.
        assertFalse(StalkerItemRules.hasVisibleCondition(plain));

        // Wear is in percent points: 30 takes 1.0 to 0.7 and returns false. Zero wear changes
        // nothing.
        assertFalse(StalkerItemRules.damageCondition(plain, null, 30.0F));
        assertEquals(0.7F, StalkerItemRules.getConditionRatio(plain), 0.001F);
        assertFalse(StalkerItemRules.damageCondition(plain, null, 0.0F));
        // 80 is more than the 70 left, so the item breaks, the count drops to 0 and the call
        // returns true.
        assertTrue(StalkerItemRules.damageCondition(plain, null, 80.0F));
        assertEquals(0, plain.field_77994_a);

        // Three vests at 2 percent: 1.5 leaves 0.5, which is 0.005.
        ItemStack worn = tag(stack("mod:vest", 3), "sbcCondition", 2.0F);
        assertFalse(StalkerItemRules.damageCondition(worn, null, 1.5F));
        assertEquals(0.005F, StalkerItemRules.getConditionRatio(worn), 0.0001F);
        // The next 1.0 exceeds the 0.5 left, so one vest of the three is used up and the next
        // starts at full condition. The call returns false because the stack still holds 2.
        assertFalse(StalkerItemRules.damageCondition(worn, null, 1.0F));
        assertEquals(2, worn.field_77994_a);
        assertEquals(1.0F, StalkerItemRules.getConditionRatio(worn), 0.0F);

        ItemStack helmet = stack("minecraft:iron_helmet", 1);
        // A damageable item wears through its durability instead: 2.6 becomes 3 points of item
        // damage, and the ratio is 1 - 3 / max damage.
        assertFalse(StalkerItemRules.damageCondition(helmet, null, 2.6F));
        assertEquals(3, helmet.func_77960_j());
        assertEquals(1.0F - 3.0F / helmet.func_77958_k(), StalkerItemRules.getConditionRatio(helmet), 0.001F);
        assertTrue(StalkerItemRules.hasVisibleCondition(helmet));
    }

    @Test
    public void slotsAcceptByMarkerThenRuleThenArmourTypeAndName() {
        // The sbcSlot list is split on commas and trimmed, and art expands to all five artifact
        // slots.
        ItemStack marked = tag(stack("mod:trinket", 1), "sbcSlot", "helmet, art");
        assertEquals(Arrays.asList(HELMET, ARTIFACT_1, ARTIFACT_2, ARTIFACT_3, ARTIFACT_4, ARTIFACT_5),
                StalkerItemRules.getAcceptedSlots(marked));
        // An explicit slot marker overrides the armour type: this iron helmet fits only the
        // detector slot.
        ItemStack helmetAsDetector = tag(stack("minecraft:iron_helmet", 1), "StalkerEquipmentSlot", "detector");
        assertFalse(HELMET.accepts(helmetAsDetector));
        assertTrue(DETECTOR.accepts(helmetAsDetector));
        assertEquals(Collections.singletonList(HELMET), StalkerItemRules.getAcceptedSlots(stack("mod:gasmask_gp5", 1)));

        // Armour type 0 fits the helmet slot and type 1 fits body armour, while type 2 fits no
        // slot.
        assertTrue(HELMET.accepts(armor("test:cap", 0)));
        assertFalse(BODY_ARMOR.accepts(armor("test:cap", 0)));
        assertTrue(BODY_ARMOR.accepts(armor("test:plate", 1)));
        assertTrue(StalkerItemRules.getAcceptedSlots(armor("test:greaves", 2)).isEmpty());
        // Plain items with no marker or armour type are placed by a built-in rule or their name,
        // as gasmask_gp5 and bron_light show.
        assertEquals(Collections.singletonList(BODY_ARMOR), StalkerItemRules.getAcceptedSlots(stack("mod:bron_light", 1)));
        assertFalse(HELMET.accepts(null));
    }

    private static ItemStack stack(String name, int count) {
        return new ItemStack(Item.registerPlainItem(name), count);
    }

    /**
     * Registers an armour item of the given type under the first free id from 5000, only if the
     * name is not registered yet, so repeated calls reuse it.
     */
    private static ItemStack armor(String name, int type) {
        if (Item.field_150901_e.func_82594_a(name) == null) {
            Item.field_150901_e.register(Item.field_150901_e.freeId(5000), name, new ItemArmor(ItemArmor.ArmorMaterial.IRON, 0, type));
        }
        return stack(name, 1);
    }

    /**
     * Takes alternating key and value arguments and picks the NBT setter by the value's type. Any
     * other value is cast to String, and the new tag replaces the stack's whole tag.
     */
    private static ItemStack tag(ItemStack stack, Object... pairs) {
        NBTTagCompound tag = new NBTTagCompound();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Float) {
                tag.func_74776_a(key, (Float) value);
            } else if (value instanceof Integer) {
                tag.func_74768_a(key, (Integer) value);
            } else if (value instanceof Boolean) {
                tag.func_74757_a(key, (Boolean) value);
            } else {
                tag.func_74778_a(key, (String) value);
            }
        }
        stack.field_77990_d = tag;
        return stack;
    }
}
