/*
 * Holds mod-wide settings as static fields with in-code defaults, which synchronizeConfiguration
 * overwrites from a Forge configuration file. That method reads each value, clamping numbers to
 * fixed ranges, then rebuilds derived state: the parsed WorldGuard region rules kept here and the
 * item rules in StalkerItemRules. getWorldGuardRadiationIntensity turns a region id into radiation
 * per second from those parsed rules and the raw prefix list. getEffectiveItemRuleEntries merges
 * configured and built-in item rules. Because the parsed region rules change only in
 * synchronizeConfiguration, editing worldGuardRadiationRegions directly has no effect until that
 * method runs again.
 */
package ru.gartazo.stalkerbettercore.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.config.Configuration;

import ru.gartazo.stalkerbettercore.inventory.StalkerItemRules;

public final class Config {

    public static boolean hudEnabled = true;
    public static float defaultMaxCarryWeight = 50.0F;
    /**
     * Fraction of the maximum carry weight, loaded within 0.1..1; with the defaults, 0.8 of a 50
     * kg limit puts the threshold at 40 kg.
     */
    public static float highWeightRatio = 0.8F;
    public static float defaultItemWeight = 0.1F;
    /**
     * Loaded within 1..200 ticks, so the file cannot set an interval of 0.
     */
    public static int playerSyncIntervalTicks = 20;
    public static int quickSlotSelectCooldownTicks = 2;
    public static int quickSlotUseCooldownTicks = 10;
    public static boolean quickSlotVanillaRightClickEnabled = true;
    public static boolean customInventoryEnabled = true;
    public static boolean interactionPromptEnabled = true;
    public static boolean includeBuiltInItemRules = true;
    /**
     * Built-in item rules, one per string, as semicolon-separated key=value pairs with
     * comma-separated wildcard patterns. Kept private and apart from itemRuleEntries so
     * getEffectiveItemRuleEntries can still append them after the file replaces the public array.
     */
    private static final String[] DEFAULT_ITEM_RULE_ENTRIES = new String[] {
            "id=body_armor;class=armor;slot=body_armor;patterns=*:armorset*,*:bodyarmor*,*:body_armor*,*:stalkerarmor*,*:chestplate*,*:suit*,*:exo*;max=1;weight=8.0;carry=12.0;physical=0.18;bullet=0.22;radiation=0.08;chemical=0.06;movement=-0.04",
            "id=helmet;class=helmet;slot=helmet;patterns=*:armorhelmet*,*:helmet*,*:headgear*,*:gasmask*,*:mask*,*:respirator*,*:shlem*;max=1;weight=3.0;physical=0.08;bullet=0.10;radiation=0.05;chemical=0.10;movement=-0.01",
            "id=detector;class=device;slot=detector;patterns=*:detector*,*:geiger*,*:dosimeter*,*:anomaly_scanner*,*:scanner*;max=1;weight=1.2;electric=0.04;psi=0.02",
            "id=bolts;class=tool;slot=bolts;patterns=*:bolt*,*:bolts*,*:throwing_bolt*,*:metatelnyy_bolt*;max=64;weight=0.02;quickUse=true",
            "id=artifact;class=artifact;slot=artifact;patterns=*:artifact*,*:artefact*,*:anomaly_artifact*,*:art_*;max=1;weight=0.5;radiation=-0.03;psi=0.04;movement=0.01;passiveRadiation=0.01",
            "id=bandage;class=medical;patterns=*:bandage*,*:bint*,*:bleed_stop*;max=16;weight=0.08;quickUse=true;consume=true;useBleeding=-35;useWounds=-5",
            "id=army_medkit;class=medical;patterns=*:army_medkit*,*:military_medkit*,*:medkit_army*;max=3;weight=0.75;quickUse=true;consume=true;health=12;useBleeding=-35;useWounds=-45",
            "id=scientific_medkit;class=medical;patterns=*:scientific_medkit*,*:science_medkit*,*:medkit_science*;max=3;weight=0.65;quickUse=true;consume=true;health=10;useRadiation=-120;useBleeding=-20;useWounds=-35;usePsi=-20",
            "id=medkit;class=medical;patterns=*:medkit*,*:first_aid*,*:aidkit*,*:aptecka*,*:aptechka*;max=4;weight=0.55;quickUse=true;consume=true;health=8;useBleeding=-20;useWounds=-30",
            "id=antirad;class=medical;patterns=*:antirad*,*:anti_rad*,*:radaway*,*:radioprotector*;max=8;weight=0.2;quickUse=true;consume=true;useRadiation=-250;usePsi=-15",
            "id=vodka;class=consumable;patterns=*:vodka*,*:alcohol*;max=4;weight=0.6;quickUse=true;consume=true;useRadiation=-45;usePsi=15;health=-1",
            "id=food;class=consumable;patterns=*:bread*,*:conserv*,*:canned*,*:kolbasa*,*:sausage*,*:food*;max=16;weight=0.35;quickUse=true;consume=true;food=4;saturation=0.4"
    };
    /**
     * Starts as the very same array as the built-ins, which then serves as the default written to
     * a fresh config file; synchronizeConfiguration swaps in whatever the file holds.
     */
    public static String[] itemRuleEntries = DEFAULT_ITEM_RULE_ENTRIES;
    /**
     * Wildcard patterns over entity registry ids; the defaults match the villager plus any id
     * containing npc, trader, merchant or stalker.
     */
    public static String[] interactiveEntityPatterns = new String[] {
            "minecraft:villager",
            "*npc*",
            "*trader*",
            "*merchant*",
            "*stalker*"
    };
    public static String[] interactiveBlockPatterns = new String[] {
            "minecraft:stone_button",
            "minecraft:wooden_button",
            "minecraft:lever",
            "minecraft:wooden_door",
            "minecraft:iron_door",
            "minecraft:trapdoor",
            "minecraft:fence_gate",
            "minecraft:unpowered_repeater",
            "minecraft:powered_repeater",
            "minecraft:unpowered_comparator",
            "minecraft:powered_comparator"
    };
    public static boolean radiationEnabled = true;
    /**
     * Upper bound on stored player radiation, loaded within 1..100000.
     */
    public static float maxRadiation = 1000.0F;
    public static float radiationDecayPerSecond = 0.02F;
    public static String radiationZoneEffectId = "radiation_zone";
    public static boolean radiationDamageEnabled = true;
    /**
     * Thresholds on stored radiation; with the defaults, damage starts at 250 and reaches the
     * critical rate at 750, out of a maximum of 1000.
     */
    public static float radiationDamageThreshold = 250.0F;
    public static float radiationCriticalThreshold = 750.0F;
    public static float radiationDamagePerSecond = 0.08F;
    public static float radiationCriticalDamagePerSecond = 0.35F;
    public static boolean radiationDamageCanKill = true;
    public static boolean equipmentConditionEnabled = true;
    public static float equipmentConditionLossPerAbsorbedDamage = 0.35F;
    public static float equipmentConditionLossPerAbsorbedRadiation = 0.02F;
    public static boolean worldGuardRadiationEnabled = true;
    /**
     * Radiation per second for a region matched only by a prefix; ignored for any region that an
     * explicit rule matches.
     */
    public static float worldGuardDefaultPrefixIntensity = 0.05F;
    public static String[] worldGuardRadiationPrefixes = new String[] {
            "rad_",
            "radiation_",
            "zone_rad_"
    };
    /**
     * Entries of the form pattern=intensity, parsed into worldGuardRegionRules; a trailing * turns
     * the pattern into a prefix.
     */
    public static String[] worldGuardRadiationRegions = new String[] {
            "rad_low=0.05",
            "rad_medium=0.15",
            "rad_high=0.35"
    };
    /**
     * Parsed form of worldGuardRadiationRegions. Empty until synchronizeConfiguration runs, so
     * lookups before that fall straight through to the prefix list.
     */
    private static final List<PatternIntensity> worldGuardRegionRules = new ArrayList<PatternIntensity>();

