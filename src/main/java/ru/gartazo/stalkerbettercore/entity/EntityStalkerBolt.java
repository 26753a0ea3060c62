/*
 * Builds a thrown bolt on the shared projectile physics. The shooter constructor places the bolt
 * at the shooter's view and launches it. One static profile supplies all tuning. Once the base
 * class marks the bolt settled and enough settled ticks pass, a player can take it back as a bolt
 * item through the pickup service.
 */
package ru.gartazo.stalkerbettercore.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import ru.gartazo.stalkerbettercore.entity.physics.EntityPhysicalProjectile;
import ru.gartazo.stalkerbettercore.entity.physics.StalkerManualPickupEntity;
import ru.gartazo.stalkerbettercore.entity.physics.ThrowablePhysicsProfile;
import ru.gartazo.stalkerbettercore.item.StalkerItems;
import ru.gartazo.stalkerbettercore.player.StalkerItemPickupService;

/**
 * Thrown bolt: bounces around, settles on the ground and can be picked up manually.
 */
public final class EntityStalkerBolt extends EntityPhysicalProjectile implements StalkerManualPickupEntity {

    /**
     * Launch speed is MIN_VELOCITY plus the clamped strength times VELOCITY_RANGE, so it spans
     * 0.35 to 1.10; strength 0.5 gives 0.35 + 0.375 = 0.725.
     */
    private static final float MIN_VELOCITY = 0.35f;
    private static final float VELOCITY_RANGE = 0.75f;
    private static final float THROW_INACCURACY = 0.45f;

    /**
     * One instance serves every bolt. The base constructor path calls getPhysicsProfile, and a
     * static final field already exists at that point.
     */
    private static final ThrowablePhysicsProfile PROFILE = new ThrowablePhysicsProfile(
        0.04, 0.985, 0.72,
        0.38, 0.74, 0.90,
        0.065,
        8,
        6000,
        6,
        0.08
    );

    public EntityStalkerBolt(World world) {
        super(world);
        applyProfileSize();
    }

    public EntityStalkerBolt(World world, EntityLivingBase shooter, float strength) {
        super(world);
        applyProfileSize();
        // Stored so the shooter is skipped as an entity hit for the first ticks and saved by name.
        setThrower(shooter);

        // Starts at the shooter's coordinates, 0.12 below the func_70047_e height, facing the
        // shooter's yaw and pitch.
        this.func_70012_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.12D,
            shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);

        // Degrees become radians, then a unit direction vector: yaw 0 and pitch 0 give (0, 0, 1).
        float yawRadians = shooter.field_70177_z / 180.0F * (float) Math.PI;
        float pitchRadians = shooter.field_70125_A / 180.0F * (float) Math.PI;
        double x = (-MathHelper.func_76126_a(yawRadians) * MathHelper.func_76134_b(pitchRadians));
        double y = (-MathHelper.func_76126_a(pitchRadians));
        double z = (MathHelper.func_76134_b(yawRadians) * MathHelper.func_76134_b(pitchRadians));
        // Shifts the start 0.14 sideways and 0.06 down; the next call applies the adjusted
        // position so the bounding box follows it.
        this.field_70165_t -= Math.cos(yawRadians) * 0.14D;
        this.field_70163_u -= 0.06D;
        this.field_70161_v -= Math.sin(yawRadians) * 0.14D;
        this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);

        this.func_70186_c(x, y, z, MIN_VELOCITY + clamp(strength) * VELOCITY_RANGE, THROW_INACCURACY);
    }

    @Override
    protected ThrowablePhysicsProfile getPhysicsProfile() {
        return PROFILE;
    }

    @Override
    public boolean isPickupReady() {
        return this.isSettled() && this.getSettledTicks() >= PROFILE.getPickupDelayTicks();
    }

    @Override
    public String getPickupDisplayName() {
        return StatCollector.func_74838_a("item.stalkerbettercore.bolt.name");
    }

    @Override
    public boolean pickup(EntityPlayerMP player) {
        // Short-circuits: no item stack is built and false is returned until the bolt is ready.
        return this.isPickupReady()
            && StalkerItemPickupService.pickupStackManually(player, this, new ItemStack(StalkerItems.bolt));
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
