/*
 * Main menu with no own slots, so CustomrecipeMenu adds neither a container slot nor the player
 * inventory.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MainMenu extends CustomrecipeMenu {
	public MainMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.MAIN.get(), id, inv, extraData, new int[0][], 0, 0);
	}
}
