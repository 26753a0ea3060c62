// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * A world: a flat stone floor (every y <= 63 is stone, above is air) plus the blocks placed on it,
 * and the entities in it. The client sees the server's world through {@link #createClientView()}.
 */
public class World {
    /** Host-only: the y of the floor's top layer. */
    public static final int FLOOR_TOP = 63;

    /** isRemote: true for the client's world. */
    public final boolean field_72995_K;
    /** rand */
    public Random field_73012_v = new Random(7L);
    /** Host-only: the dimension id (the overworld, 0). */
    public int dimension = 0;
    /** Host-only: the keepInventory game rule (players keep their items when they die). */
    public boolean keepInventory = true;
    /** loadedEntityList: every entity in the world, players included (shared with the client view) */
    public final List<Entity> field_72996_f;
    /** playerEntities: the players of this side of the world */
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();

    private final Map<Long, PlacedBlock> placedBlocks;

    /** Host-only: a new empty world; remote = true for a client world. */
    public World(boolean remote) {
        this.field_72995_K = remote;
        this.field_72996_f = new ArrayList<Entity>();
        this.placedBlocks = new HashMap<Long, PlacedBlock>();
    }

    private World(World server) {
        this.field_72995_K = true;
        this.field_72996_f = server.field_72996_f;
        this.placedBlocks = server.placedBlocks;
        this.dimension = server.dimension;
        this.keepInventory = server.keepInventory;
    }

    /**
     * Host-only: the client's view of this world: remote, the same blocks and entities,
     * but its own player list (its client player stands in for the server player with the same id).
     */
    public World createClientView() {
        return new World(this);
    }

    // ---- blocks ----

    /** getBlock */
    public Block func_147439_a(int x, int y, int z) {
        if (y < 0 || y >= 256) {
            return Blocks.field_150350_a;
        }
        PlacedBlock placed = placedBlocks.get(key(x, y, z));
        if (placed != null) {
            return placed.block;
        }
        return y <= FLOOR_TOP ? Blocks.field_150348_b : Blocks.field_150350_a;
    }

    /** getBlockMetadata */
    public int func_72805_g(int x, int y, int z) {
        PlacedBlock placed = placedBlocks.get(key(x, y, z));
        return placed == null ? 0 : placed.metadata;
    }

    /** setBlock: places a block with its metadata; false outside the world's height */
    public boolean func_147465_d(int x, int y, int z, Block block, int metadata, int flags) {
        if (y < 0 || y >= 256 || block == null) {
            return false;
        }
        placedBlocks.put(key(x, y, z), new PlacedBlock(block, metadata & 15));
        return true;
    }

    /** setBlock: places a block with metadata 0 */
    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    /** setBlockMetadataWithNotify: changes the metadata of the block at x, y, z */
    public boolean func_72921_c(int x, int y, int z, int metadata, int flags) {
        return func_147465_d(x, y, z, func_147439_a(x, y, z), metadata, flags);
    }

    /** Host-only: the block at x, y, z by registry name, with its state, e.g. "minecraft:lever (on)". */
    public String describeBlock(int x, int y, int z) {
        Block block = func_147439_a(x, y, z);
        String state = block.describeState(func_72805_g(x, y, z));
        return block + (state.length() == 0 ? "" : " (" + state + ")");
    }

    /** blockExists: the whole world is loaded, from y 0 to 255. */
    public boolean func_72899_e(int x, int y, int z) {
        return y >= 0 && y < 256;
    }

    /**
     * rayTraceBlocks: the first block face the segment from -> to hits (liquid sources too when
     * hitLiquids), walking the cells along the segment; null when it reaches its end in the open.
     */
    public MovingObjectPosition func_72901_a(Vec3 from, Vec3 to, boolean hitLiquids) {
        if (from == null || to == null) {
            return null;
        }
        double dx = to.field_72450_a - from.field_72450_a;
        double dy = to.field_72448_b - from.field_72448_b;
        double dz = to.field_72449_c - from.field_72449_c;
        int x = floor(from.field_72450_a);
        int y = floor(from.field_72448_b);
        int z = floor(from.field_72449_c);
        int endX = floor(to.field_72450_a);
        int endY = floor(to.field_72448_b);
        int endZ = floor(to.field_72449_c);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double nextX = crossing(from.field_72450_a, dx, x);
        double nextY = crossing(from.field_72448_b, dy, y);
        double nextZ = crossing(from.field_72449_c, dz, z);
        double stepTX = dx != 0 ? Math.abs(1.0D / dx) : Double.POSITIVE_INFINITY;
        double stepTY = dy != 0 ? Math.abs(1.0D / dy) : Double.POSITIVE_INFINITY;
        double stepTZ = dz != 0 ? Math.abs(1.0D / dz) : Double.POSITIVE_INFINITY;

        for (int steps = 0; steps < 1000; steps++) {
            MovingObjectPosition hit = hitBlock(x, y, z, from, to, hitLiquids);
            if (hit != null) {
                return hit;
            }
            if (x == endX && y == endY && z == endZ) {
                return null;
            }
            if (nextX <= nextY && nextX <= nextZ) {
                if (nextX > 1.0D) return null;
                x += stepX;
                nextX += stepTX;
            } else if (nextY <= nextZ) {
                if (nextY > 1.0D) return null;
                y += stepY;
                nextY += stepTY;
            } else {
                if (nextZ > 1.0D) return null;
                z += stepZ;
                nextZ += stepTZ;
            }
        }
        return null;
    }

