// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/**
 * What a ray hit: a block face (coordinates and side) or an entity, with the hit point.
 */
public class MovingObjectPosition {
    /** typeOfHit */
    public MovingObjectType field_72313_a;
    /** blockX, blockY, blockZ */
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;
    /** sideHit: 0 bottom, 1 top, 2 north (-z), 3 south (+z), 4 west (-x), 5 east (+x) */
    public int field_72310_e;
    /** hitVec */
    public Vec3 field_72307_f;
    /** entityHit */
    public Entity field_72308_g;

    /** A hit on a block face. */
    public MovingObjectPosition(int x, int y, int z, int side, Vec3 hitVec) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
        this.field_72310_e = side;
        this.field_72307_f = copy(hitVec);
    }

    /** A hit on an entity at the given point. */
    public MovingObjectPosition(Entity entity, Vec3 hitVec) {
        this.field_72313_a = MovingObjectType.ENTITY;
        this.field_72308_g = entity;
        this.field_72310_e = -1;
        this.field_72307_f = hitVec != null ? copy(hitVec)
            : Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    private static Vec3 copy(Vec3 v) {
        return v == null ? null : Vec3.func_72443_a(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    @Override
    public String toString() {
        return "HitResult{type=" + field_72313_a + ", x=" + field_72311_b + ", y=" + field_72312_c + ", z=" + field_72309_d
            + ", side=" + field_72310_e + ", hit=" + field_72307_f + ", entity=" + field_72308_g + "}";
    }

    public static enum MovingObjectType {
        MISS,
        BLOCK,
        ENTITY
    }
}
