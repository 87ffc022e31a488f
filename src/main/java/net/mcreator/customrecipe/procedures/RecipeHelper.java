package net.mcreator.customrecipe.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Ingredient ids of slot stacks as written in the KubeJS scripts.
 */
public class RecipeHelper {
	/**
	 * "#" followed by the TagId of a tag token (see CreateTagTokenProcedure), else the item's
	 * registry id, e.g. "#minecraft:logs" or "minecraft:stick".
	 */
	public static String ingredientOf(ItemStack stack) {
		CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
		CompoundTag tag = cd == null ? null : cd.copyTag();
		if (tag != null && tag.contains("TagId"))
			return "#" + tag.getString("TagId");
		return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
	}

	/**
	 * ingredientOf in single quotes, e.g. 'minecraft:stick' or '#minecraft:logs'.
	 */
	public static String ingredientExpr(ItemStack stack) {
		return "'" + ingredientOf(stack) + "'";
	}
}
