/*
 * Mixing menu of two 3x3 grids; output slot 17 sits at (98 + 2*18, 17 + 2*18) = (134, 53), and
 * inventory slots 18-53 follow from (8, 84).
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Inputs 0-8 (3x3), outputs 9-17 (3x3).
 */
public class MixingGUIMenu extends CustomrecipeMenu {
	public MixingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.MIXING_GUI.get(), id, inv, extraData, grid(8, 17, 3, 3, grid(98, 17, 3, 3)), 8, 84);
	}
}
