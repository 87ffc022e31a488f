/*
 * Builds a KubeJS script for a Create milling recipe from a screen with one input slot and four
 * output slots, each output paired with a percentage chance passed in by the caller. It first
 * removes the entity's effects and, on a server level, runs a silent /clear as that entity, then
 * goes on only on the client. There, on the main thread, it turns each non-empty output slot into
 * a plain or chanced item expression and writes the script under a name taken from the first
 * output.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

public class MillingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int chance1, int chance2, int chance3, int chance4) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// With the entity as source, the bare clear command empties that entity's own inventory,
		// and the output is suppressed.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity)
							.withSuppressedOutput(),
					"clear");
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			// chance1 to chance4 line up with output slots 1 to 4 through chances[i - 1].
			int[] chances = {chance1, chance2, chance3, chance4};
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu menu = _lp.containerMenu;
					// Slot 0 is the input and slots 1 to 4 are the outputs, so at least five slots
					// are needed.
					if (menu == null || menu.slots == null || menu.slots.size() < 5) {
						_lp.sendSystemMessage(Component.literal("Milling GUI: menu not ready."));
						return;
					}

					ItemStack inputStack = menu.getSlot(0).getItem();
					if (inputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Milling GUI: no input."));
						return;
					}
					String inId = RecipeHelper.ingredientOf(inputStack);

					List<String> outExprs = new ArrayList<>();
					List<String> metaParts = new ArrayList<>();
					String primaryOutId = null;

					for (int i = 1; i <= 4; i++) {
						ItemStack st = menu.getSlot(i).getItem();
						// Empty output slots are skipped, so outputs keep slot order with no gaps;
						// e.g. only slots 2 and 4 filled give two entries using chance2 and
						// chance4.
						if (st.isEmpty()) continue;
						String outId = BuiltInRegistries.ITEM.getKey(st.getItem()).toString();
						int count = st.getCount();
						int chance = chances[i - 1];

						String outExpr;
						// A chance of 100 or more counts as a sure output; lower values become
						// CreateItem with a two-decimal fraction, e.g. chance 25 with count 2
						// gives CreateItem.of(Item.of('id', 2), 0.25), and chance 0 gives 0.00.
						if (chance >= 100) {
							outExpr = count > 1 ? "Item.of('" + outId + "', " + count + ")" : "'" + outId + "'";
						} else {
							// Locale.ROOT keeps the decimal point valid in the generated script
							String chanceStr = String.format(Locale.ROOT, "%.2f", chance / 100.0);
							if (count > 1) {
								outExpr = "CreateItem.of(Item.of('" + outId + "', " + count + "), " + chanceStr + ")";
							} else {
								outExpr = "CreateItem.of('" + outId + "', " + chanceStr + ")";
							}
						}
						outExprs.add(outExpr);

						// Header parts mark chanced outputs with @ and the percentage, e.g. 2x
						// minecraft:wheat_seeds@25%, and are joined with ';' below.
						String meta = (count > 1 ? count + "x " : "") + outId + (chance < 100 ? "@" + chance + "%" : "");
						metaParts.add(meta);
						// The first non-empty output slot names the file.
						if (primaryOutId == null) primaryOutId = outId;
					}

					// With no outputs primaryOutId would still be null, so this return also keeps
					// the file-name step from failing.
					if (outExprs.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Milling GUI: no outputs."));
						return;
					}

					String metaOut = String.join(";", metaParts);
					StringBuilder sb = new StringBuilder();
					sb.append("// [customrecipe] type=Milling | out=").append(metaOut).append(" | in=").append(inId).append("\n");
					sb.append("ServerEvents.recipes(event => {\n");
					sb.append("  event.recipes.create.milling(\n");
					sb.append("    [\n");
					for (int i = 0; i < outExprs.size(); i++) {
						sb.append("      ").append(outExprs.get(i));
						if (i < outExprs.size() - 1) sb.append(",");
						sb.append("\n");
					}
					sb.append("    ],\n");
					// The milling call takes the output array first and the single input
					// ingredient second.
					sb.append("    '").append(inId).append("'\n");
					sb.append("  )\n");
					sb.append("})\n");

					Path gameDir = FMLPaths.GAMEDIR.get();
					Path outDir = gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
					Files.createDirectories(outDir);
					// Colons in the first output id are replaced to form the name, so another
					// recipe with the same first output overwrites this file.
					String fileName = "milling_" + primaryOutId.replace(":", "_") + ".js";
					Path file = outDir.resolve(fileName);
					Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote: " + file.toAbsolutePath() + " (run /reload)"));
				} catch (Exception ex) {
					_lp.sendSystemMessage(Component.literal("Write failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
					ex.printStackTrace();
				}
			});
		}
	}
}
