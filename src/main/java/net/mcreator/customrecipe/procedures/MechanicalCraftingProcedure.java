/*
 * Turns a 9x9 input grid plus one output slot into a KubeJS script for a Create mechanical
 * crafting recipe. It first strips the entity's effects and, on a server level, runs a silent
 * /clear as that entity, then goes on only on the client. There, on the main client thread, it
 * reads the grid into a matrix of ingredient strings and trims it to the box around filled cells.
 * It then gives each distinct ingredient a letter, emits the pattern rows and key map, and writes
 * the script file.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

public class MechanicalCraftingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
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
		// Only the client side reads the menu and writes the file, so the server side stops here.
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			Minecraft.getInstance().execute(() -> {
			try {
				AbstractContainerMenu menu = _lp.containerMenu;
				// Slots 0 to 80 form the grid row by row and slot 81 holds the output, so at least
				// 82 slots are needed.
				if (menu == null || menu.slots == null || menu.slots.size() < 82) {
					_lp.sendSystemMessage(Component.literal("Mechanical Crafting GUI: menu not ready."));
					return;
				}
				ItemStack out = menu.getSlot(81).getItem();
				if (out.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("Mechanical Crafting GUI: no output."));
					return;
				}
				String outId = BuiltInRegistries.ITEM.getKey(out.getItem()).toString();
				int count = out.getCount();
				// A single item is a quoted id; a stack uses Item.of with the count, e.g.
				// Item.of('minecraft:stone', 4).
				String outExpr = count > 1 ? "Item.of('" + outId + "', " + count + ")" : "'" + outId + "'";

				// Build a map of used slots
				// 9x9 grid = 81 slots indexed 0..80
				String[][] grid = new String[9][9];
				// Cells stay null where the slot is empty; hasAny stops the method before the box
				// search, which would otherwise leave minR above maxR.
				boolean hasAny = false;
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {
						// Row-major index, so row 2, column 3 reads slot 21.
						int slotIdx = row * 9 + col;
						ItemStack st = menu.getSlot(slotIdx).getItem();
						if (!st.isEmpty()) {
							grid[row][col] = RecipeHelper.ingredientOf(st);
							hasAny = true;
						}
					}
				}
				if (!hasAny) {
					_lp.sendSystemMessage(Component.literal("Mechanical Crafting GUI: no inputs."));
					return;
				}

				// Find bounding box of non-null cells
				int minR = 9, maxR = -1, minC = 9, maxC = -1;
				// The box drops empty outer rows and columns; e.g. items only at (2,3) and (3,4)
				// give rows 2 to 3 and columns 3 to 4, a pattern two rows wide by two.
				for (int r = 0; r < 9; r++) {
					for (int c = 0; c < 9; c++) {
						if (grid[r][c] != null) {
							if (r < minR) minR = r;
							if (r > maxR) maxR = r;
							if (c < minC) minC = c;
							if (c > maxC) maxC = c;
						}
					}
				}

				// Build key map: unique ingredient -> char (A, B, C, ...)
				LinkedHashMap<String, Character> keyMap = new LinkedHashMap<>();
				char keyChar = 'A';
				// Letters go to distinct ingredients in row-major order of first appearance, and
				// the LinkedHashMap keeps that order for both the header and the key block.
				for (int r = minR; r <= maxR; r++) {
					for (int c = minC; c <= maxC; c++) {
						String id = grid[r][c];
						if (id == null) continue;
						if (!keyMap.containsKey(id)) {
							// The limit is checked before put, so 26 distinct ingredients fit and
							// the 27th aborts without writing any file.
							if (keyChar > 'Z') {
								_lp.sendSystemMessage(Component.literal("Mechanical Crafting GUI: too many unique ingredients (max 26)."));
								return;
							}
							keyMap.put(id, keyChar++);
						}
					}
				}

				// Build pattern rows
				List<String> patternRows = new ArrayList<>();
				for (int r = minR; r <= maxR; r++) {
					StringBuilder rowSb = new StringBuilder();
					for (int c = minC; c <= maxC; c++) {
						String id = grid[r][c];
						// Empty cells inside the box become spaces, so every row has the box's
						// width; for the example above the rows are 'A ' and ' B'.
						if (id == null) {
							rowSb.append(' ');
						} else {
							rowSb.append(keyMap.get(id));
						}
					}
					patternRows.add(rowSb.toString());
				}

				// The header lists the ingredients comma-separated in letter order.
				String inMeta = String.join(",", keyMap.keySet());
				String metaOut = (count > 1 ? count + "x " : "") + outId;
				StringBuilder sb = new StringBuilder();
				sb.append("// [customrecipe] type=MechanicalCrafting | out=").append(metaOut).append(" | in=").append(inMeta).append("\n");
				sb.append("ServerEvents.recipes(event => {\n");
				sb.append("  event.recipes.create.mechanical_crafting(\n");
				sb.append("    ").append(outExpr).append(",\n");
				sb.append("    [\n");
				// A comma follows every row but the last, and the key entries below follow the
				// same rule.
				for (int i = 0; i < patternRows.size(); i++) {
					sb.append("      '").append(patternRows.get(i)).append("'");
					if (i < patternRows.size() - 1) sb.append(",");
					sb.append("\n");
				}
				sb.append("    ],\n");
				sb.append("    {\n");
				List<Map.Entry<String, Character>> entries = new ArrayList<>(keyMap.entrySet());
				for (int i = 0; i < entries.size(); i++) {
					Map.Entry<String, Character> e = entries.get(i);
					// Each key entry maps a letter to its quoted ingredient, e.g. A:
					// 'minecraft:stone'.
					sb.append("      ").append(e.getValue()).append(": '").append(e.getKey()).append("'");
					if (i < entries.size() - 1) sb.append(",");
					sb.append("\n");
				}
				sb.append("    }\n");
				sb.append("  )\n");
				sb.append("})\n");

				Path gameDir = FMLPaths.GAMEDIR.get();
				Path outDir = gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
				Files.createDirectories(outDir);
				// The file is named after the output id with colons replaced, so a later recipe
				// for the same output overwrites this file.
				String fileName = "mechanical_crafting_" + outId.replace(":", "_") + ".js";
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
