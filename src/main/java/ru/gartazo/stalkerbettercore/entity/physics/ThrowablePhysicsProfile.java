package ru.gartazo.stalkerbettercore.entity.physics;

/**
 * Immutable set of tuning values for a thrown physical projectile, fixed at construction and read
 * back through getters. It holds no behaviour, so how each value is applied is decided by the code
 * that reads it.
 */
public final class ThrowablePhysicsProfile {
    private final double gravity;
    private final double airDrag;
    private final double waterDrag;
    private final double restitution;
    private final double friction;
    private final double spinDamping;
    private final double settleSpeed;
    private final int maxBounces;
    private final int maxLifetimeTicks;
    private final int pickupDelayTicks;
    private final double radius;

    /**
     * Each value is stored exactly as passed, with no range check, so negative drag, a zero radius
     * or a bounce limit of zero reach the reading code unchanged. The eight doubles and three ints
     * are positional, so swapping two same-typed arguments at a call site still compiles.
     */
    public ThrowablePhysicsProfile(
        double gravity,
        double airDrag,
        double waterDrag,
        double restitution,
        double friction,
        double spinDamping,
        double settleSpeed,
        int maxBounces,
        int maxLifetimeTicks,
        int pickupDelayTicks,
        double radius
    ) {
        this.gravity = gravity;
        this.airDrag = airDrag;
        this.waterDrag = waterDrag;
        this.restitution = restitution;
        this.friction = friction;
        this.spinDamping = spinDamping;
        this.settleSpeed = settleSpeed;
        this.maxBounces = maxBounces;
        this.maxLifetimeTicks = maxLifetimeTicks;
        this.pickupDelayTicks = pickupDelayTicks;
        this.radius = radius;
    }

    public double getGravity() {
        return this.gravity;
    }

    public double getAirDrag() {
        return this.airDrag;
    }

    public double getWaterDrag() {
        return this.waterDrag;
    }

    public double getRestitution() {
        return this.restitution;
    }

    public double getFriction() {
        return this.friction;
    }

    public double getSpinDamping() {
        return this.spinDamping;
    }

    public double getSettleSpeed() {
        return this.settleSpeed;
    }

    public int getMaxBounces() {
        return this.maxBounces;
    }

    public int getMaxLifetimeTicks() {
        return this.maxLifetimeTicks;
    }

    public int getPickupDelayTicks() {
        return this.pickupDelayTicks;
    }

    public double getRadius() {
        return this.radius;
    }
}
