/*
 * Mechanical crafting menu: grid puts slot 80 at (8 + 8*18, 8 + 8*18) = (152, 152) and output 81
 * at (200, 40), with inventory slots 82-117 from (8, 176).
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * 9x9 crafting grid: slots 0-80 row by row, output 81.
 */
public class MechanicalCraftingGUIMenu extends CustomrecipeMenu {
	public MechanicalCraftingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.MECHANICAL_CRAFTING_GUI.get(), id, inv, extraData, grid(8, 8, 9, 9, new int[] {200, 40}), 8, 176);
	}
}
