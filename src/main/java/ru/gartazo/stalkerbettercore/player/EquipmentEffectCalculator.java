/*
 * Combines the stacks in a player's equipment slots into protection, movement, carry and passive
 * totals, then applies them. reduceDamage and reduceRadiation scale incoming amounts, and
 * applyMovement sets a speed modifier on the player. calculate sums each stack's stats, scaled by
 * its condition, then clamps the totals. The protection used against a damage source is chosen by
 * getProtectionForSource, the same routing that applies to a single item's stats.
 */
package ru.gartazo.stalkerbettercore.player;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import ru.gartazo.stalkerbettercore.inventory.StalkerItemRules;
import ru.gartazo.stalkerbettercore.inventory.StalkerItemStats;

public final class EquipmentEffectCalculator {
    /**
     * A fixed id lets applyMovement find and remove its own earlier modifier.
     */
    private static final UUID MOVEMENT_MODIFIER_ID = UUID.fromString("7f3fb750-b514-4b64-9a4e-f13b22d4d5a6");

    private EquipmentEffectCalculator() {
    }

    public static EquipmentEffect calculate(StalkerPlayerData data) {
        // Null data returns the shared EMPTY instance, whose totals are all zero.
        return data == null ? EquipmentEffect.EMPTY : calculate(data.getEquipmentInventory());
    }

    public static EquipmentEffect calculate(ItemStack[] equipment) {
        EquipmentEffect effect = new EquipmentEffect();
        if (equipment == null) {
            return effect;
        }
        for (ItemStack stack : equipment) {
            // Null and zero-size stacks are skipped. Each other stack's stats are scaled with its
            // getConditionRatio value through withEquipmentEffectScale before being added.
            if (stack != null && stack.field_77994_a > 0) {
                effect.add(StalkerItemRules.getStats(stack).withEquipmentEffectScale(StalkerItemRules.getConditionRatio(stack)));
            }
        }
        // Clamping runs after every item is summed, so the caps apply to the total and not to each
        // item: two items with 0.6 physical make 1.2, capped to 0.95.
        effect.clamp();
        return effect;
    }

    public static float reduceDamage(DamageSource source, float amount, EquipmentEffect effect) {
        // Zero or negative amounts, sources for which func_151517_h is true, and the outOfWorld
        // type all pass through unchanged.
        if (source == null || effect == null || amount <= 0.0F || source.func_151517_h() || "outOfWorld".equals(source.func_76355_l())) {
            return amount;
        }
        float protection = effect.getProtectionFor(source);
        if (protection == 0.0F) {
            return amount;
        }
        // Example: 10 damage with 0.3 protection gives 7. The 0.95 cap leaves at least 0.5 of 10.
        // A negative protection of -0.5 raises 10 to 15.
        return Math.max(0.0F, amount * (1.0F - protection));
    }

    public static float reduceRadiation(float radiationPerSecond, EquipmentEffect effect) {
        if (effect == null || radiationPerSecond == 0.0F) {
            return radiationPerSecond;
        }
        // Example: 2.0 per second with 0.5 radiation protection gives 1.0. A negative input rate
        // comes back as 0 through Math.max.
        return Math.max(0.0F, radiationPerSecond * (1.0F - effect.getRadiationProtection()));
    }

    public static float getProtectionForSource(DamageSource source, StalkerItemStats stats) {
        if (source == null || stats == null) {
            return 0.0F;
        }
        String type = source.func_76355_l();
        // Branches are checked in order and the first match wins, so a source passing several
        // checks gets only the earliest branch's value. The flag checks come before any match on
        // the type name.
        if (source.func_76347_k()) {
            return stats.getFireProtection();
        }
        if (source.func_76352_a() || source.func_94541_c()) {
            // This branch uses the larger of bullet and physical protection.
            return Math.max(stats.getBulletProtection(), stats.getPhysicalProtection());
        }
        if (source.func_82725_o()) {
            return stats.getPsiProtection();
        }
        // Type names are matched as lower-case substrings, so "rad" also catches any name that
        // contains those letters.
        if (contains(type, "radiation") || contains(type, "rad")) {
            return stats.getRadiationProtection();
        }
        if (contains(type, "chemical") || contains(type, "acid") || contains(type, "poison") || contains(type, "wither")) {
            return stats.getChemicalProtection();
        }
        if (contains(type, "electric") || contains(type, "shock")) {
            return stats.getElectricProtection();
        }
        // A source matching no branch falls back to physical protection.
        return stats.getPhysicalProtection();
    }

