// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * A living entity: health, attributes with modifiers, damage through the hurt event.
 */
public abstract class EntityLivingBase extends Entity {
    // created on first use: the Entity constructor runs (and fires its event) before this class's fields are set
    private Map<IAttribute, IAttributeInstance> attributes;
    private float health;

    public EntityLivingBase(World world) {
        super(world);
        attributeMap();
        this.health = func_110138_aP();
    }

    @Override
    protected void func_70088_a() {
    }

    /** applyEntityAttributes: registers the attributes of this kind of entity */
    protected void func_110147_ax() {
        registerAttribute(SharedMonsterAttributes.field_111267_a);
        registerAttribute(SharedMonsterAttributes.field_111263_d);
    }

    /** Host-only (registerAttribute): gives this entity its own instance of an attribute. */
    protected IAttributeInstance registerAttribute(IAttribute attribute) {
        IAttributeInstance instance = new ModifiableAttributeInstance(attribute);
        attributeMap().put(attribute, instance);
        return instance;
    }

    private Map<IAttribute, IAttributeInstance> attributeMap() {
        if (attributes == null) {
            attributes = new LinkedHashMap<IAttribute, IAttributeInstance>();
            func_110147_ax();
        }
        return attributes;
    }

    /** getEntityAttribute: this entity's instance of the attribute, or null */
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributeMap().get(attribute);
    }

    /** getHealth */
    public final float func_110143_aJ() {
        return health;
    }

    /** setHealth: kept between 0 and the max health */
    public void func_70606_j(float value) {
        this.health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    /** getMaxHealth */
    public final float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    /** heal: only a living entity heals */
    public void func_70691_i(float amount) {
        if (health > 0.0F) {
            func_70606_j(health + amount);
        }
    }

    /**
     * attackEntityFrom: on the server, posts LivingHurtEvent; unless cancelled the event's amount
     * comes off the health, and at 0 the entity dies.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p == null || field_70170_p.field_72995_K || field_70128_L || health <= 0.0F) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        if (event.ammount > 0.0F) {
            func_70606_j(health - event.ammount);
            if (health <= 0.0F) {
                func_70645_a(source);
            }
        }
        return true;
    }

    /** onDeath: a living entity that is not a player is removed from the world */
    public void func_70645_a(DamageSource source) {
        func_70106_y();
    }

    /** isEntityAlive */
    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    /** canBeCollidedWith */
    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    /** getRNG */
    public Random func_70681_au() {
        return field_70146_Z;
    }

    /** onItemPickup: the pickup animation towards this entity (nothing to draw in the stand-in) */
    public void func_71001_a(Entity item, int count) {
    }

    /** canEntityBeSeen: no block lies between the two entities' eyes */
    public boolean func_70685_l(Entity other) {
        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
        Vec3 to = Vec3.func_72443_a(other.field_70165_t, other.field_70163_u + other.func_70047_e(), other.field_70161_v);
        return field_70170_p.func_72901_a(from, to, false) == null;
    }

    /** getPosition: the eye position, between the previous and the current tick */
    public Vec3 func_70666_h(float partialTicks) {
        double x = field_70169_q + (field_70165_t - field_70169_q) * partialTicks;
        double y = field_70167_r + (field_70163_u - field_70167_r) * partialTicks;
        double z = field_70166_s + (field_70161_v - field_70166_s) * partialTicks;
        return Vec3.func_72443_a(x, y + func_70047_e(), z);
    }

    /** getLook: the unit vector the entity looks along, between the previous and the current tick */
    public Vec3 func_70676_i(float partialTicks) {
        float yaw = field_70126_B + (field_70177_z - field_70126_B) * partialTicks;
        float pitch = field_70127_C + (field_70125_A - field_70127_C) * partialTicks;
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return Vec3.func_72443_a(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians),
            Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    /** writeEntityToNBT: health and the attributes with their saved modifiers */
    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("HealF", health);
        NBTTagList list = new NBTTagList();
        for (IAttributeInstance instance : attributeMap().values()) {
            NBTTagCompound attribute = new NBTTagCompound();
            attribute.func_74778_a("Name", instance.func_111123_a().func_111108_a());
            attribute.func_74780_a("Base", instance.func_111125_b());
            NBTTagList modifiers = new NBTTagList();
            if (instance instanceof ModifiableAttributeInstance) {
                for (AttributeModifier modifier : ((ModifiableAttributeInstance) instance).modifiers()) {
                    if (modifier.func_111165_e()) {
                        NBTTagCompound saved = new NBTTagCompound();
                        saved.func_74778_a("Name", modifier.func_111166_b());
                        saved.func_74780_a("Amount", modifier.func_111164_d());
                        saved.func_74768_a("Operation", modifier.func_111169_c());
                        saved.func_74772_a("UUIDMost", modifier.func_111167_a().getMostSignificantBits());
                        saved.func_74772_a("UUIDLeast", modifier.func_111167_a().getLeastSignificantBits());
                        modifiers.func_74742_a(saved);
                    }
                }
            }
            if (modifiers.func_74745_c() > 0) {
                attribute.func_74782_a("Modifiers", modifiers);
            }
            list.func_74742_a(attribute);
        }
        tag.func_74782_a("Attributes", list);
    }

    /** readEntityFromNBT: attributes first (the max health), then the health */
    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        NBTTagList list = tag.func_150295_c("Attributes", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound attribute = list.func_150305_b(i);
            IAttributeInstance instance = findAttribute(attribute.func_74779_i("Name"));
            if (instance == null) {
                continue;
            }
            instance.func_111128_a(attribute.func_74769_h("Base"));
            NBTTagList modifiers = attribute.func_150295_c("Modifiers", 10);
            for (int j = 0; j < modifiers.func_74745_c(); j++) {
                NBTTagCompound saved = modifiers.func_150305_b(j);
                UUID id = new UUID(saved.func_74763_f("UUIDMost"), saved.func_74763_f("UUIDLeast"));
                AttributeModifier old = instance.func_111127_a(id);
                if (old != null) {
                    instance.func_111124_b(old);
                }
                instance.func_111121_a(new AttributeModifier(id, saved.func_74779_i("Name"),
                    saved.func_74769_h("Amount"), saved.func_74762_e("Operation")));
            }
        }
        if (tag.func_74764_b("HealF")) {
            func_70606_j(tag.func_74760_g("HealF"));
        }
    }

    private IAttributeInstance findAttribute(String name) {
        for (IAttributeInstance instance : attributeMap().values()) {
            if (instance.func_111123_a().func_111108_a().equals(name)) {
                return instance;
            }
        }
        return null;
    }
}
