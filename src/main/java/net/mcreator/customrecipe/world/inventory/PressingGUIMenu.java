/*
 * Pressing menu: 3x3 inputs from (8, 5) and 2x2 outputs from (70, 14), so slot 12 is at (88, 32);
 * the inventory follows as slots 13-48.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Inputs 0-8 (3x3), outputs 9-12 (2x2).
 */
public class PressingGUIMenu extends CustomrecipeMenu {
	public PressingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.PRESSING_GUI.get(), id, inv, extraData, grid(8, 5, 3, 3, grid(70, 14, 2, 2)), 8, 84);
	}
}
