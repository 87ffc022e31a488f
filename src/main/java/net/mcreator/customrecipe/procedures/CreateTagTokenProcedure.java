/*
 * Gives a server-side player a Name Tag whose custom data records a tag id and a tag type, and
 * whose colored name shows that type's badge and the id without its namespace. A blank or null
 * type falls back to "item".
 */
package net.mcreator.customrecipe.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;

public class CreateTagTokenProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z,
			Entity entity, String tagId, String tagType) {
		if (entity == null)
			return;

		if (entity instanceof ServerPlayer sp) {
			if (tagId == null || tagId.isBlank()) {
				sp.sendSystemMessage(Component.literal("Tag Token: no tag selected."));
				return;
			}

			// Create a Name Tag, store TagId and TagType in NBT, display [Tag] <type badge> #shortId
			ItemStack token = new ItemStack(Items.NAME_TAG);
			CompoundTag nbt = new CompoundTag();
			nbt.putString("TagId", tagId.trim());
			// A blank or null type is stored as "item", the same case that gets the default gray
			// [I] badge below.
			nbt.putString("TagType", tagType == null || tagType.isBlank() ? "item" : tagType.trim());
			token.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));

			// Strips the namespace for display: "minecraft:logs" becomes "logs", and an id without
			// a colon is shown whole.
			String shortId = tagId.contains(":") ? tagId.substring(tagId.indexOf(':') + 1) : tagId;
			String typeBadge = switch (tagType == null ? "item" : tagType) {
				case "block" -> "§8[B]";
				case "fluid" -> "§b[F]";
				case "entity_type" -> "§a[E]";
				default -> "§7[I]";
			};
			token.set(DataComponents.CUSTOM_NAME,
					Component.literal("§6[Tag] " + typeBadge + " §f#" + shortId));

			// addItem returns false when the stack did not fit, so the token is then dropped at
			// the player instead of being lost.
			if (!sp.addItem(token)) {
				sp.drop(token, false);
			}
			sp.sendSystemMessage(Component.literal("Tag token created: §f#" + tagId + " §7(" + tagType + ")"));
		}
	}
}
