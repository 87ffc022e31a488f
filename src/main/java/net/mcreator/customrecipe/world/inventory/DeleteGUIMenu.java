/*
 * Delete menu with no own slots; with slotPositions empty, CustomrecipeMenu adds no player
 * inventory, leaving the menu without any slots.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class DeleteGUIMenu extends CustomrecipeMenu {
	public DeleteGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.DELETE_GUI.get(), id, inv, extraData, new int[0][], 0, 0);
	}
}
