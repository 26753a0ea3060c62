// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

/**
 * An axis-aligned box in world space.
 */
public class AxisAlignedBB {
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public double field_72340_a;
    public double field_72338_b;
    public double field_72339_c;
    public double field_72336_d;
    public double field_72337_e;
    public double field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        func_72324_b(x1, y1, z1, x2, y2, z2);
    }

    /** getBoundingBox: a box between two corners */
    public static AxisAlignedBB func_72330_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    /** setBounds: changes this box in place and returns it. */
    public AxisAlignedBB func_72324_b(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72338_b = Math.min(y1, y2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72337_e = Math.max(y1, y2);
        this.field_72334_f = Math.max(z1, z2);
        return this;
    }

    /** addCoord: a new box stretched in the direction of (x, y, z). */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double x1 = field_72340_a;
        double y1 = field_72338_b;
        double z1 = field_72339_c;
        double x2 = field_72336_d;
        double y2 = field_72337_e;
        double z2 = field_72334_f;
        if (x < 0.0D) x1 += x; else x2 += x;
        if (y < 0.0D) y1 += y; else y2 += y;
        if (z < 0.0D) z1 += z; else z2 += z;
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    /** expand: a new box grown by x, y, z on each side. */
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** getOffsetBoundingBox: a new box moved by (x, y, z). */
    public AxisAlignedBB func_72325_c(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** copy */
    public AxisAlignedBB func_72329_c() {
        return new AxisAlignedBB(field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
    }

    /** intersectsWith: true when the two boxes overlap (touching faces do not count). */
    public boolean func_72326_a(AxisAlignedBB other) {
        return other.field_72336_d > field_72340_a && other.field_72340_a < field_72336_d
            && other.field_72337_e > field_72338_b && other.field_72338_b < field_72337_e
            && other.field_72334_f > field_72339_c && other.field_72339_c < field_72334_f;
    }

    /** isVecInside: true when the point is strictly inside the box. */
    public boolean func_72318_a(Vec3 v) {
        return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d
            && v.field_72448_b > field_72338_b && v.field_72448_b < field_72337_e
            && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
    }

    /**
     * calculateIntercept: where the segment from -> to first enters a face of this box,
     * with the side of that face; null when it does not touch the box.
     */
    public MovingObjectPosition func_72327_a(Vec3 from, Vec3 to) {
        Vec3 best = null;
        int bestSide = -1;
        double[] bounds = {field_72340_a, field_72336_d, field_72338_b, field_72337_e, field_72339_c, field_72334_f};
        int[] sides = {4, 5, 0, 1, 2, 3};
        for (int i = 0; i < 6; i++) {
            int axis = i / 2;
            Vec3 point = pointOnPlane(from, to, axis, bounds[i]);
            if (point != null && isOnFace(point, axis)
                && (best == null || from.func_72436_e(point) < from.func_72436_e(best))) {
                best = point;
                bestSide = sides[i];
            }
        }
        return best == null ? null : new MovingObjectPosition(0, 0, 0, bestSide, best);
    }

    /** calculateXOffset: how far a box moving by dx along x can go before it hits this box. */
    public double func_72316_a(AxisAlignedBB moving, double dx) {
        if (moving.field_72337_e <= field_72338_b || moving.field_72338_b >= field_72337_e || moving.field_72334_f <= field_72339_c || moving.field_72339_c >= field_72334_f) {
            return dx;
        }
        if (dx > 0.0D && moving.field_72336_d <= field_72340_a) {
            dx = Math.min(dx, field_72340_a - moving.field_72336_d);
        } else if (dx < 0.0D && moving.field_72340_a >= field_72336_d) {
            dx = Math.max(dx, field_72336_d - moving.field_72340_a);
        }
        return dx;
    }

    /** calculateYOffset: how far a box moving by dy along y can go before it hits this box. */
    public double func_72323_b(AxisAlignedBB moving, double dy) {
        if (moving.field_72336_d <= field_72340_a || moving.field_72340_a >= field_72336_d || moving.field_72334_f <= field_72339_c || moving.field_72339_c >= field_72334_f) {
            return dy;
        }
        if (dy > 0.0D && moving.field_72337_e <= field_72338_b) {
            dy = Math.min(dy, field_72338_b - moving.field_72337_e);
        } else if (dy < 0.0D && moving.field_72338_b >= field_72337_e) {
            dy = Math.max(dy, field_72337_e - moving.field_72338_b);
        }
        return dy;
    }

    /** calculateZOffset: how far a box moving by dz along z can go before it hits this box. */
    public double func_72322_c(AxisAlignedBB moving, double dz) {
        if (moving.field_72336_d <= field_72340_a || moving.field_72340_a >= field_72336_d || moving.field_72337_e <= field_72338_b || moving.field_72338_b >= field_72337_e) {
            return dz;
        }
        if (dz > 0.0D && moving.field_72334_f <= field_72339_c) {
            dz = Math.min(dz, field_72339_c - moving.field_72334_f);
        } else if (dz < 0.0D && moving.field_72339_c >= field_72334_f) {
            dz = Math.max(dz, field_72334_f - moving.field_72339_c);
        }
        return dz;
    }

    private static Vec3 pointOnPlane(Vec3 from, Vec3 to, int axis, double value) {
        double start = component(from, axis);
        double delta = component(to, axis) - start;
        if (delta * delta < 1.0E-7D) {
            return null;
        }
        double t = (value - start) / delta;
        if (t < 0.0D || t > 1.0D) {
            return null;
        }
        return Vec3.func_72443_a(
            from.field_72450_a + (to.field_72450_a - from.field_72450_a) * t,
            from.field_72448_b + (to.field_72448_b - from.field_72448_b) * t,
            from.field_72449_c + (to.field_72449_c - from.field_72449_c) * t);
    }

    private boolean isOnFace(Vec3 p, int axis) {
        boolean inX = p.field_72450_a >= field_72340_a && p.field_72450_a <= field_72336_d;
        boolean inY = p.field_72448_b >= field_72338_b && p.field_72448_b <= field_72337_e;
        boolean inZ = p.field_72449_c >= field_72339_c && p.field_72449_c <= field_72334_f;
        switch (axis) {
            case 0: return inY && inZ;
            case 1: return inX && inZ;
            default: return inX && inY;
        }
    }

    private static double component(Vec3 v, int axis) {
        return axis == 0 ? v.field_72450_a : axis == 1 ? v.field_72448_b : v.field_72449_c;
    }

    @Override
    public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
