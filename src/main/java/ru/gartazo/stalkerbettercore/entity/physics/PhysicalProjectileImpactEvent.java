/*
 * Carries one impact of a physical projectile on the Forge event bus: the entity, the hit result
 * and the profile the projectile used.
 */
package ru.gartazo.stalkerbettercore.entity.physics;

import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.event.entity.EntityEvent;

public class PhysicalProjectileImpactEvent extends EntityEvent {

    private final MovingObjectPosition hit;
    private final ThrowablePhysicsProfile profile;

    public PhysicalProjectileImpactEvent(EntityPhysicalProjectile projectile,
            MovingObjectPosition hit,
            ThrowablePhysicsProfile profile) {
        super(projectile);
        this.hit = hit;
        this.profile = profile;
    }

    public EntityPhysicalProjectile getProjectile() {
        // The cast cannot fail, because the constructor accepts only an EntityPhysicalProjectile.
        return (EntityPhysicalProjectile) entity;
    }

    public MovingObjectPosition getHit() {
        return hit;
    }

    public ThrowablePhysicsProfile getProfile() {
        return profile;
    }
}
