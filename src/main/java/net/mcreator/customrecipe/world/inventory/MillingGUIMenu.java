/*
 * Milling menu: input at (20, 25), outputs at x 95 every 27 pixels from y 16 to 97, then inventory
 * slots 5-40 from (8, 118).
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input 0, outputs 1-4.
 */
public class MillingGUIMenu extends CustomrecipeMenu {
	public MillingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.MILLING_GUI.get(), id, inv, extraData, new int[][] {{20, 25}, {95, 16}, {95, 43}, {95, 70}, {95, 97}}, 8, 118);
	}
}
