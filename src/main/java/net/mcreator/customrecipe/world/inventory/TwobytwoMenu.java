/*
 * 2x2 crafting menu typed from TwobytwoMenus: slot 3 lands at (48 + 18, 26 + 18) = (66, 44) and
 * output 4 at (124, 35), with inventory slots 5-40.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.TwobytwoMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * 2x2 crafting grid: slots 0-3 row by row, output 4.
 */
public class TwobytwoMenu extends CustomrecipeMenu {
	public TwobytwoMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(TwobytwoMenus.TWOBYTWO.get(), id, inv, extraData, grid(48, 26, 2, 2, new int[] {124, 35}), 8, 84);
	}
}
