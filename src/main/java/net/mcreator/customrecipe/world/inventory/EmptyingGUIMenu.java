/*
 * Emptying menu: input at (44, 35), output container at (98, 35), fluid token at (124, 35); the
 * player inventory follows as slots 3-38.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input 0, output container 1, fluid token 2.
 */
public class EmptyingGUIMenu extends CustomrecipeMenu {
	public EmptyingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.EMPTYING_GUI.get(), id, inv, extraData, new int[][] {{44, 35}, {98, 35}, {124, 35}}, 8, 84);
	}
}
