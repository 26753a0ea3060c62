// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Anything that lives in a world. In the stand-in posY is the bottom of the entity's box on both sides.
 */
public abstract class Entity {
    /** From 1: in the game the world's own entities take the first ids before a player joins; mods read 0 as none. */
    private static int nextEntityID = 1;

    private int entityId;
    /** renderDistanceWeight */
    public double field_70155_l = 1.0D;
    /** ignoreFrustumCheck */
    public boolean field_70158_ak;
    /** worldObj */
    public World field_70170_p;
    /** prevPosX, prevPosY, prevPosZ */
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    /** posX, posY, posZ */
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    /** motionX, motionY, motionZ */
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    /** rotationYaw, rotationPitch, prevRotationYaw, prevRotationPitch */
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    /** boundingBox */
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    /** onGround */
    public boolean field_70122_E;
    /** isDead */
    public boolean field_70128_L;
    /** width, height */
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    /** ticksExisted */
    public int field_70173_aa;
    /** dimension */
    public int field_71093_bK;
    /** rand */
    protected Random field_70146_Z;
    /** dataWatcher */
    protected DataWatcher field_70180_af;

    private int fireTicks;
    private UUID uniqueId;
    private final Map<String, IExtendedEntityProperties> extendedProperties =
        new LinkedHashMap<String, IExtendedEntityProperties>();

