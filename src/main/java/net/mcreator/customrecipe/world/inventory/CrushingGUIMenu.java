/*
 * Crushing menu: input at (14, 35) and four outputs stacked 27 pixels apart at x 41, with the
 * player inventory to the right from (130, 84).
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input 0, outputs 1-4.
 */
public class CrushingGUIMenu extends CustomrecipeMenu {
	public CrushingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.CRUSHING_GUI.get(), id, inv, extraData, new int[][] {{14, 35}, {41, 35}, {41, 62}, {41, 89}, {41, 116}}, 130, 84);
	}
}
