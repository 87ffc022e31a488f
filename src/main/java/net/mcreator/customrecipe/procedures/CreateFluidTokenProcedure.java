/*
 * Makes a fluid token on the server: a name tag whose custom data holds a fluid id and amount, and
 * whose display name shows them. If the player has the fluid token screen open, the token replaces
 * whatever is in its slot 0 and the old item goes back to the player. Otherwise the token goes
 * straight to the inventory and is dropped if it does not fit.
 */
package net.mcreator.customrecipe.procedures;

import net.mcreator.customrecipe.world.inventory.FluidTokenGUIMenu;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;

public class CreateFluidTokenProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity,
                               String fluidId, int fluidAmount) {
        if (entity == null)
            return;

        if (entity instanceof ServerPlayer sp) {
            // Create fluid token item with custom data
            ItemStack token = new ItemStack(Items.NAME_TAG);

            CompoundTag tag = new CompoundTag();
            tag.putString("FluidId", fluidId);
            tag.putInt("FluidAmount", fluidAmount);
            token.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

            // Set display name to show fluid info
            String shortName = fluidId.contains(":") ? fluidId.substring(fluidId.indexOf(':') + 1) : fluidId;
            token.set(DataComponents.CUSTOM_NAME,
                    Component.literal("\u00a7b[Fluid] \u00a7f" + shortName + " \u00a77(" + fluidAmount + " mB)"));

            // If GUI open, put in output slot; otherwise give to player
            if (sp.containerMenu instanceof FluidTokenGUIMenu) {
                Slot outputSlot = sp.containerMenu.getSlot(0);
                ItemStack existing = outputSlot.getItem();
                if (!existing.isEmpty()) {
                    // The slot is emptied before the old stack is handed to the player, so the
                    // item is never in two places at once.
                    outputSlot.set(ItemStack.EMPTY);
                    if (!sp.addItem(existing))
                        sp.drop(existing, false);
                }
                outputSlot.set(token);
            } else {
                if (!sp.addItem(token))
                    sp.drop(token, false);
            }
        }
    }
}
