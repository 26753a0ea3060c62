/*
 * Draws the thrown bolt entity as a textured OBJ model. The model is loaded lazily on the first
 * render call, and a failed load is remembered, so a missing or broken model leaves bolts
 * invisible instead of retrying every frame. Each frame, facing is blended between the previous
 * and current tick and the entity's own spin angles are applied on top. All transforms sit inside
 * a pushed matrix so they do not leak into later draws.
 */
package ru.gartazo.stalkerbettercore.client.render;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.entity.EntityStalkerBolt;

public final class RenderStalkerBolt extends Render {

    private static final ResourceLocation MODEL = new ResourceLocation("stalkerbettercore", "models/entity/bolt.obj");
    private static final ResourceLocation TEXTURE = new ResourceLocation("stalkerbettercore", "textures/entity/bolt.png");

    private IModelCustom model;
    /**
     * Set once the first load attempt throws, so getModel neither retries nor logs again on every
     * later frame.
     */
    private boolean modelLoadFailed;

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        if (!(entity instanceof EntityStalkerBolt)) {
            return;
        }

        IModelCustom loadedModel = getModel();
        // A null model means loading failed, so the bolt is skipped rather than drawn with any
        // fallback.
        if (loadedModel == null) {
            return;
        }

        EntityStalkerBolt bolt = (EntityStalkerBolt) entity;
        // Yaw and pitch are blended by partial tick so the bolt turns smoothly between ticks
        // instead of snapping once per tick.
        float renderYaw = interpolateAngle(bolt.field_70126_B, bolt.field_70177_z, partialTicks);
        float renderPitch = interpolateAngle(bolt.field_70127_C, bolt.field_70125_A, partialTicks);

        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(renderYaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-renderPitch, 1.0F, 0.0F, 0.0F);
        // Spin is applied after heading and pitch, so it turns the model about its own
        // already-oriented axes rather than world axes.
        GL11.glRotatef(bolt.getRenderSpinYaw(partialTicks), 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(bolt.getRenderSpinPitch(partialTicks), 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(bolt.getRenderSpinRoll(partialTicks), 0.0F, 0.0F, 1.0F);
        GL11.glScalef(1.0F, 1.0F, 1.0F);

        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.func_110776_a(TEXTURE);
        loadedModel.renderAll();
        // Normal rescaling is switched back off before popping so later renderers see the GL state
        // they expect.
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return TEXTURE;
    }

    private IModelCustom getModel() {
        if (model == null && !modelLoadFailed) {
            try {
                model = AdvancedModelLoader.loadModel(MODEL);
            } catch (Throwable t) {
                modelLoadFailed = true;
                StalkerBetterCore.LOG.warn("Failed to load stalker bolt model {}", MODEL, t);
            }
        }
        return model;
    }

    /**
     * Wraps the tick-to-tick change into [-180, 180) so the blend takes the short way round:
     * previous 350 and current 10 give delta -340, wrapped to 20, and at partialTicks 0.5 the
     * result is 360, the same heading as 0.
     */
    private static float interpolateAngle(float previous, float current, float partialTicks) {
        float delta = current - previous;
        while (delta < -180.0F) {
            delta += 360.0F;
        }
        while (delta >= 180.0F) {
            delta -= 360.0F;
        }
        return previous + partialTicks * delta;
    }
}
