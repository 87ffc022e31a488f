/*
 * Opens the 2x2 crafting menu, whose type comes from TwobytwoMenus instead of
 * CustomrecipeModMenus, for a server player at the block containing x, y, z.
 */
package net.mcreator.customrecipe.procedures;

import net.mcreator.customrecipe.init.TwobytwoMenus;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class Open2x2Procedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		OpenMenuHelper.open(entity, x, y, z, TwobytwoMenus.TWOBYTWO.get(), "Twobytwo");
	}
}
