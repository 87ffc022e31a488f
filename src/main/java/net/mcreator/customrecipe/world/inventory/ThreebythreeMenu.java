/*
 * 3x3 crafting menu: the grid from (30, 17) puts slot 8 at (66, 53) and output 9 at (124, 35); the
 * inventory follows as slots 10-45.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * 3x3 crafting grid: slots 0-8 row by row, output 9.
 */
public class ThreebythreeMenu extends CustomrecipeMenu {
	public ThreebythreeMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.THREEBYTHREE.get(), id, inv, extraData, grid(30, 17, 3, 3, new int[] {124, 35}), 8, 84);
	}
}
