/*
 * Tags menu with one slot at (240, 62) and the player inventory from (230, 122) as menu slots
 * 1-36.
 */
package net.mcreator.customrecipe.world.inventory;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Tagged item 0.
 */
public class TagsMenu extends CustomrecipeMenu {
	public TagsMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		super(CustomrecipeModMenus.TAGS.get(), id, inv, extraData, new int[][] {{240, 62}}, 230, 122);
	}
}