    public static void applyMovement(EntityPlayer player, EquipmentEffect effect) {
        if (player == null) {
            return;
        }
        IAttributeInstance attribute = player.func_110148_a(SharedMonsterAttributes.field_111263_d);
        if (attribute == null) {
            return;
        }
        // Removing the earlier modifier first keeps repeated calls from stacking modifiers on the
        // attribute.
        AttributeModifier previous = attribute.func_111127_a(MOVEMENT_MODIFIER_ID);
        if (previous != null) {
            attribute.func_111124_b(previous);
        }
        // Operation 2 multiplies final speed by one plus movement, so -0.3 gives 70% speed and the
        // -0.8 floor keeps at least 20%. A zero or null effect leaves no modifier in place.
        float movement = effect == null ? 0.0F : clamp(effect.getMovementModifier(), -0.8F, 1.0F);
        if (movement != 0.0F) {
            attribute.func_111121_a(new AttributeModifier(MOVEMENT_MODIFIER_ID, "StalkerBetterCore equipment movement", movement, 2).func_111168_a(false));
        }
    }

    private static float clampProtection(float value) {
        return clamp(value, -1.0F, 0.95F);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static boolean contains(String value, String token) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(token);
    }

    /**
     * Running totals. clamp bounds the protections and movement, while carry bonus, passive
     * radiation and passive psi stay as summed.
     */
    public static final class EquipmentEffect {
        public static final EquipmentEffect EMPTY = new EquipmentEffect();

        private float carryBonus;
        private float physicalProtection;
        private float bulletProtection;
        private float radiationProtection;
        private float chemicalProtection;
        private float fireProtection;
        private float electricProtection;
        private float psiProtection;
        private float movementModifier;
        private float passiveRadiation;
        private float passivePsi;

        private void add(StalkerItemStats stats) {
            if (stats == null) {
                return;
            }
            carryBonus += stats.getCarryBonus();
            physicalProtection += stats.getPhysicalProtection();
            bulletProtection += stats.getBulletProtection();
            radiationProtection += stats.getRadiationProtection();
            chemicalProtection += stats.getChemicalProtection();
            fireProtection += stats.getFireProtection();
            electricProtection += stats.getElectricProtection();
            psiProtection += stats.getPsiProtection();
            movementModifier += stats.getMovementModifier();
            passiveRadiation += stats.getPassiveRadiation();
            passivePsi += stats.getPassivePsi();
        }

        private void clamp() {
            physicalProtection = clampProtection(physicalProtection);
            bulletProtection = clampProtection(bulletProtection);
            radiationProtection = clampProtection(radiationProtection);
            chemicalProtection = clampProtection(chemicalProtection);
            fireProtection = clampProtection(fireProtection);
            electricProtection = clampProtection(electricProtection);
            psiProtection = clampProtection(psiProtection);
            movementModifier = EquipmentEffectCalculator.clamp(movementModifier, -0.8F, 1.0F);
        }

        public float getCarryBonus() {
            return carryBonus;
        }

        public float getPhysicalProtection() {
            return physicalProtection;
        }

        public float getBulletProtection() {
            return bulletProtection;
        }

        public float getRadiationProtection() {
            return radiationProtection;
        }

        public float getChemicalProtection() {
            return chemicalProtection;
        }

        public float getFireProtection() {
            return fireProtection;
        }

        public float getElectricProtection() {
            return electricProtection;
        }

        public float getPsiProtection() {
            return psiProtection;
        }

        public float getMovementModifier() {
            return movementModifier;
        }

        public float getPassiveRadiation() {
            return passiveRadiation;
        }

        public float getPassivePsi() {
            return passivePsi;
        }

        private float getProtectionFor(DamageSource source) {
            // Wraps the clamped totals in a StalkerItemStats, so matching by source type works the
            // same as for a single item.
            return EquipmentEffectCalculator.getProtectionForSource(source, new StalkerItemStats(0.0F, 0.0F, physicalProtection, bulletProtection, radiationProtection, chemicalProtection, fireProtection, electricProtection, psiProtection, movementModifier));
        }
    }
}
