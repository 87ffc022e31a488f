/*
 * Fluid token menu with a single slot at (240, 30); the player inventory starts at (220, 84) and
 * becomes menu slots 1-36.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Fluid token 0.
 */
public class FluidTokenGUIMenu extends CustomrecipeMenu {
	public FluidTokenGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.FLUID_TOKEN_GUI.get(), id, inv, extraData, new int[][] {{240, 30}}, 220, 84);
	}
}