    private Config() {
    }

    /**
     * Reads every setting, passing the current field values as defaults so a fresh file is written
     * with the in-code defaults, then rebuilds the derived rule lists. The rebuilds come after all
     * reads so they see the freshly loaded arrays; calling this again reloads everything from the
     * file.
     */
    public static void synchronizeConfiguration(File configFile) {
        Configuration configuration = new Configuration(configFile);
        hudEnabled = configuration.getBoolean("hudEnabled", "general", hudEnabled, "Render the basic stalker HUD overlay.");
        // The numeric getters clamp to the given min and max, so a file value of 5000 here loads
        // as 1000.
        defaultMaxCarryWeight = configuration.getFloat("defaultMaxCarryWeight", "general", defaultMaxCarryWeight, 1.0F, 1000.0F, "Default maximum carry weight in kilograms.");
        highWeightRatio = configuration.getFloat("highWeightRatio", "general", highWeightRatio, 0.1F, 1.0F, "Weight ratio where the player is considered heavily loaded.");
        defaultItemWeight = configuration.getFloat("defaultItemWeight", "general", defaultItemWeight, 0.0F, 100.0F, "Temporary server-side weight for each item until item-specific weights are introduced.");
        playerSyncIntervalTicks = configuration.getInt("playerSyncIntervalTicks", "general", playerSyncIntervalTicks, 1, 200, "How often the server refreshes and syncs player stalker data.");
        quickSlotSelectCooldownTicks = configuration.getInt("quickSlotSelectCooldownTicks", "general", quickSlotSelectCooldownTicks, 0, 200, "Server-side cooldown for quick slot selection requests.");
        quickSlotUseCooldownTicks = configuration.getInt("quickSlotUseCooldownTicks", "general", quickSlotUseCooldownTicks, 0, 200, "Server-side cooldown for quick slot use requests.");
        quickSlotVanillaRightClickEnabled = configuration.getBoolean("quickSlotVanillaRightClickEnabled", "general", quickSlotVanillaRightClickEnabled, "Allow quick slots to call Item#onItemRightClick for items without explicit quick-use effects.");
        customInventoryEnabled = configuration.getBoolean("customInventoryEnabled", "general", customInventoryEnabled, "Replace the vanilla inventory screen with the StalkerBetterCore custom inventory.");
        interactionPromptEnabled = configuration.getBoolean("interactionPromptEnabled", "general", interactionPromptEnabled, "Render F-interaction prompts and route configured object activation through the interaction key.");
        includeBuiltInItemRules = configuration.getBoolean("includeBuiltInItemRules", "inventory", includeBuiltInItemRules, "Append StalkerBetterCore built-in item rules after the config itemRules list. Config rules are matched first.");
        // Given the current array as default, so a new file lists the built-in rules; from then on
        // the file's list is what gets used.
        itemRuleEntries = configuration.getStringList("itemRules", "inventory", itemRuleEntries, "Semicolon-separated item rules. Keys: id, class/type, slot/slots, patterns, max, weight, carry, physical, bullet, radiation, chemical, fire, electric, psi, movement, quickUse, consume, health, food, saturation, useRadiation/antirad, useBleeding, useWounds, usePsi, passiveRadiation, passivePsi. Patterns support '*' wildcards.");
        interactiveEntityPatterns = configuration.getStringList("interactiveEntityPatterns", "interaction", interactiveEntityPatterns, "Entity registry id patterns routed through F interaction. Supports '*' wildcards.");
        interactiveBlockPatterns = configuration.getStringList("interactiveBlockPatterns", "interaction", interactiveBlockPatterns, "Block registry id patterns routed through F interaction. Keep this narrow; patterns support '*' wildcards.");
        radiationEnabled = configuration.getBoolean("radiationEnabled", "radiation", radiationEnabled, "Enable server-side radiation updates.");
        maxRadiation = configuration.getFloat("maxRadiation", "radiation", maxRadiation, 1.0F, 100000.0F, "Maximum stored player radiation.");
        radiationDecayPerSecond = configuration.getFloat("radiationDecayPerSecond", "radiation", radiationDecayPerSecond, 0.0F, 1000.0F, "Radiation decay per second when the player is outside radiation zones.");
        radiationZoneEffectId = configuration.getString("radiationZoneEffectId", "radiation", radiationZoneEffectId, "Generic active zone effect synced to the client while radiation is applied.");
        radiationDamageEnabled = configuration.getBoolean("radiationDamageEnabled", "radiation", radiationDamageEnabled, "Apply periodic damage from stored radiation.");
        radiationDamageThreshold = configuration.getFloat("radiationDamageThreshold", "radiation", radiationDamageThreshold, 0.0F, 100000.0F, "Stored radiation where damage starts.");
        radiationCriticalThreshold = configuration.getFloat("radiationCriticalThreshold", "radiation", radiationCriticalThreshold, 0.0F, 100000.0F, "Stored radiation where critical damage rate is reached.");
        radiationDamagePerSecond = configuration.getFloat("radiationDamagePerSecond", "radiation", radiationDamagePerSecond, 0.0F, 1000.0F, "Damage per second at radiationDamageThreshold.");
        radiationCriticalDamagePerSecond = configuration.getFloat("radiationCriticalDamagePerSecond", "radiation", radiationCriticalDamagePerSecond, 0.0F, 1000.0F, "Damage per second at or above radiationCriticalThreshold.");
        radiationDamageCanKill = configuration.getBoolean("radiationDamageCanKill", "radiation", radiationDamageCanKill, "Allow radiation damage to kill the player.");
        equipmentConditionEnabled = configuration.getBoolean("equipmentConditionEnabled", "equipment", equipmentConditionEnabled, "Scale equipment effects by item condition and damage protective equipment when it absorbs hazards.");
        equipmentConditionLossPerAbsorbedDamage = configuration.getFloat("equipmentConditionLossPerAbsorbedDamage", "equipment", equipmentConditionLossPerAbsorbedDamage, 0.0F, 1000.0F, "Condition or durability lost per absorbed damage point.");
        equipmentConditionLossPerAbsorbedRadiation = configuration.getFloat("equipmentConditionLossPerAbsorbedRadiation", "equipment", equipmentConditionLossPerAbsorbedRadiation, 0.0F, 1000.0F, "Condition or durability lost per absorbed radiation point.");
        worldGuardRadiationEnabled = configuration.getBoolean("worldGuardRadiationEnabled", "worldguard", worldGuardRadiationEnabled, "Read radiation zones from WorldGuard regions on Thermos/Bukkit servers.");
        worldGuardDefaultPrefixIntensity = configuration.getFloat("worldGuardDefaultPrefixIntensity", "worldguard", worldGuardDefaultPrefixIntensity, 0.0F, 1000.0F, "Radiation per second for matching WorldGuard region prefixes when no explicit rule exists.");
        worldGuardRadiationPrefixes = configuration.getStringList("worldGuardRadiationPrefixes", "worldguard", worldGuardRadiationPrefixes, "Region id prefixes treated as radiation zones with worldGuardDefaultPrefixIntensity.");
        worldGuardRadiationRegions = configuration.getStringList("worldGuardRadiationRegions", "worldguard", worldGuardRadiationRegions, "Explicit radiation rules as pattern=intensity. Pattern may end with * for prefix matching.");
        rebuildWorldGuardRules();
        StalkerItemRules.rebuild();
        // Saves only when Forge reports a change, such as keys added on first run, so an untouched
        // file is not rewritten.
        if (configuration.hasChanged()) {
            configuration.save();
        }
    }

