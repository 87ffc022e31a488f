/*
 * Create main menu with no own slots; CustomrecipeMenu then adds no player inventory either, so
 * the menu holds no slots at all.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class CreateMainGUIMenu extends CustomrecipeMenu {
	public CreateMainGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.CREATE_MAIN_GUI.get(), id, inv, extraData, new int[0][], 0, 0);
	}
}
