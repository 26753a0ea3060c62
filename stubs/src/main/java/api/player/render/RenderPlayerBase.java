// Stand-in for RenderPlayerAPI (host of StalkerBetterCore): not the real mod code.
package api.player.render;

import net.minecraft.entity.EntityLivingBase;

/**
 * A mod's hook into the player renderer: overridden callbacks run while a player is drawn.
 */
public class RenderPlayerBase {
    protected final RenderPlayerAPI renderPlayerAPI;

    public RenderPlayerBase(RenderPlayerAPI renderPlayerAPI) {
        this.renderPlayerAPI = renderPlayerAPI;
    }

    /** After the player's model has been drawn, with the model's pose and scale. */
    public void afterRenderModel(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
    }
}