    /**
     * Returns radiation per second for a WorldGuard region id, compared in lower case. Every
     * explicit rule is checked and the highest matching intensity wins; only when none matches
     * does the first matching prefix give worldGuardDefaultPrefixIntensity. With defaults:
     * rad_medium gives 0.15, rad_cave matches prefix rad_ and gives 0.05, zone_rad_x gives 0.05,
     * forest gives 0.
     */
    public static float getWorldGuardRadiationIntensity(String regionId) {
        if (regionId == null || regionId.length() == 0) {
            return 0.0F;
        }
        String normalized = regionId.toLowerCase(Locale.ROOT);
        float intensity = 0.0F;
        boolean explicit = false;
        for (PatternIntensity rule : worldGuardRegionRules) {
            if (rule.matches(normalized)) {
                intensity = Math.max(intensity, rule.intensity);
                // Set even when the matched intensity is 0, so a rule such as rad_safe=0 exempts a
                // region that the rad_ prefix would otherwise irradiate.
                explicit = true;
            }
        }
        if (explicit) {
            return intensity;
        }
        // Prefixes are lowercased at comparison time because this list is used as read, not
        // pre-parsed; null entries are skipped.
        for (String prefix : worldGuardRadiationPrefixes) {
            if (prefix != null && normalized.startsWith(prefix.toLowerCase(Locale.ROOT))) {
                return worldGuardDefaultPrefixIntensity;
            }
        }
        return 0.0F;
    }

