// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.block.material;

/**
 * What a block is made of: decides whether it is solid, a liquid or nothing at all.
 */
public class Material {
    /** air */
    public static final Material field_151579_a = new Material("air", false, false);
    /** grass */
    public static final Material field_151577_b = new Material("grass", true, false);
    /** ground */
    public static final Material field_151578_c = new Material("ground", true, false);
    /** wood */
    public static final Material field_151575_d = new Material("wood", true, false);
    /** rock */
    public static final Material field_151576_e = new Material("rock", true, false);
    /** iron */
    public static final Material field_151573_f = new Material("iron", true, false);
    /** anvil */
    public static final Material field_151574_g = new Material("anvil", true, false);
    /** water */
    public static final Material field_151586_h = new Material("water", false, true);
    /** sand */
    public static final Material field_151595_p = new Material("sand", true, false);
    /** clay */
    public static final Material field_151571_B = new Material("clay", true, false);
    /** circuits: levers, buttons and wires (not solid, no collision) */
    public static final Material field_151594_q = new Material("circuits", false, false);

    private final String name;
    private final boolean solid;
    private final boolean liquid;

    protected Material(String name, boolean solid, boolean liquid) {
        this.name = name;
        this.solid = solid;
        this.liquid = liquid;
    }

    /** isLiquid */
    public boolean func_76224_d() {
        return liquid;
    }

    /** isSolid: entities collide with blocks of this material */
    public boolean func_76220_a() {
        return solid;
    }

    @Override
    public String toString() {
        return name;
    }
}
