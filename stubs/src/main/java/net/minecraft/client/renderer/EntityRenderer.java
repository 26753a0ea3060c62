// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.renderer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * The world renderer's part the mod uses: what the crosshair points at.
 */
public class EntityRenderer {
    private final Minecraft mc;

    public EntityRenderer(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * Ray traces from the viewer's eyes along its look within reach: the nearest of the first block hit and the
     * collidable entities whose boxes (grown by their collision border) the ray crosses within 3 blocks (6 with
     * extended reach). Sets the game's
     * objectMouseOver (null when nothing) and pointedEntity (a living entity hit).
     */
    public void func_78473_a(float partialTicks) {
        EntityLivingBase viewer = mc.field_71451_h;
        World world = mc.field_71441_e;
        if (viewer == null || world == null || mc.field_71442_b == null) {
            return;
        }
        mc.field_147125_j = null;
        double reach = mc.field_71442_b.func_78757_d();
        Vec3 start = viewer.func_70666_h(partialTicks);
        Vec3 look = viewer.func_70676_i(partialTicks);
        double dx = look.field_72450_a * reach;
        double dy = look.field_72448_b * reach;
        double dz = look.field_72449_c * reach;
        Vec3 end = start.func_72441_c(dx, dy, dz);

        MovingObjectPosition blockHit = world.func_72901_a(copy(start), copy(end), false);
        if (blockHit != null && blockHit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) {
            blockHit = null;
        }
        reach = mc.field_71442_b.func_78749_i() ? 6.0D : Math.min(reach, 3.0D);
        dx = look.field_72450_a * reach;
        dy = look.field_72448_b * reach;
        dz = look.field_72449_c * reach;
        end = start.func_72441_c(dx, dy, dz);
        double best = blockHit != null && blockHit.field_72307_f != null ? start.func_72438_d(blockHit.field_72307_f) : reach;

        Entity pointed = null;
        Vec3 pointedHit = null;
        AxisAlignedBB search = viewer.field_70121_D.func_72321_a(dx, dy, dz).func_72314_b(1.0D, 1.0D, 1.0D);
        List<?> candidates = world.func_72839_b(viewer, search);
        for (Object candidate : candidates) {
            Entity entity = (Entity) candidate;
            if (!entity.func_70067_L()) {
                continue;
            }
            double border = entity.func_70111_Y();
            AxisAlignedBB box = entity.field_70121_D.func_72314_b(border, border, border);
            MovingObjectPosition hit = box.func_72327_a(start, end);
            if (box.func_72318_a(start)) {
                // the eyes are inside the box: nothing is nearer
                if (best > 0.0D || pointed == null) {
                    pointed = entity;
                    pointedHit = hit == null ? start : hit.field_72307_f;
                    best = 0.0D;
                }
            } else if (hit != null) {
                double distance = start.func_72438_d(hit.field_72307_f);
                if (distance < best) {
                    pointed = entity;
                    pointedHit = hit.field_72307_f;
                    best = distance;
                }
            }
        }

        if (pointed != null) {
            mc.field_71476_x = new MovingObjectPosition(pointed, pointedHit);
            if (pointed instanceof EntityLivingBase) {
                mc.field_147125_j = pointed;
            }
        } else {
            mc.field_71476_x = blockHit;
        }
    }

    private static Vec3 copy(Vec3 v) {
        return Vec3.func_72443_a(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }
}