    /**
     * Configured entries come first, with null and blank ones dropped, followed by each built-in
     * not already present. When built-ins are disabled, the configured array is returned
     * unchanged, blanks included.
     */
    public static String[] getEffectiveItemRuleEntries() {
        if (!includeBuiltInItemRules) {
            return itemRuleEntries;
        }
        List<String> entries = new ArrayList<String>();
        if (itemRuleEntries != null) {
            for (String entry : itemRuleEntries) {
                if (entry != null && entry.trim().length() > 0) {
                    entries.add(entry);
                }
            }
        }
        for (String builtIn : DEFAULT_ITEM_RULE_ENTRIES) {
            // Exact string comparison: a built-in copied unchanged into the config keeps its
            // config position and is not added twice, but one edited by even a single character
            // appears twice, the edited version first.
            if (!entries.contains(builtIn)) {
                entries.add(builtIn);
            }
        }
        return entries.toArray(new String[entries.size()]);
    }

    /**
     * Clears before parsing so a reload replaces the old rules rather than adding to them; entries
     * that fail to parse are dropped without a warning.
     */
    private static void rebuildWorldGuardRules() {
        worldGuardRegionRules.clear();
        for (String entry : worldGuardRadiationRegions) {
            PatternIntensity parsed = PatternIntensity.parse(entry);
            if (parsed != null) {
                worldGuardRegionRules.add(parsed);
            }
        }
    }

