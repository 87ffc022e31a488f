/*
 * Filling menu: fluid token (44, 35) and container (62, 35) in adjacent 18-pixel cells, output at
 * (116, 35), then inventory slots 3-38.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Fluid token 0, container 1, output 2.
 */
public class FillingGUIMenu extends CustomrecipeMenu {
	public FillingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.FILLING_GUI.get(), id, inv, extraData, new int[][] {{44, 35}, {62, 35}, {116, 35}}, 8, 84);
	}
}
