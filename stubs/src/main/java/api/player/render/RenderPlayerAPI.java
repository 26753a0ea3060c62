// Stand-in for RenderPlayerAPI (host of StalkerBetterCore): not the real mod code.
package api.player.render;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.standin.FrameLog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The player renderer's API: mods register RenderPlayerBase classes, built once with the renderer's API
 * object, whose callbacks run around drawing each player's model.
 */
public final class RenderPlayerAPI {
    private static final Logger LOG = LogManager.getLogger("RenderPlayerAPI");
    private static final float RADIANS_PER_DEGREE = (float) (Math.PI / 180.0);
    private static final Map<String, Class<?>> REGISTERED = new LinkedHashMap<String, Class<?>>();
    private static RenderPlayerAPI renderer;

    private final ModelBiped modelBipedMain = new ModelBiped();
    private final Map<String, RenderPlayerBase> bases = new LinkedHashMap<String, RenderPlayerBase>();

    private RenderPlayerAPI() {
    }

    public static void register(String id, Class<?> baseClass) {
        if (id == null || baseClass == null) {
            throw new IllegalArgumentException("RenderPlayerAPI: id and base class are required");
        }
        if (REGISTERED.containsKey(id)) {
            throw new IllegalArgumentException("RenderPlayerAPI: id '" + id + "' is already registered");
        }
        REGISTERED.put(id, baseClass);
    }

    /** The player model the renderer draws. */
    public ModelBiped getModelBipedMainField() {
        return modelBipedMain;
    }

    /** Host only: draws a player: the model (its parts into the frame log), then the bases' callbacks. */
    public static void renderPlayer(EntityPlayer player, float partialTicks) {
        if (renderer == null) {
            renderer = new RenderPlayerAPI();
        }
        renderer.render(player, partialTicks);
    }

    private void render(EntityPlayer player, float partialTicks) {
        List<RenderPlayerBase> active = buildBases();
        float headPitch = player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks;
        float ageInTicks = player.field_70173_aa + partialTicks;
        float scale = 0.0625F;
        // Only the head's pitch is set, and its yaw is fixed at 0; vanilla ModelBiped sets the
        // head, arms and legs from the player's movement and head yaw before drawing.
        modelBipedMain.field_78116_c.field_78795_f = headPitch * RADIANS_PER_DEGREE;
        modelBipedMain.field_78116_c.field_78796_g = 0.0F;

        FrameLog.model("player " + player.func_70005_c_());
        // Headwear is left out, unlike vanilla ModelBiped.render, which also draws it.
        ModelRenderer[] parts = {
            modelBipedMain.field_78116_c, modelBipedMain.field_78115_e,
            modelBipedMain.field_78112_f, modelBipedMain.field_78113_g,
            modelBipedMain.field_78123_h, modelBipedMain.field_78124_i
        };
        for (ModelRenderer part : parts) {
            part.func_78785_a(scale);
        }
        for (RenderPlayerBase base : active) {
            // Limb swing, its amount and head yaw reach the bases as 0, where the game's renderer
            // passes the player's actual values.
            base.afterRenderModel(player, 0.0F, 0.0F, ageInTicks, 0.0F, headPitch, scale);
        }
    }

    /** Builds each registered base once (a class that cannot be built is reported and left out). */
    private List<RenderPlayerBase> buildBases() {
        for (Map.Entry<String, Class<?>> entry : REGISTERED.entrySet()) {
            if (bases.containsKey(entry.getKey())) {
                continue;
            }
            RenderPlayerBase base = null;
            try {
                Constructor<?> constructor = entry.getValue().getConstructor(RenderPlayerAPI.class);
                base = (RenderPlayerBase) constructor.newInstance(this);
            } catch (Exception e) {
                LOG.error("RenderPlayerAPI: cannot create " + entry.getValue().getName() + " for " + entry.getKey(), e);
            }
            bases.put(entry.getKey(), base);
        }
        List<RenderPlayerBase> active = new ArrayList<RenderPlayerBase>();
        for (RenderPlayerBase base : bases.values()) {
            if (base != null) {
                active.add(base);
            }
        }
        return active;
    }
}
