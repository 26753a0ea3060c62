/*
 * Names the six body parts an equipment model can attach to. Each part has a numeric id used in
 * model files and maps to one ModelRenderer field of a ModelBiped.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

public enum EquipmentModelPart {

    HEAD(0) {
        public ModelRenderer renderer(ModelBiped model) {
            return model.field_78116_c;
        }
    },
    BODY(1) {
        public ModelRenderer renderer(ModelBiped model) {
            return model.field_78115_e;
        }
    },
    HANDRIGHT(2) {
        public ModelRenderer renderer(ModelBiped model) {
            return model.field_78112_f;
        }
    },
    HANDLEFT(3) {
        public ModelRenderer renderer(ModelBiped model) {
            return model.field_78113_g;
        }
    },
    LEGRIGHT(4) {
        public ModelRenderer renderer(ModelBiped model) {
            return model.field_78123_h;
        }
    },
    LEGLEFT(5) {
        public ModelRenderer renderer(ModelBiped model) {
            return model.field_78124_i;
        }
    };

    private final int id;

    EquipmentModelPart(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Each constant returns the ModelBiped renderer whose transform its equipment geometry
     * follows.
     */
    public abstract ModelRenderer renderer(ModelBiped model);

    /**
     * Linear search over the constants. An unknown id returns null, which makes the reader skip
     * that part's data.
     */
    public static EquipmentModelPart fromId(int id) {
        for (EquipmentModelPart part : values()) {
            if (part.id == id) {
                return part;
            }
        }
        return null;
    }
}
