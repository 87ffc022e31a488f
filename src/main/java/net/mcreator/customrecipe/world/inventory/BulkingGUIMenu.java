/*
 * Bulking menu with input slot 0 at (56, 35) and output slot 1 at (116, 35), followed by the
 * player's inventory from (8, 84) as slots 2-37.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input 0, output 1.
 */
public class BulkingGUIMenu extends CustomrecipeMenu {
	public BulkingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.BULKING_GUI.get(), id, inv, extraData, new int[][] {{56, 35}, {116, 35}}, 8, 84);
	}
}
