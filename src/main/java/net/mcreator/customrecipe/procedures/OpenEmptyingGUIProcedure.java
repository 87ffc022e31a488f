/*
 * Opens the emptying menu titled "Emptying" at the block containing x, y, z; calls with a
 * non-server-player entity do nothing.
 */
package net.mcreator.customrecipe.procedures;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class OpenEmptyingGUIProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		OpenMenuHelper.open(entity, x, y, z, CustomrecipeModMenus.EMPTYING_GUI.get(), "Emptying");
	}
}