    /**
     * One explicit region rule: a lowercased pattern, a flag for trailing-* prefix matching, and
     * an intensity clamped to be non-negative.
     */
    private static final class PatternIntensity {
        private final String pattern;
        private final boolean prefix;
        private final float intensity;

        private PatternIntensity(String pattern, boolean prefix, float intensity) {
            this.pattern = pattern;
            this.prefix = prefix;
            // Negative intensities become 0, so rad_x=-1 acts as an exempting rule rather than
            // lowering the result of another rule.
            this.intensity = Math.max(0.0F, intensity);
        }

        private static PatternIntensity parse(String entry) {
            if (entry == null) {
                return null;
            }
            // Splits at the first '=' only: zone=1 gives two parts, a line without '=' gives one
            // and is rejected, and a=b=c keeps b=c as the number text, which then fails to parse.
            String[] parts = entry.split("=", 2);
            if (parts.length != 2) {
                return null;
            }
            String pattern = parts[0].trim().toLowerCase(Locale.ROOT);
            if (pattern.length() == 0) {
                return null;
            }
            try {
                // Only a trailing * is special: rad_* becomes prefix rad_ and matches rad_low, a
                // lone * becomes an empty prefix that matches every region, and a * anywhere else
                // is compared literally.
                boolean prefix = pattern.endsWith("*");
                if (prefix) {
                    pattern = pattern.substring(0, pattern.length() - 1);
                }
                return new PatternIntensity(pattern, prefix, Float.parseFloat(parts[1].trim()));
            } catch (NumberFormatException ignored) {
                return null;
            }
        }

        /**
         * Expects regionId already lowercased, as getWorldGuardRadiationIntensity supplies it; the
         * pattern itself was lowercased in parse.
         */
        private boolean matches(String regionId) {
            return prefix ? regionId.startsWith(pattern) : regionId.equals(pattern);
        }
    }
}
