/*
 * Smelting menu: input 0 at (56, 35) and output 1 at (116, 35); the player inventory follows as
 * slots 2-37, with the hotbar row at y 84 + 58 = 142.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input 0, output 1.
 */
public class SmeltingGUIMenu extends CustomrecipeMenu {
	public SmeltingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.SMELTING_GUI.get(), id, inv, extraData, new int[][] {{56, 35}, {116, 35}}, 8, 84);
	}
}
