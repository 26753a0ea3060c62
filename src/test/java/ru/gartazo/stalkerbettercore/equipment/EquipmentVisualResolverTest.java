/*
 * Works out which model id an equipped stack shows. The stacks are built from plain registered
 * items, with optional string NBT tags. resolve returns a model id, or an empty string when
 * nothing fits the slot. fromInventory builds a snapshot of the body and helmet models from an
 * equipment array and returns the shared EMPTY snapshot for null. Tags are tried before the
 * registry name, and the item's own names come last.
 */
package ru.gartazo.stalkerbettercore.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.inventory.StalkerEquipmentSlot;

/** Which model an equipped stack wears: model tag, rule tag, registry name, its suffix, then the item's names. */
public class EquipmentVisualResolverTest {
    private static final StalkerEquipmentSlot BODY = StalkerEquipmentSlot.BODY_ARMOR;
    private static final StalkerEquipmentSlot HELMET = StalkerEquipmentSlot.HELMET;

    /**
     * tags are key and value pairs stored as strings on a new tag; with no pairs the stack keeps
     * no tag.
     */
    private static ItemStack stack(String registryName, String... tags) {
        ItemStack stack = new ItemStack(Item.registerPlainItem(registryName), 1, 0);
        if (tags.length > 0) {
            stack.field_77990_d = new NBTTagCompound();
            for (int i = 0; i < tags.length; i += 2) {
                stack.field_77990_d.func_74778_a(tags[i], tags[i + 1]);
            }
        }
        return stack;
    }

    @Test
    public void triesTheTagsBeforeTheItemAndSkipsThoseForAnotherSlot() {
        // StalkerModel names the model directly, even though the registry name test:suit gives
        // none.
        assertEquals("armorset/sunrise", EquipmentVisualResolver.resolve(BODY, stack("test:suit", "StalkerModel", "armorset/sunrise")));
        // sbcEquipmentModel of nothing gives no model, so sbcRule with sphere decides for HELMET,
        // ahead of the registry name that points to the armour set.
        assertEquals("helmet/sphere", EquipmentVisualResolver.resolve(HELMET,
                stack("test:armorset_sunrise", "sbcEquipmentModel", "nothing", "sbcRule", "sphere")));
        // Both tags name a helmet model, which BODY refuses, so the registry name armorset_sunrise
        // decides.
        assertEquals("armorset/sunrise", EquipmentVisualResolver.resolve(BODY,
                stack("test:armorset_sunrise", "sbcEquipmentModel", "helmet/sphere", "StalkerItemRule", "helmet/sphere")));
        // A helmet model in sbcModel and a registry name with no model give an empty result for
        // BODY.
        assertEquals("", EquipmentVisualResolver.resolve(BODY, stack("test:plain", "sbcModel", "helmet/sphere")));
    }

    @Test
    public void readsTheRegistryNameAndItsSuffixes() {
        assertEquals("armorset/sunrise", EquipmentVisualResolver.resolve(BODY, stack("stalker:armorset_sunrise")));
        // The part of the name after the slash is enough to find the armour set.
        assertEquals("armorset/sunrise", EquipmentVisualResolver.resolve(BODY, stack("gear:exo_armorset_pack/sunrise")));
        assertEquals("helmet/sphere", EquipmentVisualResolver.resolve(HELMET, stack("gear:armorhelmet_sphere")));
        assertEquals("helmet/sphere", EquipmentVisualResolver.resolve(HELMET, stack("gear:old_helmet_sphere")));
        // armorset_sphere gives nothing for HELMET, even though sphere alone names a helmet model.
        assertEquals("", EquipmentVisualResolver.resolve(HELMET, stack("gear:armorset_sphere")));
    }

    @Test
    public void fallsBackToTheItemNames() {
        // Neither item has a registry name; one answers only the stack-based name and the other
        // only the item name, so each check reaches a different fallback.
        Item byStack = new Item() {
            @Override
            public String func_77667_c(ItemStack stack) {
                return "sunrise";
            }
        };
        Item byItem = new Item() {
            @Override
            public String func_77658_a() {
                return "sphere";
            }
        };
        assertEquals("armorset/sunrise", EquipmentVisualResolver.resolve(BODY, new ItemStack(byStack, 1, 0)));
        assertEquals("helmet/sphere", EquipmentVisualResolver.resolve(HELMET, new ItemStack(byItem, 1, 0)));
    }

    @Test
    public void resolvesOnlyBodyAndHelmetStacksThatExist() {
        ItemStack suit = stack("stalker:armorset_sunrise");
        ItemStack[] equipment = new ItemStack[9];
        equipment[2] = stack("stalker:helmet_sphere");
        // DETECTOR is neither body nor helmet, so even a helmet item gives nothing.
        assertEquals("", EquipmentVisualResolver.resolve(StalkerEquipmentSlot.DETECTOR, equipment[2]));
        assertEquals("", EquipmentVisualResolver.resolve(BODY, null));
        // A stack of size 0 counts as empty.
        equipment[0] = new ItemStack(suit.func_77973_b(), 0, 0);
        assertEquals("", EquipmentVisualResolver.resolve(BODY, equipment[0]));
        equipment[0] = suit;
        equipment[1] = stack("stalker:helmet_sphere");
        // Index 0 holds the suit and index 1 a helmet; the snapshot must report both models.
        EquipmentVisualSnapshot snapshot = EquipmentVisualResolver.fromInventory(equipment);
        assertEquals("armorset/sunrise", snapshot.getBodyModel());
        assertEquals("helmet/sphere", snapshot.getHelmetModel());
        assertSame(EquipmentVisualSnapshot.EMPTY, EquipmentVisualResolver.fromInventory(null));
    }
}
