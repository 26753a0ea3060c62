// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

/**
 * The kind of a hit: a type name and the flags that armour, protections and the game read.
 */
public class DamageSource {
    /** generic */
    public static DamageSource field_76377_j = new DamageSource("generic").func_76348_h();

    private final String damageType;
    private boolean fireDamage;
    private boolean projectile;
    private boolean explosion;
    private boolean magicDamage;
    private boolean damageIsAbsolute;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    /**
     * Host-only: the source the console's {@code hurt <type>} names, with the flags the game's
     * source of that kind carries (fire, projectile, explosion, magic).
     */
    public static DamageSource named(String type) {
        if ("generic".equals(type)) {
            return field_76377_j;
        }
        if ("fire".equals(type) || "onFire".equals(type) || "inFire".equals(type)) {
            DamageSource fire = new DamageSource("fire".equals(type) ? "onFire" : type);
            fire.fireDamage = true;
            return fire;
        }
        DamageSource source = new DamageSource(type);
        if ("projectile".equals(type) || "arrow".equals(type)) {
            source.projectile = true;
        } else if ("explosion".equals(type)) {
            source.explosion = true;
        } else if ("magic".equals(type)) {
            source.magicDamage = true;
        } else if ("starve".equals(type)) {
            source.damageIsAbsolute = true;
        }
        return source;
    }

    /** setDamageBypassesArmor */
    public DamageSource func_76348_h() {
        return this;
    }

    /** getDamageType */
    public String func_76355_l() {
        return damageType;
    }

    /** isFireDamage */
    public boolean func_76347_k() {
        return fireDamage;
    }

    /** isProjectile */
    public boolean func_76352_a() {
        return projectile;
    }

    /** isExplosion */
    public boolean func_94541_c() {
        return explosion;
    }

    /** isMagicDamage */
    public boolean func_82725_o() {
        return magicDamage;
    }

    /** isDamageAbsolute */
    public boolean func_151517_h() {
        return damageIsAbsolute;
    }

    @Override
    public String toString() {
        return damageType;
    }
}