    public Entity(World world) {
        this.entityId = nextEntityID++;
        this.field_70170_p = world;
        this.field_70146_Z = new Random(world != null ? world.field_73012_v.nextLong() : entityId);
        this.uniqueId = new UUID((field_70146_Z.nextLong() & ~0xF000L) | 0x4000L,
            (field_70146_Z.nextLong() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L);
        if (world != null) {
            this.field_71093_bK = world.dimension;
        }
        func_70107_b(0.0D, 0.0D, 0.0D);
        this.field_70180_af = new DataWatcher(this);
        func_70088_a();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
        for (IExtendedEntityProperties properties : extendedProperties.values()) {
            properties.init(this, world);
        }
    }

    /** entityInit: declares the entity's watched values */
    protected abstract void func_70088_a();

    /** readEntityFromNBT */
    protected abstract void func_70037_a(NBTTagCompound tag);

    /** writeEntityToNBT */
    protected abstract void func_70014_b(NBTTagCompound tag);

    /** getEntityId */
    public int func_145782_y() {
        return entityId;
    }

    /** setEntityId */
    public void func_145769_d(int id) {
        this.entityId = id;
    }

    /** getUniqueID */
    public UUID func_110124_au() {
        return uniqueId;
    }

    /** getCommandSenderName: the translated name of the entity's registered kind */
    public String func_70005_c_() {
        String name = EntityList.func_75621_b(this);
        return StatCollector.func_74838_a("entity." + (name == null ? "generic" : name) + ".name");
    }

    /** setSize */
    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    /** setPosition: moves the entity and its box (feet at y, centred on x and z) */
    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double half = field_70130_N / 2.0D;
        field_70121_D.func_72324_b(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    /** setPositionAndRotation: also sets the previous position and rotation */
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.field_70126_B = this.field_70177_z = yaw % 360.0F;
        this.field_70127_C = this.field_70125_A = pitch % 360.0F;
        func_70107_b(x, y, z);
    }

    /** Host-only: turns the entity so that its eyes look at the point (the console's {@code look}). */
    public void lookAt(double x, double y, double z) {
        double dx = x - field_70165_t;
        double dy = y - (field_70163_u + func_70047_e());
        double dz = z - field_70161_v;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.field_70177_z = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        this.field_70125_A = (float) -(Math.atan2(dy, horizontal) * 180.0D / Math.PI);
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
    }

    /** setVelocity */
    public void func_70016_h(double x, double y, double z) {
        this.field_70159_w = x;
        this.field_70181_x = y;
        this.field_70179_y = z;
    }

    /** onUpdate: remembers the previous position and rotation, counts ticks, burns out fire */
    public void func_70071_h_() {
        this.field_70169_q = field_70165_t;
        this.field_70167_r = field_70163_u;
        this.field_70166_s = field_70161_v;
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
        ++this.field_70173_aa;
        if (fireTicks > 0) {
            --fireTicks;
        }
        if (field_70163_u < -64.0D) {
            func_70106_y();
        }
    }

    /** moveEntity: moves by (dx, dy, dz), stopped by the blocks entities collide with (y, then x, then z) */
    public void func_70091_d(double dx, double dy, double dz) {
        double wantedX = dx;
        double wantedY = dy;
        double wantedZ = dz;
        List<AxisAlignedBB> obstacles = field_70170_p == null ? Collections.<AxisAlignedBB>emptyList()
            : field_70170_p.getBlockCollisionBoxes(field_70121_D.func_72321_a(dx, dy, dz));
        AxisAlignedBB box = field_70121_D.func_72329_c();
        for (AxisAlignedBB obstacle : obstacles) {
            dy = obstacle.func_72323_b(box, dy);
        }
        box = box.func_72325_c(0.0D, dy, 0.0D);
        for (AxisAlignedBB obstacle : obstacles) {
            dx = obstacle.func_72316_a(box, dx);
        }
        box = box.func_72325_c(dx, 0.0D, 0.0D);
        for (AxisAlignedBB obstacle : obstacles) {
            dz = obstacle.func_72322_c(box, dz);
        }
        box = box.func_72325_c(0.0D, 0.0D, dz);

        this.field_70165_t = (box.field_72340_a + box.field_72336_d) / 2.0D;
        this.field_70163_u = box.field_72338_b;
        this.field_70161_v = (box.field_72339_c + box.field_72334_f) / 2.0D;
        field_70121_D.func_72324_b(box.field_72340_a, box.field_72338_b, box.field_72339_c,
            box.field_72336_d, box.field_72337_e, box.field_72334_f);
        this.field_70122_E = wantedY != dy && wantedY < 0.0D;
        if (wantedX != dx) {
            this.field_70159_w = 0.0D;
        }
        if (wantedY != dy) {
            this.field_70181_x = 0.0D;
        }
        if (wantedZ != dz) {
            this.field_70179_y = 0.0D;
        }
    }

    /** isInWater: some water lies inside the entity's box (shrunk a little, as the game checks) */
    public boolean func_70090_H() {
        if (field_70170_p == null) {
            return false;
        }
        AxisAlignedBB box = field_70121_D.func_72314_b(-0.001D, -0.4D, -0.001D);
        for (int x = (int) Math.floor(box.field_72340_a); x < box.field_72336_d; x++) {
            for (int y = (int) Math.floor(box.field_72338_b); y < box.field_72337_e; y++) {
                for (int z = (int) Math.floor(box.field_72339_c); z < box.field_72334_f; z++) {
                    if (field_70170_p.func_147439_a(x, y, z).func_149688_o() == Material.field_151586_h) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** getEyeHeight */
    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    /** getDistanceSq: squared distance to a point */
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getDistanceSqToEntity */
    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    /** setDead */
    public void func_70106_y() {
        this.field_70128_L = true;
    }

    /** isEntityAlive */
    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /** canBeCollidedWith: whether rays (the crosshair) can hit the entity */
    public boolean func_70067_L() {
        return false;
    }

    /** getCollisionBorderSize */
    public float func_70111_Y() {
        return 0.1F;
    }

    /** canTriggerWalking */
    protected boolean func_70041_e_() {
        return true;
    }

    /** setFire: burns for the given seconds */
    public void func_70015_d(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    /** attackEntityFrom: a plain entity takes no damage */
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** interactFirst: a player used the entity; true when something happened */
    public boolean func_130002_c(EntityPlayer player) {
        return false;
    }

    /** onCollideWithPlayer: a player touched the entity */
    public void func_70100_b_(EntityPlayer player) {
    }

    /** registerExtendedProperties (Forge): attaches data under an identifier (made unique), returns it */
    public String registerExtendedProperties(String identifier, IExtendedEntityProperties properties) {
        if (identifier == null) {
            identifier = "";
        }
        if (properties == null) {
            return identifier;
        }
        String unique = identifier;
        for (int n = 1; extendedProperties.containsKey(unique); n++) {
            unique = identifier + n;
        }
        extendedProperties.put(unique, properties);
        return unique;
    }

    /** getExtendedProperties (Forge) */
    public IExtendedEntityProperties getExtendedProperties(String identifier) {
        return extendedProperties.get(identifier);
    }

    /** Host-only: every extended property by identifier (for the console's {@code state}). */
    public Map<String, IExtendedEntityProperties> extendedProperties() {
        return Collections.unmodifiableMap(extendedProperties);
    }

    /** writeToNBT: position, motion, rotation, the entity's own data, then each extended property */
    public void func_70109_d(NBTTagCompound tag) {
        tag.func_74782_a("Pos", doubles(field_70165_t, field_70163_u, field_70161_v));
        tag.func_74782_a("Motion", doubles(field_70159_w, field_70181_x, field_70179_y));
        NBTTagList rotation = new NBTTagList();
        rotation.func_74742_a(new NBTTagFloat(field_70177_z));
        rotation.func_74742_a(new NBTTagFloat(field_70125_A));
        tag.func_74782_a("Rotation", rotation);
        tag.func_74757_a("OnGround", field_70122_E);
        tag.func_74768_a("Dimension", field_71093_bK);
        tag.func_74768_a("Fire", fireTicks);
        tag.func_74772_a("UUIDMost", uniqueId.getMostSignificantBits());
        tag.func_74772_a("UUIDLeast", uniqueId.getLeastSignificantBits());
        func_70014_b(tag);
        for (IExtendedEntityProperties properties : extendedProperties.values()) {
            properties.saveNBTData(tag);
        }
    }

    /** readFromNBT: the reverse of writeToNBT; extended properties already attached load their data */
    public void func_70020_e(NBTTagCompound tag) {
        NBTTagList pos = tag.func_150295_c("Pos", 6);
        NBTTagList motion = tag.func_150295_c("Motion", 6);
        NBTTagList rotation = tag.func_150295_c("Rotation", 5);
        if (motion.func_74745_c() == 3) {
            func_70016_h(motion.func_150309_d(0), motion.func_150309_d(1), motion.func_150309_d(2));
        }
        float yaw = rotation.func_74745_c() == 2 ? rotation.func_150308_e(0) : 0.0F;
        float pitch = rotation.func_74745_c() == 2 ? rotation.func_150308_e(1) : 0.0F;
        if (pos.func_74745_c() == 3) {
            func_70080_a(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2), yaw, pitch);
        }
        this.field_70122_E = tag.func_74767_n("OnGround");
        this.field_71093_bK = tag.func_74762_e("Dimension");
        this.fireTicks = tag.func_74762_e("Fire");
        if (tag.func_74764_b("UUIDMost")) {
            this.uniqueId = new UUID(tag.func_74763_f("UUIDMost"), tag.func_74763_f("UUIDLeast"));
        }
        func_70037_a(tag);
        for (IExtendedEntityProperties properties : extendedProperties.values()) {
            properties.loadNBTData(tag);
        }
    }

    /** Host-only: the entity's own saved data (writeEntityToNBT), for the console's {@code entities}. */
    public NBTTagCompound ownData() {
        NBTTagCompound tag = new NBTTagCompound();
        func_70014_b(tag);
        return tag;
    }

    private static NBTTagList doubles(double... values) {
        NBTTagList list = new NBTTagList();
        for (double value : values) {
            list.func_74742_a(new NBTTagDouble(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), func_70005_c_(),
            entityId, field_70170_p == null ? "~NULL~" : (field_70170_p.field_72995_K ? "client" : "server"),
            field_70165_t, field_70163_u, field_70161_v);
    }
}
