/*
 * Immutable set of per-item values: class, weight, carry bonus, protections, movement modifier,
 * use effects and passive radiation and psi. Instances are combined with add, which mostly sums
 * fields, and scaled with withEquipmentEffectScale, which returns new objects and never changes
 * this one. The full constructor replaces a null class with "" and clamps weight and use
 * saturation to at least zero. No other field is clamped.
 */
package ru.gartazo.stalkerbettercore.inventory;

public final class StalkerItemStats {
    /**
     * A neutral starting value: EMPTY.add(x) gives x's class and x's numbers, because every field
     * here is zero or false.
     */
    public static final StalkerItemStats EMPTY = new StalkerItemStats("", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    private final String itemClass;
    private final float weightPerItem;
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

    /**
     * Gives a class of "", both flags false, and zero for every use and passive value, which suits
     * stats that only cover equipment.
     */
    public StalkerItemStats(float weightPerItem,
                            float carryBonus,
                            float physicalProtection,
                            float bulletProtection,
                            float radiationProtection,
                            float chemicalProtection,
                            float fireProtection,
                            float electricProtection,
                            float psiProtection,
                            float movementModifier) {
        this("", weightPerItem, carryBonus, physicalProtection, bulletProtection, radiationProtection,
                chemicalProtection, fireProtection, electricProtection, psiProtection, movementModifier,
                false, false, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public StalkerItemStats(String itemClass,
                            float weightPerItem,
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
                            float passivePsi) {
        // Replacing null with "" lets add and normalizeItemClass call string methods without a
        // null check.
        this.itemClass = itemClass == null ? "" : itemClass;
        // A negative weight such as -2 is stored as 0.
        this.weightPerItem = Math.max(0.0F, weightPerItem);
        // Carry bonus, protections and movement are stored as given and may be negative.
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
        // The food amount is not clamped, unlike saturation on the next line.
        this.useFood = useFood;
        // A negative saturation is stored as 0, so it can never lower the max taken in add.
        this.useSaturation = Math.max(0.0F, useSaturation);
        this.useRadiation = useRadiation;
        this.useBleeding = useBleeding;
        this.useWounds = useWounds;
        this.usePsi = usePsi;
        this.passiveRadiation = passiveRadiation;
        this.passivePsi = passivePsi;
    }

    public String getItemClass() {
        return itemClass;
    }

    public float getWeightPerItem() {
        return weightPerItem;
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

    public boolean isQuickUsable() {
        return quickUsable;
    }

    public boolean isConsumeOnUse() {
        return consumeOnUse;
    }

    public float getUseHealth() {
        return useHealth;
    }

    public int getUseFood() {
        return useFood;
    }

    public float getUseSaturation() {
        return useSaturation;
    }

    public float getUseRadiation() {
        return useRadiation;
    }

    public float getUseBleeding() {
        return useBleeding;
    }

    public float getUseWounds() {
        return useWounds;
    }

    public float getUsePsi() {
        return usePsi;
    }

    public float getPassiveRadiation() {
        return passiveRadiation;
    }

    public float getPassivePsi() {
        return passivePsi;
    }

    /**
     * Only the seven use fields count; the flags and passive values are ignored. A negative value
     * such as useRadiation -5 still counts as an effect.
     */
    public boolean hasUseEffect() {
        return useHealth != 0.0F
                || useFood != 0
                || useSaturation != 0.0F
                || useRadiation != 0.0F
                || useBleeding != 0.0F
                || useWounds != 0.0F
                || usePsi != 0.0F;
    }

    /**
     * Only carry bonus, protections, movement and passive values are scaled. Weight, flags and use
     * values are kept as they are.
     */
    public StalkerItemStats withEquipmentEffectScale(float scale) {
        // Clamps the scale into 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        float safeScale = Math.max(0.0F, Math.min(1.0F, scale));
        // Example: bulletProtection 20 with a scale of 0.5 gives 10.
        return new StalkerItemStats(
                itemClass,
                weightPerItem,
                carryBonus * safeScale,
                physicalProtection * safeScale,
                bulletProtection * safeScale,
                radiationProtection * safeScale,
                chemicalProtection * safeScale,
                fireProtection * safeScale,
                electricProtection * safeScale,
                psiProtection * safeScale,
                movementModifier * safeScale,
                quickUsable,
                consumeOnUse,
                useHealth,
                useFood,
                useSaturation,
                useRadiation,
                useBleeding,
                useWounds,
                usePsi,
                passiveRadiation * safeScale,
                passivePsi * safeScale);
    }

    /**
     * Null returns this unchanged. The class is taken from this unless it is empty, so the order
     * of the two stats only matters for the class.
     */
    public StalkerItemStats add(StalkerItemStats other) {
        if (other == null) {
            return this;
        }
        // Numbers are summed and flags are OR-ed, but saturation takes the larger value: 2 and 3
        // give 3, not 5.
        return new StalkerItemStats(
                itemClass.length() > 0 ? itemClass : other.itemClass,
                weightPerItem + other.weightPerItem,
                carryBonus + other.carryBonus,
                physicalProtection + other.physicalProtection,
                bulletProtection + other.bulletProtection,
                radiationProtection + other.radiationProtection,
                chemicalProtection + other.chemicalProtection,
                fireProtection + other.fireProtection,
                electricProtection + other.electricProtection,
                psiProtection + other.psiProtection,
                movementModifier + other.movementModifier,
                quickUsable || other.quickUsable,
                consumeOnUse || other.consumeOnUse,
                useHealth + other.useHealth,
                useFood + other.useFood,
                Math.max(useSaturation, other.useSaturation),
                useRadiation + other.useRadiation,
                useBleeding + other.useBleeding,
                useWounds + other.useWounds,
                usePsi + other.usePsi,
                passiveRadiation + other.passiveRadiation,
                passivePsi + other.passivePsi);
    }
}
