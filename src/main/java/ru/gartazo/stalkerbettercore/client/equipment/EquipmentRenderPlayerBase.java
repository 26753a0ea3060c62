/*
 * Draws custom equipment models over a player after RenderPlayerAPI has rendered the biped model.
 * For each entity it reads the synced visual snapshot and resolves the body and helmet definitions
 * through the catalog and the model manager. It then binds the definition's texture and draws each
 * present part with the transform of the matching ModelBiped renderer, so the equipment follows
 * limb animation. GL enable and colour state is saved and restored around each definition.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import api.player.render.RenderPlayerAPI;
import api.player.render.RenderPlayerBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

import ru.gartazo.stalkerbettercore.client.ClientStalkerState;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualCatalog;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualDefinition;
import ru.gartazo.stalkerbettercore.equipment.EquipmentVisualSnapshot;

public final class EquipmentRenderPlayerBase extends RenderPlayerBase {

    /**
     * Converts radians to degrees because glRotatef takes degrees; 0.5 rad becomes about 28.65.
     */
    private static final float RAD_TO_DEG = 57.295776F;

    public EquipmentRenderPlayerBase(RenderPlayerAPI renderPlayerAPI) {
        super(renderPlayerAPI);
    }

    @Override
    public void afterRenderModel(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        if (entity == null) {
            return;
        }

        // An entity without a stored snapshot gets EMPTY and is skipped.
        EquipmentVisualSnapshot snapshot = ClientStalkerState.getEquipmentVisual(entity.func_145782_y());
        if (snapshot.isEmpty()) {
            return;
        }

        ModelBiped model = this.renderPlayerAPI.getModelBipedMainField();
        if (model == null) {
            return;
        }

        // The body is drawn before the helmet. Either one is skipped when the catalog or the model
        // manager returns null.
        renderDefinition(snapshot.getBodyModel(), model, scale);
        renderDefinition(snapshot.getHelmetModel(), model, scale);
    }

    private void renderDefinition(String definitionId, ModelBiped model, float scale) {
        EquipmentVisualDefinition definition = EquipmentVisualCatalog.get(definitionId);
        if (definition == null) {
            return;
        }

        SbcEquipmentModel equipmentModel = EquipmentModelManager.INSTANCE.get(definition);
        if (equipmentModel == null) {
            return;
        }

        Minecraft.func_71410_x().func_110434_K().func_110577_a(definition.getTextureLocation());

        // Pushing these attribute groups lets the finally block restore blending, face culling and
        // colour even if drawing throws. Culling is turned off so faces show from both sides.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        try {
            for (EquipmentModelPart part : EquipmentModelPart.values()) {
                if (equipmentModel.hasPart(part)) {
                    renderPart(part.renderer(model), equipmentModel, part, scale);
                }
            }
        } finally {
            GL11.glPopAttrib();
        }
    }

    private void renderPart(ModelRenderer renderer, SbcEquipmentModel model, EquipmentModelPart part, float scale) {
        // Returns before any transform when there is no renderer or its flags rule out drawing, so
        // the matrix is left untouched.
        if (renderer == null || renderer.field_78807_k || !renderer.field_78806_j) {
            return;
        }

        // This offset is applied outside both branches and undone at the end, so the matrix leaves
        // the method as it came in.
        GL11.glTranslatef(renderer.field_82906_o, renderer.field_82908_p, renderer.field_82907_q);

        // When all three angle fields are zero, no push or rotation is needed, and the
        // translate-only path is used.
        if (renderer.field_78795_f == 0.0F && renderer.field_78796_g == 0.0F && renderer.field_78808_h == 0.0F) {
            renderUnrotatedPart(renderer, model, part, scale);
        } else {
            GL11.glPushMatrix();
            // Moves to the pivot scaled into render units, then rotates about it. The calls go Z,
            // Y, X, so vertices are turned about X first, then Y, then Z.
            GL11.glTranslatef(renderer.field_78800_c * scale, renderer.field_78797_d * scale, renderer.field_78798_e * scale);
            if (renderer.field_78808_h != 0.0F) {
                GL11.glRotatef(renderer.field_78808_h * RAD_TO_DEG, 0.0F, 0.0F, 1.0F);
            }
            if (renderer.field_78796_g != 0.0F) {
                GL11.glRotatef(renderer.field_78796_g * RAD_TO_DEG, 0.0F, 1.0F, 0.0F);
            }
            if (renderer.field_78795_f != 0.0F) {
                GL11.glRotatef(renderer.field_78795_f * RAD_TO_DEG, 1.0F, 0.0F, 0.0F);
            }
            model.renderPart(part);
            GL11.glPopMatrix();
        }

        GL11.glTranslatef(-renderer.field_82906_o, -renderer.field_82908_p, -renderer.field_82907_q);
    }

    private void renderUnrotatedPart(ModelRenderer renderer, SbcEquipmentModel model, EquipmentModelPart part, float scale) {
        // A zero pivot needs no translation. Otherwise the offset is applied and then reversed by
        // hand, without pushing the matrix.
        if (renderer.field_78800_c == 0.0F && renderer.field_78797_d == 0.0F && renderer.field_78798_e == 0.0F) {
            model.renderPart(part);
            return;
        }

        GL11.glTranslatef(renderer.field_78800_c * scale, renderer.field_78797_d * scale, renderer.field_78798_e * scale);
        model.renderPart(part);
        GL11.glTranslatef(-renderer.field_78800_c * scale, -renderer.field_78797_d * scale, -renderer.field_78798_e * scale);
    }
}
