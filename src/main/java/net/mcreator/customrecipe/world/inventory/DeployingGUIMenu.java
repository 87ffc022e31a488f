/*
 * Deploying menu: base and held item side by side at (44, 35) and (62, 35), output at (116, 35),
 * then inventory slots 3-38 below.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Base 0, applied (held) item 1, output 2.
 */
public class DeployingGUIMenu extends CustomrecipeMenu {
	public DeployingGUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.DEPLOYING_GUI.get(), id, inv, extraData, new int[][] {{44, 35}, {62, 35}, {116, 35}}, 8, 84);
	}
}
