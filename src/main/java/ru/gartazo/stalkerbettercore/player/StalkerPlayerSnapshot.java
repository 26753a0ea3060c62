/*
 * Immutable client-facing copy of a player's survival stats, weight limits, quick-slot state and
 * active zone effect ids, with helpers that grade how heavily loaded the player is.
 */
package ru.gartazo.stalkerbettercore.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.gartazo.stalkerbettercore.config.Config;

public final class StalkerPlayerSnapshot {
    /**
     * Fallback with zeroed stats, the configured default carry limit as read when the class loads,
     * selected slot 0 and four unlocked quick slots.
     */
    public static final StalkerPlayerSnapshot EMPTY = new StalkerPlayerSnapshot(
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            Config.defaultMaxCarryWeight,
            0,
            4,
            Collections.<String>emptyList()
    );

    private final float radiation;
    private final float bleeding;
    private final float wounds;
    private final float psi;
    private final float carriedWeight;
    private final float maxCarryWeight;
    private final int selectedQuickSlot;
    private final int unlockedQuickSlots;
    private final List<String> activeZoneEffects;

    public StalkerPlayerSnapshot(
            float radiation,
            float bleeding,
            float wounds,
            float psi,
            float carriedWeight,
            float maxCarryWeight,
            int selectedQuickSlot,
            int unlockedQuickSlots,
            List<String> activeZoneEffects
    ) {
        this.radiation = radiation;
        this.bleeding = bleeding;
        this.wounds = wounds;
        this.psi = psi;
        this.carriedWeight = carriedWeight;
        // A floor of 1.0 keeps the weight ratios meaningful; a limit of 0 or below becomes 1.0.
        this.maxCarryWeight = Math.max(1.0f, maxCarryWeight);
        this.selectedQuickSlot = selectedQuickSlot;
        this.unlockedQuickSlots = unlockedQuickSlots;
        // Copies the passed list and wraps it, so later changes to the caller's list do not show
        // here and callers cannot modify the returned list.
        this.activeZoneEffects = Collections.unmodifiableList(new ArrayList<String>(activeZoneEffects));
    }

    public float getRadiation() {
        return radiation;
    }

    public float getBleeding() {
        return bleeding;
    }

    public float getWounds() {
        return wounds;
    }

    public float getPsi() {
        return psi;
    }

    public float getCarriedWeight() {
        return carriedWeight;
    }

    public float getMaxCarryWeight() {
        return maxCarryWeight;
    }

    public int getSelectedQuickSlot() {
        return selectedQuickSlot;
    }

    public int getUnlockedQuickSlots() {
        return unlockedQuickSlots;
    }

    public List<String> getActiveZoneEffects() {
        return activeZoneEffects;
    }

    public boolean isHighWeight() {
        // High once weight reaches the configured fraction of the limit; for example, a ratio of
        // 0.8 with a limit of 50 flags 40 and above.
        return carriedWeight >= maxCarryWeight * Config.highWeightRatio;
    }

    public boolean isOverweight() {
        // Strictly above the limit, so weight 50 with a limit of 50 is not overweight.
        return carriedWeight > maxCarryWeight;
    }
}
