// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A kind of block. Full cube unless its bounds say otherwise.
 */
public class Block {
    /** blockRegistry: "minecraft:<name>" and numeric ids to blocks */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();

    static {
        // Loading net.minecraft.init.Blocks registers the vanilla blocks.
        Object air = Blocks.field_150350_a;
    }

    private final Material material;
    private String unlocalizedName = "";
    private double minX = 0.0D;
    private double minY = 0.0D;
    private double minZ = 0.0D;
    private double maxX = 1.0D;
    private double maxY = 1.0D;
    private double maxZ = 1.0D;

    public Block(Material material) {
        this.material = material;
    }

    /** setBlockName: the name behind "tile.<name>" */
    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** setBlockBounds: the block's bounds inside its cell, 0..1 on each axis */
    public final void func_149676_a(float x1, float y1, float z1, float x2, float y2, float z2) {
        this.minX = x1;
        this.minY = y1;
        this.minZ = z1;
        this.maxX = x2;
        this.maxY = y2;
        this.maxZ = z2;
    }

    /** getMaterial */
    public Material func_149688_o() {
        return material;
    }

    /** getUnlocalizedName */
    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    /** getLocalizedName */
    public String func_149732_F() {
        return StatCollector.func_74838_a(func_149739_a() + ".name");
    }

    /** onBlockActivated: a player used the block; true when something happened */
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
            float hitX, float hitY, float hitZ) {
        return false;
    }

    /** canCollideCheck: whether a ray can stop at this block (liquids only when asked for, and only sources) */
    public boolean func_149678_a(int metadata, boolean hitIfLiquid) {
        if (material == Material.field_151579_a) {
            return false;
        }
        if (material.func_76224_d()) {
            return hitIfLiquid && metadata == 0;
        }
        return true;
    }

    /** getCollisionBoundingBoxFromPool: the box entities collide with, null when they pass through */
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        // The material decides this here; vanilla's base method always returns the box, and
        // non-colliding block classes override it.
        if (!material.func_76220_a()) {
            return null;
        }
        return AxisAlignedBB.func_72330_a(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
    }

    /** collisionRayTrace: where the segment from -> to hits this block's bounds, or null */
    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 from, Vec3 to) {
        MovingObjectPosition hit = AxisAlignedBB.func_72330_a(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ)
            .func_72327_a(from, to);
        return hit == null ? null : new MovingObjectPosition(x, y, z, hit.field_72310_e, hit.field_72307_f);
    }

    /** Host-only: a readable state for a metadata value (for the console's {@code state}). */
    public String describeState(int metadata) {
        return metadata == 0 ? "" : "meta=" + metadata;
    }

    @Override
    public String toString() {
        String name = field_149771_c.func_148750_c(this);
        return name != null ? name : getClass().getName();
    }
}
