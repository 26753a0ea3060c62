/*
 * Simulates a thrown object that flies, bounces and comes to rest. Each tick traces one tick of
 * motion, checking blocks first and entities second. With no hit it moves freely; a hit goes to
 * the impact path, which bounces, plays a sound, posts events and may settle. Drag, gravity,
 * heading and spin update only while in flight; a data watcher flag then freezes the simulation
 * and a tick counter grows. Subclasses supply a ThrowablePhysicsProfile, and spin angles exist for
 * rendering, synced through spawn data and saved tags.
 */
package ru.gartazo.stalkerbettercore.entity.physics;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

/**
 * Reusable physical projectile entity.
 *
 * Lifecycle:
 * - fly through the world with gravity and drag;
 * - bounce off blocks and entities with material-aware damping;
 * - settle on the surface and stay there.
 */
public abstract class EntityPhysicalProjectile extends Entity implements IProjectile, IEntityAdditionalSpawnData {

    /**
     * Data watcher slot holding the settled flag as a byte, 0 or 1, so both sides of the world see
     * the same state; it must not clash with another slot registered on this entity.
     */
    private static final int DATA_SETTLED = 16;
    /**
     * Lower bound on how far a block bounce pushes the projectile off the surface, used when the
     * profile radius is smaller.
     */
    private static final double MIN_NORMAL_PUSH = 0.035D;
    /**
     * Ticks since creation during which the thrower is skipped as an entity hit.
     */
    private static final int THROWER_IGNORE_TICKS = 5;

    /**
     * The live reference is not saved; throwerName is, and getThrower uses it to find the entity
     * again.
     */
    private EntityLivingBase thrower;
    private String throwerName;
    /**
     * Counts both block and entity impacts; maybeSettle compares it with the profile's bounce
     * limit.
     */
    private int bounceCount;
    /**
     * Reset to 0 when settling and raised once per tick while settled.
     */
    private int settledTicks;

    /**
     * Spin angles in degrees grow by the matching velocity on each flying tick; the prev values
     * hold last tick's angles for render interpolation.
     */
    private float spinYaw;
    private float prevSpinYaw;
    private float spinPitch;
    private float prevSpinPitch;
    private float spinRoll;
    private float prevSpinRoll;
    /**
     * Per-tick spin speeds: seeded on launch, shrunk on every impact and zeroed on settling.
     */
    private float spinVelocityYaw;
    private float spinVelocityPitch;
    private float spinVelocityRoll;

    protected EntityPhysicalProjectile(World world) {
        super(world);
        this.field_70155_l = 10.0D;
        this.field_70158_ak = false;
    }

    protected abstract ThrowablePhysicsProfile getPhysicsProfile();

    /**
     * Width and height both become twice the profile radius, never below 0.05: radius 0.02 gives
     * 0.04, raised to 0.05. It calls the abstract getPhysicsProfile from a constructor, so the
     * subclass's profile must not depend on its own instance fields.
     */
    protected final void applyProfileSize() {
        float width = (float) Math.max(0.05D, getPhysicsProfile().getRadius() * 2.0D);
        this.func_70105_a(width, width);
    }

    protected final void setThrower(EntityLivingBase thrower) {
        this.thrower = thrower;
        this.throwerName = thrower == null ? null : thrower.func_70005_c_();
    }

    /**
     * Resolves the thrower lazily from the saved name through func_72924_a. If no living entity
     * comes back, the result stays null and the next call tries again. An empty name, as read from
     * a tag without a thrower, is never looked up.
     */
    protected final EntityLivingBase getThrower() {
        if (thrower == null && throwerName != null && throwerName.length() > 0 && field_70170_p != null) {
            Entity e = field_70170_p.func_72924_a(throwerName);
            if (e instanceof EntityLivingBase) {
                thrower = (EntityLivingBase) e;
            }
        }
        return thrower;
    }

    protected final int getSettledTicks() {
        return settledTicks;
    }

    protected final int getBounceCount() {
        return bounceCount;
    }

    /**
     * Reads the watcher byte rather than a field, so a flag set on one side is seen on the other.
     */
    public final boolean isSettled() {
        return this.field_70180_af.func_75683_a(DATA_SETTLED) != 0;
    }

