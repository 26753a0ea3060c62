/*
 * Carries a snapshot of a player's stalker inventory from server to client. The static from method
 * fills it from the player's inventory array and StalkerPlayerData, toBytes and fromBytes move it
 * over the wire, and the Handler passes the received packet to the proxy, which reads it back
 * through the getters. Each of the three arrays is sent as a one-byte count followed by its
 * entries. The quick-slot selection, unlocked count and the two weights come next, in a fixed
 * order that both byte methods must keep in step.
 */
package ru.gartazo.stalkerbettercore.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import ru.gartazo.stalkerbettercore.StalkerBetterCore;
import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;
import ru.gartazo.stalkerbettercore.inventory.StalkerInventoryStacks;
import ru.gartazo.stalkerbettercore.player.StalkerPlayerData;

public final class PacketSyncStalkerInventory implements IMessage {
    /**
     * Empty arrays by default, so a packet never filled by from still writes zero counts in
     * toBytes instead of failing on null.
     */
    private ItemStack[] mainInventory = new ItemStack[0];
    private ItemStack[] equipmentInventory = new ItemStack[0];
    private int[] quickSlotInventorySlots = new int[0];
    private int selectedQuickSlot;
    private int unlockedQuickSlots;
    private float carriedWeight;
    private float maxCarryWeight;

    /**
     * Built on the server side. Main stacks go through copyFixed at VANILLA_MAIN_INVENTORY_SIZE
     * and quick slots through copyQuickSlots, while the equipment array is stored as
     * getEquipmentInventory returns it.
     */
    public static PacketSyncStalkerInventory from(EntityPlayerMP player, StalkerPlayerData data) {
        PacketSyncStalkerInventory packet = new PacketSyncStalkerInventory();
        packet.mainInventory = StalkerInventoryStacks.copyFixed(player.field_71071_by.field_70462_a, StalkerInventoryStacks.VANILLA_MAIN_INVENTORY_SIZE);
        packet.equipmentInventory = data.getEquipmentInventory();
        packet.quickSlotInventorySlots = StalkerInventoryStacks.copyQuickSlots(data.getQuickSlotInventorySlots());
        packet.selectedQuickSlot = data.getSelectedQuickSlot();
        packet.unlockedQuickSlots = data.getUnlockedQuickSlots();
        packet.carriedWeight = data.getCarriedWeight();
        packet.maxCarryWeight = data.getMaxCarryWeight();
        return packet;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Counts are read unsigned, so each count byte yields 0 to 255.
        int inventoryLength = buf.readUnsignedByte();
        mainInventory = new ItemStack[inventoryLength];
        for (int i = 0; i < inventoryLength; i++) {
            mainInventory[i] = ByteBufUtils.readItemStack(buf);
        }

        int equipmentLength = buf.readUnsignedByte();
        equipmentInventory = new ItemStack[equipmentLength];
        for (int i = 0; i < equipmentLength; i++) {
            equipmentInventory[i] = ByteBufUtils.readItemStack(buf);
        }

        int quickSlotLength = buf.readUnsignedByte();
        quickSlotInventorySlots = new int[quickSlotLength];
        for (int i = 0; i < quickSlotLength; i++) {
            // Read signed to mirror writeByte, so an entry of -1 arrives as -1 rather than 255;
            // entries span -128 to 127.
            quickSlotInventorySlots[i] = buf.readByte();
        }

        // These two are read unsigned, so they arrive in the range 0 to 255.
        selectedQuickSlot = buf.readUnsignedByte();
        unlockedQuickSlots = buf.readUnsignedByte();
        carriedWeight = buf.readFloat();
        maxCarryWeight = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(mainInventory.length);
        for (ItemStack stack : mainInventory) {
            ByteBufUtils.writeItemStack(buf, stack);
        }

        buf.writeByte(equipmentInventory.length);
        for (ItemStack stack : equipmentInventory) {
            ByteBufUtils.writeItemStack(buf, stack);
        }

        buf.writeByte(quickSlotInventorySlots.length);
        for (int quickSlotInventorySlot : quickSlotInventorySlots) {
            buf.writeByte(quickSlotInventorySlot);
        }

        buf.writeByte(selectedQuickSlot);
        buf.writeByte(unlockedQuickSlots);
        buf.writeFloat(carriedWeight);
        buf.writeFloat(maxCarryWeight);
    }

    public static final class Handler implements IMessageHandler<PacketSyncStalkerInventory, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncStalkerInventory message, MessageContext ctx) {
            // The packet is dropped while proxy is null. Returning null sends no reply.
            if (StalkerBetterCore.proxy != null) {
                StalkerBetterCore.proxy.handleStalkerInventorySync(message);
            }
            return null;
        }
    }

    /**
     * Passes the received array through copyFixed with the same vanilla main size that from uses
     * on the server, rather than relying on the count read in fromBytes.
     */
    public ItemStack[] getMainInventory() {
        return StalkerInventoryStacks.copyFixed(mainInventory, StalkerInventoryStacks.VANILLA_MAIN_INVENTORY_SIZE);
    }

    /**
     * Sized by StalkerEquipmentSlot.size(), not by the count read from the wire.
     */
    public ItemStack[] getEquipmentInventory() {
        return StalkerInventoryStacks.copyFixed(equipmentInventory, StalkerEquipmentSlot.size());
    }

    public int[] getQuickSlotInventorySlots() {
        return StalkerInventoryStacks.copyQuickSlots(quickSlotInventorySlots);
    }

    public int getSelectedQuickSlot() {
        return selectedQuickSlot;
    }

    public int getUnlockedQuickSlots() {
        return unlockedQuickSlots;
    }

    public float getCarriedWeight() {
        return carriedWeight;
    }

    public float getMaxCarryWeight() {
        return maxCarryWeight;
    }
}