    private MovingObjectPosition hitBlock(int x, int y, int z, Vec3 from, Vec3 to, boolean hitLiquids) {
        Block block = func_147439_a(x, y, z);
        if (!block.func_149678_a(func_72805_g(x, y, z), hitLiquids)) {
            return null;
        }
        return block.func_149731_a(this, x, y, z, from, to);
    }

    /** Fraction of the segment at which it first crosses a cell border on one axis. */
    private static double crossing(double start, double delta, int cell) {
        if (delta > 0) {
            return (cell + 1 - start) / delta;
        }
        if (delta < 0) {
            return (start - cell) / -delta;
        }
        return Double.POSITIVE_INFINITY;
    }

    private static int floor(double value) {
        return (int) Math.floor(value);
    }

    /** Host-only: the collision boxes of the blocks that overlap the given box. */
    public List<AxisAlignedBB> getBlockCollisionBoxes(AxisAlignedBB box) {
        List<AxisAlignedBB> boxes = new ArrayList<AxisAlignedBB>();
        for (int x = floor(box.field_72340_a); x < box.field_72336_d; x++) {
            for (int y = floor(box.field_72338_b) - 1; y < box.field_72337_e; y++) {
                for (int z = floor(box.field_72339_c); z < box.field_72334_f; z++) {
                    AxisAlignedBB blockBox = func_147439_a(x, y, z).func_149668_a(this, x, y, z);
                    if (blockBox != null && blockBox.func_72326_a(box)) {
                        boxes.add(blockBox);
                    }
                }
            }
        }
        return boxes;
    }

    // ---- entities ----

    /** spawnEntityInWorld: adds the entity (and a player to the player list); false if already there. */
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        entity.field_71093_bK = dimension;
        if (entity instanceof EntityPlayer) {
            if (!field_73010_i.contains(entity)) {
                field_73010_i.add((EntityPlayer) entity);
            }
            if (field_72995_K) {
                // the client's own player lives only in the client view
                return true;
            }
        }
        if (field_72996_f.contains(entity)) {
            return false;
        }
        field_72996_f.add(entity);
        return true;
    }

    /** removeEntity: marks the entity dead and takes it out of the world now */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        field_73010_i.remove(entity);
        if (!(field_72995_K && entity instanceof EntityPlayer)) {
            field_72996_f.remove(entity);
        }
    }

    /**
     * Host-only: the entities this side sees. On the server, the entity list; on the client view,
     * the same list with each server player replaced by this view's player of the same id.
     */
    public List<Entity> getLoadedEntities() {
        List<Entity> seen = new ArrayList<Entity>();
        for (Entity entity : field_72996_f) {
            EntityPlayer own = field_72995_K ? ownPlayerWithId(entity.func_145782_y()) : null;
            seen.add(own != null ? own : entity);
        }
        for (EntityPlayer player : field_73010_i) {
            if (!seen.contains(player)) {
                seen.add(player);
            }
        }
        return seen;
    }

    private EntityPlayer ownPlayerWithId(int id) {
        for (EntityPlayer player : field_73010_i) {
            if (player.func_145782_y() == id) {
                return player;
            }
        }
        return null;
    }

    /** getEntityByID */
    public Entity func_73045_a(int id) {
        for (Entity entity : getLoadedEntities()) {
            if (entity.func_145782_y() == id) {
                return entity;
            }
        }
        return null;
    }

    /** getEntitiesWithinAABBExcludingEntity: entities whose box overlaps the given box. */
    public List<Entity> func_72839_b(Entity excluded, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : getLoadedEntities()) {
            if (entity != excluded && entity.field_70121_D.func_72326_a(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** getPlayerEntityByName */
    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : field_73010_i) {
            if (name != null && name.equals(player.func_70005_c_())) {
                return player;
            }
        }
        return null;
    }

    /**
     * Host-only: ticks this side's entities. The server ticks every entity (players included) and
     * then drops the dead ones; the client view ticks only its own players.
     */
    public void tickEntities() {
        List<Entity> ticking = field_72995_K
            ? new ArrayList<Entity>(field_73010_i)
            : new ArrayList<Entity>(field_72996_f);
        for (Entity entity : ticking) {
            if (!entity.field_70128_L) {
                entity.func_70071_h_();
            }
        }
        if (!field_72995_K) {
            for (Iterator<Entity> it = field_72996_f.iterator(); it.hasNext(); ) {
                if (it.next().field_70128_L) {
                    it.remove();
                }
            }
        }
        for (Iterator<EntityPlayer> it = field_73010_i.iterator(); it.hasNext(); ) {
            if (it.next().field_70128_L) {
                it.remove();
            }
        }
    }

    // ---- sounds (the host plays none) ----

    /** playSoundAtEntity */
    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
    }

    /** playSoundEffect */
    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    private static final class PlacedBlock {
        final Block block;
        final int metadata;

        PlacedBlock(Block block, int metadata) {
            this.block = block;
            this.metadata = metadata;
        }
    }
}
