// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

/**
 * FML's central handler: the FML event bus and the side the running code is on.
 */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();
    private Side effectiveSide = Side.CLIENT;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }

    public Side getEffectiveSide() {
        return effectiveSide;
    }

    /** Host only: the launcher switches the side around client code and server code. */
    public void setEffectiveSide(Side side) {
        effectiveSide = side;
    }

    public void firePlayerItemPickupEvent(EntityPlayer player, EntityItem item) {
        bus.post(new PlayerEvent.ItemPickupEvent(player));
    }
}