    /**
     * Blends last tick's and this tick's spin by partialTicks along the shorter way round the
     * circle.
     */
    public final float getRenderSpinYaw(float partialTicks) {
        return interpolateAngle(prevSpinYaw, spinYaw, partialTicks);
    }

    public final float getRenderSpinPitch(float partialTicks) {
        return interpolateAngle(prevSpinPitch, spinPitch, partialTicks);
    }

    public final float getRenderSpinRoll(float partialTicks) {
        return interpolateAngle(prevSpinRoll, spinRoll, partialTicks);
    }

    /**
     * Registers the settled slot with 0, so every new projectile starts in flight.
     */
    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_75682_a(DATA_SETTLED, (byte) 0);
    }

    /**
     * Spin history is saved first so interpolation stays correct on settled ticks. A settled
     * projectile only counts ticks; it never moves or expires here. Only a flying projectile is
     * removed after the profile's lifetime, and only when field_72995_K is false.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        prevSpinYaw = spinYaw;
        prevSpinPitch = spinPitch;
        prevSpinRoll = spinRoll;

        if (isSettled()) {
            ++settledTicks;
            return;
        }

        ThrowablePhysicsProfile profile = getPhysicsProfile();
        if (!field_70170_p.field_72995_K && field_70173_aa > profile.getMaxLifetimeTicks()) {
            this.func_70106_y();
            return;
        }

        // The segment covers exactly one tick of motion; on a hit, the impact code places the
        // projectile instead of advancing it by the full motion.
        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x,
            field_70161_v + field_70179_y);
        MovingObjectPosition hit = getFirstCollision(from, to);

        if (hit != null) {
            handleImpact(hit);
        } else {
            this.func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x,
                field_70161_v + field_70179_y);
        }

        // handleImpact may have just settled the projectile; skipping forces then keeps its motion
        // at zero instead of adding a tick of gravity.
        if (!isSettled()) {
            applyForces(profile);
            updateMotionRotation();
            updateSpin(profile.getSpinDamping());
        }
    }

    /**
     * Normalises the direction, adds Gaussian noise of 0.0075 times inaccuracy per axis,
     * normalises again and scales by velocity, so speed equals velocity whatever the spread. With
     * inaccuracy 0.45 the noise has a standard deviation of about 0.0034 per axis. A zero
     * direction returns early, leaving motion, heading and spin untouched. The prev angles are set
     * equal to the new ones so the first frame does not swing in from zero.
     */
    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double length = MathHelper.func_76133_a(x * x + y * y + z * z);
        if (length <= 0.0D) {
            return;
        }

        x /= length;
        y /= length;
        z /= length;
        x += this.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        y += this.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        z += this.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        length = MathHelper.func_76133_a(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        field_70159_w = x * velocity;
        field_70181_x = y * velocity;
        field_70179_y = z * velocity;
        updateMotionRotation();
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        seedSpin(velocity);
    }

    /**
     * Replaces motion; the heading is derived from it only when both prev angles are still 0, so
     * an already oriented projectile is not snapped.
     */
    @Override
    public void func_70016_h(double x, double y, double z) {
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
        if (field_70127_C == 0.0F && field_70126_B == 0.0F) {
            updateMotionRotation();
            field_70126_B = field_70177_z;
            field_70127_C = field_70125_A;
        }
    }

    /**
     * Collidable as long as field_70128_L is false.
     */
    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    /**
     * Never below 0.08, even for a smaller profile radius.
     */
    @Override
    public float func_70111_Y() {
        return (float) Math.max(0.08D, getPhysicsProfile().getRadius());
    }

    @Override
    protected boolean func_70041_e_() {
        return false;
    }

    /**
     * Left empty, so calls to it have no effect on this entity.
     */
    @Override
    public void func_70015_d(int seconds) {}

    /**
     * Field order must match readSpawnData exactly: six floats, then the settled flag.
     */
    @Override
    public void writeSpawnData(ByteBuf buffer) {
        buffer.writeFloat(spinYaw);
        buffer.writeFloat(spinPitch);
        buffer.writeFloat(spinRoll);
        buffer.writeFloat(spinVelocityYaw);
        buffer.writeFloat(spinVelocityPitch);
        buffer.writeFloat(spinVelocityRoll);
        buffer.writeBoolean(isSettled());
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        // Prev angles equal current ones so the first frame does not interpolate from zero.
        spinYaw = prevSpinYaw = buffer.readFloat();
        spinPitch = prevSpinPitch = buffer.readFloat();
        spinRoll = prevSpinRoll = buffer.readFloat();
        spinVelocityYaw = buffer.readFloat();
        spinVelocityPitch = buffer.readFloat();
        spinVelocityRoll = buffer.readFloat();
        setSettled(buffer.readBoolean());
    }

    /**
     * The thrower key is written only when a name is known.
     */
    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74768_a("Bounces", bounceCount);
        tag.func_74768_a("SettledTicks", settledTicks);
        tag.func_74757_a("Settled", isSettled());
        tag.func_74776_a("SpinYaw", spinYaw);
        tag.func_74776_a("SpinPitch", spinPitch);
        tag.func_74776_a("SpinRoll", spinRoll);
        tag.func_74776_a("SpinVelocityYaw", spinVelocityYaw);
        tag.func_74776_a("SpinVelocityPitch", spinVelocityPitch);
        tag.func_74776_a("SpinVelocityRoll", spinVelocityRoll);
        if (throwerName != null) {
            tag.func_74778_a("Thrower", throwerName);
        }
    }

    /**
     * Missing keys read back as 0, false or an empty string, so a tag without them loads as an
     * unsettled projectile with no spin and no thrower. The live thrower reference is not restored
     * here; getThrower finds it by name later.
     */
    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        bounceCount = tag.func_74762_e("Bounces");
        settledTicks = tag.func_74762_e("SettledTicks");
        spinYaw = prevSpinYaw = tag.func_74760_g("SpinYaw");
        spinPitch = prevSpinPitch = tag.func_74760_g("SpinPitch");
        spinRoll = prevSpinRoll = tag.func_74760_g("SpinRoll");
        spinVelocityYaw = tag.func_74760_g("SpinVelocityYaw");
        spinVelocityPitch = tag.func_74760_g("SpinVelocityPitch");
        spinVelocityRoll = tag.func_74760_g("SpinVelocityRoll");
        throwerName = tag.func_74779_i("Thrower");
        setSettled(tag.func_74767_n("Settled"));
    }

    /**
     * Default response to hitting an entity. Horizontal motion reverses at 18 percent. Vertical
     * motion becomes 12 percent of its reverse, but at least 0.04 upward: falling at -0.5 gives
     * 0.06, rising at 0.3 gives the 0.04 floor. Spin keeps 35 percent. Subclasses may override it.
     */
    protected void onEntityImpact(Entity target, MovingObjectPosition hit) {
        field_70159_w *= -0.18D;
        field_70181_x = Math.max(0.04D, -field_70181_x * 0.12D);
        field_70179_y *= -0.18D;
        dampSpin(0.35D);
    }

    /**
     * Blocks are traced first so their hit distance caps the entity search; any entity hit found
     * lies no farther than that block and is returned instead.
     */
    private MovingObjectPosition getFirstCollision(Vec3 from, Vec3 to) {
        // The block ray trace steps its start vector in place, so it is given a copy.
        MovingObjectPosition blockHit = field_70170_p.func_72901_a(
            Vec3.func_72443_a(from.field_72450_a, from.field_72448_b, from.field_72449_c), to, false);
        // Without a block hit point, the cap is the full segment length.
        double distance = blockHit != null && blockHit.field_72307_f != null
            ? from.func_72438_d(blockHit.field_72307_f)
            : from.func_72438_d(to);
        MovingObjectPosition entityHit = getEntityCollision(from, to, distance);
        return entityHit == null ? blockHit : entityHit;
    }

    /**
     * Candidates come from the bounding box stretched by the motion and grown by 0.25. Each
     * candidate's box is grown by 0.18 and crossed with the segment. A box that already holds the
     * start wins at distance 0; otherwise the nearest crossing closer than maxDistance wins. Dead
     * and non-collidable entities are skipped.
     */
    private MovingObjectPosition getEntityCollision(Vec3 from, Vec3 to, double maxDistance) {
        AxisAlignedBB sweep = field_70121_D
            .func_72321_a(field_70159_w, field_70181_x, field_70179_y)
            .func_72314_b(0.25D, 0.25D, 0.25D);
        List<Entity> candidates = field_70170_p.func_72839_b(this, sweep);
        Entity pointedEntity = null;
        Vec3 pointedVec = null;
        double best = maxDistance;
        EntityLivingBase currentThrower = getThrower();

        for (Entity candidate : candidates) {
            if (candidate == null || candidate.field_70128_L || !candidate.func_70067_L()) {
                continue;
            }
            // The thrower is ignored for the first few ticks so the projectile can leave its hitbox.
            if (candidate == currentThrower && field_70173_aa < THROWER_IGNORE_TICKS) {
                continue;
            }

            AxisAlignedBB bounds = candidate.field_70121_D.func_72314_b(0.18D, 0.18D, 0.18D);
            MovingObjectPosition mop = bounds.func_72327_a(from, to);
            // Distance 0 cannot be beaten by a crossing, but a later candidate that also holds the
            // start replaces this one.
            if (bounds.func_72318_a(from)) {
                pointedEntity = candidate;
                pointedVec = from;
                best = 0.0D;
            } else if (mop != null && mop.field_72307_f != null) {
                double dist = from.func_72438_d(mop.field_72307_f);
                if (dist < best) {
                    pointedEntity = candidate;
                    pointedVec = mop.field_72307_f;
                    best = dist;
                }
            }
        }

        return pointedEntity == null ? null : new MovingObjectPosition(pointedEntity, pointedVec);
    }

    /**
     * The impact event goes out before motion changes, so listeners see the motion from before the
     * bounce. Entity hits move the projectile to the hit point and use onEntityImpact; block hits
     * use applyBlockBounce. Any other hit type changes no motion but still goes through sound and
     * settling.
     */
    private void handleImpact(MovingObjectPosition hit) {
        if (!field_70170_p.field_72995_K) {
            MinecraftForge.EVENT_BUS.post(
                new PhysicalProjectileImpactEvent(this, hit, getPhysicsProfile())
            );
        }

        if (hit.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY && hit.field_72308_g != null) {
            if (hit.field_72307_f != null) {
                this.func_70107_b(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
            }
            onEntityImpact(hit.field_72308_g, hit);
            ++bounceCount;
        } else if (hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            applyBlockBounce(hit);
        }

        if (!field_70170_p.field_72995_K) {
            playImpactSound(hit);
        }

        maybeSettle(hit);
    }

    /**
     * Splits motion into a part along the face normal and a part along the face. When moving into
     * the face, the normal part is reflected and scaled by restitution, and the face part is
     * scaled by friction; otherwise only the face part survives. Floor hit with motion (0.3, -0.5,
     * 0), restitution 0.4 and friction 0.7: normal part -0.5, result (0.21, 0.2, 0).
     */
    private void applyBlockBounce(MovingObjectPosition hit) {
        double[] normal = normalFromSide(hit.field_72310_e);
        MaterialDamping damping = getMaterialDamping(hit);
        double normalVelocity = field_70159_w * normal[0] + field_70181_x * normal[1] + field_70179_y * normal[2];
        double tangentX = field_70159_w - normalVelocity * normal[0];
        double tangentY = field_70181_x - normalVelocity * normal[1];
        double tangentZ = field_70179_y - normalVelocity * normal[2];

        if (normalVelocity < 0.0D) {
            field_70159_w = tangentX * damping.friction - normal[0] * normalVelocity * damping.restitution;
            field_70181_x = tangentY * damping.friction - normal[1] * normalVelocity * damping.restitution;
            field_70179_y = tangentZ * damping.friction - normal[2] * normalVelocity * damping.restitution;
        } else {
            field_70159_w = tangentX * damping.friction;
            field_70181_x = tangentY * damping.friction;
            field_70179_y = tangentZ * damping.friction;
        }

        // Moves the projectile off the face by at least MIN_NORMAL_PUSH so the next trace does not
        // start inside the block.
        if (hit.field_72307_f != null) {
            double push = Math.max(MIN_NORMAL_PUSH, getPhysicsProfile().getRadius());
            this.func_70107_b(
                hit.field_72307_f.field_72450_a + normal[0] * push,
                hit.field_72307_f.field_72448_b + normal[1] * push,
                hit.field_72307_f.field_72449_c + normal[2] * push
            );
        }

        dampSpin(0.72D);
        ++bounceCount;
    }

    /**
     * Side 1 is the face whose normal points up. The projectile settles there once bounces reach
     * the profile limit or the post-bounce speed is at most settleSpeed; squared values are
     * compared to avoid a square root.
     */
    private void maybeSettle(MovingObjectPosition hit) {
        ThrowablePhysicsProfile profile = getPhysicsProfile();
        double settleSpeed = profile.getSettleSpeed();
        // Only a floor holds the projectile: off an entity or a wall it falls on.
        boolean onFloor = hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && hit.field_72310_e == 1;
        boolean shouldSettle = onFloor && (bounceCount >= profile.getMaxBounces()
            || (field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y)
                <= (settleSpeed * settleSpeed));

        if (shouldSettle) {
            settle(hit);
        }
    }

    /**
     * Motion and spin speeds go to zero, but the spin angles stay, so the resting pose is the last
     * one shown. The settle event is posted only when field_72995_K is false.
     */
    private void settle(MovingObjectPosition hit) {
        field_70159_w = 0.0D;
        field_70181_x = 0.0D;
        field_70179_y = 0.0D;
        spinVelocityYaw = 0.0F;
        spinVelocityPitch = 0.0F;
        spinVelocityRoll = 0.0F;
        setSettled(true);
        settledTicks = 0;

        if (!field_70170_p.field_72995_K) {
            MinecraftForge.EVENT_BUS.post(
                new PhysicalProjectileSettleEvent(this, hit, getPhysicsProfile())
            );
        }
    }

    /**
     * Drag scales all three axes, then gravity is subtracted from vertical motion; water drag
     * applies while func_70090_H is true. With drag 0.99 and gravity 0.04, vertical motion 0.2
     * becomes 0.158.
     */
    private void applyForces(ThrowablePhysicsProfile profile) {
        double drag = func_70090_H() ? profile.getWaterDrag() : profile.getAirDrag();
        field_70159_w *= drag;
        field_70181_x = field_70181_x * drag - profile.getGravity();
        field_70179_y *= drag;
    }

    /**
     * Yaw comes from atan2 of x over z, and pitch from vertical over horizontal speed, both in
     * degrees. Near-zero motion returns early so a stopped projectile keeps its last heading. The
     * loops shift the prev angles by 360 until each is within 180 of the new one, for smooth
     * interpolation.
     */
    private void updateMotionRotation() {
        double horizontal = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
        if (horizontal <= 1.0E-6D && Math.abs(field_70181_x) <= 1.0E-6D) {
            return;
        }

        field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180.0D / Math.PI);
        field_70125_A = (float) (Math.atan2(field_70181_x, horizontal) * 180.0D / Math.PI);

        while (field_70125_A - field_70127_C < -180.0F) field_70127_C -= 360.0F;
        while (field_70125_A - field_70127_C >= 180.0F) field_70127_C += 360.0F;
        while (field_70177_z - field_70126_B < -180.0F) field_70126_B -= 360.0F;
        while (field_70177_z - field_70126_B >= 180.0F) field_70126_B += 360.0F;
    }

    /**
     * Advances the angles first and damps after, so spin speed decays geometrically: damping 0.9
     * leaves about 35 percent after 10 ticks.
     */
    private void updateSpin(double damping) {
        spinYaw += spinVelocityYaw;
        spinPitch += spinVelocityPitch;
        spinRoll += spinVelocityRoll;
        dampSpin(damping);
    }

    /**
     * Spin scales with launch speed, with power never below 0.25. Yaw speed lies within ±2.25
     * times power, pitch within ±2.75 times power, and roll is 18 to 36 times power with a random
     * sign. Velocity 0.725 gives roll between about 13 and 26 degrees per tick.
     */
    private void seedSpin(float velocity) {
        float power = Math.max(0.25F, velocity);
        spinVelocityYaw = (this.field_70146_Z.nextFloat() - 0.5F) * 4.5F * power;
        spinVelocityPitch = (this.field_70146_Z.nextFloat() - 0.5F) * 5.5F * power;
        spinVelocityRoll = (this.field_70146_Z.nextBoolean() ? 1.0F : -1.0F)
            * (18.0F + this.field_70146_Z.nextFloat() * 18.0F) * power;
    }

    private void dampSpin(double damping) {
        spinVelocityYaw = (float) (spinVelocityYaw * damping);
        spinVelocityPitch = (float) (spinVelocityPitch * damping);
        spinVelocityRoll = (float) (spinVelocityRoll * damping);
    }

    /**
     * Starts from the profile's restitution and friction and scales both by the material of the
     * block at the hit coordinates. Four material groups get their own factors, and one of them
     * raises restitution by 6 percent. Any other material, or a missing block, keeps the profile
     * values.
     */
    private MaterialDamping getMaterialDamping(MovingObjectPosition hit) {
        ThrowablePhysicsProfile profile = getPhysicsProfile();
        if (hit == null || field_70170_p == null) {
            return new MaterialDamping(profile.getRestitution(), profile.getFriction());
        }

        Block block = field_70170_p.func_147439_a(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d);
        Material material = block == null ? null : block.func_149688_o();
        double restitution = profile.getRestitution();
        double friction = profile.getFriction();

        if (material == Material.field_151575_d) {
            restitution *= 0.78D;
            friction *= 0.78D;
        } else if (material == Material.field_151577_b
            || material == Material.field_151578_c
            || material == Material.field_151595_p
            || material == Material.field_151571_B) {
            restitution *= 0.46D;
            friction *= 0.62D;
        } else if (material == Material.field_151573_f
            || material == Material.field_151576_e
            || material == Material.field_151574_g) {
            restitution *= 1.06D;
            friction *= 0.92D;
        } else if (material == Material.field_151586_h) {
            restitution *= 0.12D;
            friction *= 0.35D;
        }

        return new MaterialDamping(restitution, friction);
    }

    /**
     * Defaults to random.click at volume 0.22 with pitch 0.65 to 1.0; entity hits and unmatched
     * materials keep it. The material groups match getMaterialDamping, except that field_151571_B
     * has no sound of its own. The sound plays at the projectile's position after the impact moved
     * it.
     */
    private void playImpactSound(MovingObjectPosition hit) {
        String sound = "random.click";
        float volume = 0.22F;
        float pitch = 0.65F + this.field_70146_Z.nextFloat() * 0.35F;

        if (hit != null && hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            Block block = field_70170_p.func_147439_a(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d);
            Material material = block == null ? null : block.func_149688_o();
            if (material == Material.field_151575_d) {
                sound = "dig.wood";
                volume = 0.16F;
                pitch = 0.75F + this.field_70146_Z.nextFloat() * 0.2F;
            } else if (material == Material.field_151577_b
                || material == Material.field_151578_c
                || material == Material.field_151595_p) {
                sound = "dig.gravel";
                volume = 0.13F;
                pitch = 0.55F + this.field_70146_Z.nextFloat() * 0.25F;
            } else if (material == Material.field_151573_f
                || material == Material.field_151576_e
                || material == Material.field_151574_g) {
                sound = "random.anvil_land";
                volume = 0.10F;
                pitch = 1.55F + this.field_70146_Z.nextFloat() * 0.30F;
            }
        }

        field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, sound, volume, pitch);
    }

    private void setSettled(boolean settled) {
        field_70180_af.func_75692_b(DATA_SETTLED, (byte) (settled ? 1 : 0));
    }

    /**
     * Maps a block side index from 0 to 5 to its outward unit normal; any other index falls back
     * to up, although maybeSettle still treats only side 1 as floor.
     */
    private static double[] normalFromSide(int side) {
        switch (side) {
            case 0: return new double[] {0.0D, -1.0D, 0.0D};
            case 1: return new double[] {0.0D, 1.0D, 0.0D};
            case 2: return new double[] {0.0D, 0.0D, -1.0D};
            case 3: return new double[] {0.0D, 0.0D, 1.0D};
            case 4: return new double[] {-1.0D, 0.0D, 0.0D};
            case 5: return new double[] {1.0D, 0.0D, 0.0D};
            default: return new double[] {0.0D, 1.0D, 0.0D};
        }
    }

    /**
     * Wraps the difference into [-180, 180) before blending: from 170 to -170 the delta -340
     * becomes 20, so halfway is 180 rather than 0.
     */
    private static float interpolateAngle(float previous, float current, float partialTicks) {
        float delta = current - previous;
        while (delta < -180.0F) delta += 360.0F;
        while (delta >= 180.0F) delta -= 360.0F;
        return previous + delta * partialTicks;
    }

    /**
     * Pair of bounce factors returned by getMaterialDamping.
     */
    private static final class MaterialDamping {
        private final double restitution;
        private final double friction;

        private MaterialDamping(double restitution, double friction) {
            this.restitution = restitution;
            this.friction = friction;
        }
    }
}
