/*
 * Builds a KubeJS shaped-recipe script from an open ThreebythreeMenu, whose slots 0-8 are the grid
 * and slot 9 is the result. On a server world the call only strips effects and runs a silent
 * clear. On the client it copies the ten slots, assigns a letter to each distinct ingredient in
 * reading order, emits three pattern rows and a key block, and writes the file. Missing output, an
 * empty grid and write errors are sent back to the player as chat messages.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.customrecipe.world.inventory.ThreebythreeMenu;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Reads the 3x3 GUI (10 slots: 9 grid + 1 output)
 * and writes a KubeJS shaped recipe script.
 */
public class ShapedProcedure {
	/**
	 * Only the world type and the entity choose the branch; x, y and z just position the clear
	 * command's source.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// A ServerLevel is never client side, so this clear and the client branch below never both
		// run in one call. The command uses level 4 permission, hides its output and targets the
		// source entity.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity).withSuppressedOutput(), "clear");

		if (world.isClientSide() && entity instanceof LocalPlayer _lp) {
			// With any other menu open the client branch ends silently.
			if (_lp.containerMenu instanceof ThreebythreeMenu _menu) {
				ItemStack[] _stacks = new ItemStack[10];
				// Slot copies keep the snapshot independent of later menu changes.
				for (int i = 0; i < 10; i++) {
					Slot _slot = _menu.getSlots().get(i);
					_stacks[i] = _slot == null ? ItemStack.EMPTY : _slot.getItem().copy();
				}

				ItemStack _out = _stacks[9];
				// With no result item the grid is not read and nothing is written.
				if (_out.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("Output slot is empty."));
					return;
				}

				String _outId = BuiltInRegistries.ITEM.getKey(_out.getItem()).toString();
				int _outCount = _out.getCount();

				LinkedHashMap<String, Character> _keyMap = new LinkedHashMap<>();
				char _nextChar = 'A';
				String[] _pattern = new String[3];
				for (int row = 0; row < 3; row++) {
					StringBuilder _rowStr = new StringBuilder();
					for (int col = 0; col < 3; col++) {
						// Row-major index: row 2, col 1 gives slot 7.
						int slotIndex = row * 3 + col;
						ItemStack s = _stacks[slotIndex];
						if (s.isEmpty()) {
							_rowStr.append(" ");
						} else {
							// Stacks whose ingredient strings match share one letter.
							String id = RecipeHelper.ingredientOf(s);
							if (!_keyMap.containsKey(id))
								_keyMap.put(id, _nextChar++);
							_rowStr.append(_keyMap.get(id));
						}
					}
					// Example: p in slots 0-2 and q in slots 4 and 7 give rows 'AAA', ' B ', ' B '
					// with key A: p, B: q.
					_pattern[row] = _rowStr.toString();
				}

				// An empty map means all nine grid slots were empty.
				if (_keyMap.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("No input items in the 3x3 grid."));
					return;
				}

				// The ' xN' suffix is added only for counts above 1, so 4 items read as id x4.
				String _metaOut = _outId + (_outCount > 1 ? " x" + _outCount : "");
				String _metaIn = String.join(",", _keyMap.keySet());
				StringBuilder _script = new StringBuilder();
				// A leading JS comment records the type, output and the distinct inputs in letter
				// order.
				_script.append("// [customrecipe] type=Shaped 3x3 | out=").append(_metaOut).append(" | in=").append(_metaIn).append("\n");
				_script.append("ServerEvents.recipes(event => {\n");
				_script.append("  event.shaped(\n");
				_script.append("    Item.of('").append(_outId).append("', ").append(_outCount).append("),\n");
				_script.append("    [\n");
				for (int i = 0; i < 3; i++) {
					_script.append("      '").append(_pattern[i]).append("'");
					// Commas follow rows 0 and 1 only.
					if (i < 2)
						_script.append(",");
					_script.append("\n");
				}
				_script.append("    ],\n");
				_script.append("    {\n");
				int _i = 0;
				for (Map.Entry<String, Character> e : _keyMap.entrySet()) {
					_script.append("      ").append(e.getValue()).append(": '").append(e.getKey()).append("'");
					// Every key entry but the last is followed by a comma.
					if (_i < _keyMap.size() - 1)
						_script.append(",");
					_script.append("\n");
					_i++;
				}
				_script.append("    }\n");
				_script.append("  )\n");
				_script.append("})\n");

				try {
					// A relative path, resolved against the process working directory.
					Path _outDir = Path.of("kubejs", "server_scripts", "customrecipegui", "generated");
					Files.createDirectories(_outDir);
					// A colon becomes an underscore, so minecraft:torch gives
					// recipe_minecraft_torch.js; an existing file of that name is truncated and
					// rewritten.
					String _fileName = "recipe_" + _outId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote KubeJS shaped script (client): " + _file.toAbsolutePath() + " (run /reload)"));
				} catch (Exception e) {
					_lp.sendSystemMessage(Component.literal("Failed to write KubeJS script: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
				}
			}
		}
	}
}
