// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

/**
 * Registers mod items under "<mod id>:<name>" and answers registry names of blocks.
 */
public class GameRegistry {
    private static final int FIRST_MOD_ITEM_ID = 4096;

    /** Host only: the id of the mod whose lifecycle methods are running (the launcher sets it). */
    public static String activeModId = "minecraft";

    private GameRegistry() {
    }

    public static void registerItem(Item item, String name) {
        Item.field_150901_e.register(Item.field_150901_e.freeId(FIRST_MOD_ITEM_ID), activeModId + ":" + name, item);
    }

    /** The registry name of a block split into mod id and name, or null for an unregistered block. */
    public static UniqueIdentifier findUniqueIdentifierFor(Block block) {
        Object name = Block.field_149771_c.func_148750_c(block);
        return name == null ? null : new UniqueIdentifier(name.toString());
    }

    public static final class UniqueIdentifier {
        public final String modId;
        public final String name;

        public UniqueIdentifier(String registryName) {
            int colon = registryName.indexOf(':');
            // A name without a colon gets mod id "minecraft" here; Forge splits on the colon and
            // throws.
            if (colon < 0) {
                this.modId = "minecraft";
                this.name = registryName;
            } else {
                this.modId = registryName.substring(0, colon);
                this.name = registryName.substring(colon + 1);
            }
        }

        @Override
        public String toString() {
            return modId + ":" + name;
        }
    }
}
