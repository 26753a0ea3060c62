// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.standin.Host;

/**
 * A named channel of IMessages. Each message sent is written with toBytes (after a discriminator byte)
 * into a Netty buffer and queued; deliverPending() reads it back with fromBytes into a new instance
 * and gives it to the handler registered for the receiving side.
 * There is one client (the local player, Host.serverPlayer on the server side).
 */
public class SimpleNetworkWrapper {
    private static final Deque<Packet> QUEUE = new ArrayDeque<Packet>();

    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> typesById = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<? extends IMessage>, Integer> idsByType = new HashMap<Class<? extends IMessage>, Integer>();
    private final Map<Side, Map<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>> handlers =
            new HashMap<Side, Map<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
        handlers.put(Side.CLIENT, new HashMap<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>());
        handlers.put(Side.SERVER, new HashMap<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>());
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        Class<? extends IMessage> known = typesById.get(discriminator);
        if (known != null && known != requestMessageType) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " of channel " + channelName + " already used by " + known.getName());
        }
        typesById.put(discriminator, requestMessageType);
        idsByType.put(requestMessageType, discriminator);
        try {
            handlers.get(side).put(requestMessageType, (IMessageHandler<IMessage, IMessage>) messageHandler.newInstance());
        } catch (Exception e) {
            throw new RuntimeException("Cannot build message handler " + messageHandler.getName(), e);
        }
    }

    /** Server to the client of the given player. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player != null && player == Host.serverPlayer) {
            enqueue(message, Side.CLIENT);
        }
    }

    /** Server to every client whose player is in the point's dimension and within its range. */
    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        EntityPlayerMP player = Host.serverPlayer;
        if (player == null || player.field_71093_bK != point.dimension) {
            return;
        }
        double dx = player.field_70165_t - point.x;
        double dy = player.field_70163_u - point.y;
        double dz = player.field_70161_v - point.z;
        if (dx * dx + dy * dy + dz * dz < point.range * point.range) {
            enqueue(message, Side.CLIENT);
        }
    }

    /** Client to the server. */
    public void sendToServer(IMessage message) {
        enqueue(message, Side.SERVER);
    }

    private void enqueue(IMessage message, Side to) {
        Integer id = idsByType.get(message.getClass());
        if (id == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + channelName);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(id);
        message.toBytes(buf);
        QUEUE.addLast(new Packet(this, to, buf));
    }

    /**
     * Host only: delivers every queued message in order, including those queued while delivering,
     * with the effective side switched to the receiving side.
     */
    public static void deliverPending() {
        // Delivery happens only when the host calls this, synchronously on the host's thread. In
        // FML, messages arrive over the network and 1.7.10 handlers run on the Netty thread.
        while (!QUEUE.isEmpty()) {
            Packet packet = QUEUE.removeFirst();
            packet.channel.deliver(packet);
        }
    }

    private void deliver(Packet packet) {
        int id = packet.data.readUnsignedByte();
        Class<? extends IMessage> type = typesById.get(id);
        IMessageHandler<IMessage, IMessage> handler = type == null ? null : handlers.get(packet.to).get(type);
        if (handler == null) {
            System.err.println("[" + channelName + "] no " + packet.to + " handler for message id " + id
                    + (type == null ? "" : " (" + type.getName() + ")") + ", dropped");
            return;
        }
        MessageContext context;
        if (packet.to == Side.SERVER) {
            EntityPlayerMP player = Host.serverPlayer;
            if (player == null) {
                return;
            }
            NetHandlerPlayServer connection = player.field_71135_a;
            // If the player has no connection, a fresh handler is built just for this context; in
            // FML the context always wraps the connection the message arrived on.
            context = new MessageContext(connection != null ? connection : new NetHandlerPlayServer(player), Side.SERVER);
        } else {
            context = new MessageContext(null, Side.CLIENT);
        }
        IMessage message;
        try {
            message = type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot build message " + type.getName() + " (it needs a public no-argument constructor)", e);
        }
        message.fromBytes(packet.data);

        FMLCommonHandler common = FMLCommonHandler.instance();
        Side previous = common.getEffectiveSide();
        // FML does not switch the effective side around a handler. Here it is switched so that
        // code calling getEffectiveSide inside the handler sees the receiving side, and it is
        // restored even if the handler throws.
        common.setEffectiveSide(packet.to);
        IMessage reply;
        try {
            reply = handler.onMessage(message, context);
        } finally {
            common.setEffectiveSide(previous);
        }
        if (reply != null) {
            enqueue(reply, packet.to == Side.SERVER ? Side.CLIENT : Side.SERVER);
        }
    }

    private static final class Packet {
        final SimpleNetworkWrapper channel;
        final Side to;
        final ByteBuf data;

        Packet(SimpleNetworkWrapper channel, Side to, ByteBuf data) {
            this.channel = channel;
            this.to = to;
            this.data = data;
        }
    }
}
