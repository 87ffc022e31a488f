/*
 * Removal menu without own slots; because slotPositions is empty, no player inventory slots are
 * added either and the menu is slotless.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class RemovalGUIMenu extends CustomrecipeMenu {
	public RemovalGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.REMOVAL_GUI.get(), id, inv, extraData, new int[0][], 0, 0);
	}
}
