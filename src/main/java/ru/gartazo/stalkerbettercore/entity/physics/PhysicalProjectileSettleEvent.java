/*
 * Forge entity event built from a physical projectile, the ray-trace hit and the physics profile
 * in use. The projectile is kept as the event's entity and the other two in final fields.
 */
package ru.gartazo.stalkerbettercore.entity.physics;

import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.event.entity.EntityEvent;

public class PhysicalProjectileSettleEvent extends EntityEvent {
    private final MovingObjectPosition hit;
    private final ThrowablePhysicsProfile profile;

    public PhysicalProjectileSettleEvent(
        EntityPhysicalProjectile projectile,
        MovingObjectPosition hit,
        ThrowablePhysicsProfile profile
    ) {
        super(projectile);
        this.hit = hit;
        this.profile = profile;
    }

    /**
     * The cast cannot fail, because the only constructor takes an EntityPhysicalProjectile and
     * passes it up as the entity.
     */
    public EntityPhysicalProjectile getProjectile() {
        return (EntityPhysicalProjectile) this.entity;
    }

    public MovingObjectPosition getHit() {
        return this.hit;
    }

    public ThrowablePhysicsProfile getProfile() {
        return this.profile;
    }
}
