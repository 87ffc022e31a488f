/*
 * Turns the contents of an open container menu of at least 13 slots into a KubeJS script for one
 * Create pressing or compacting recipe, chosen by modeState. execute removes the entity's effects
 * and, on a server level, runs the clear command as that entity. Only the client goes on, on its
 * main thread, reading slots 0-8 as inputs and 9-12 as outputs. Both branches build a metadata
 * comment line plus the recipe call and pass the text to _writeScript, which saves it and reports
 * the path in chat.
 */
package net.mcreator.customrecipe.procedures;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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

public class PressingProcedure {
	/**
	 * modeState 0 selects pressing and any other value selects compacting; heatState only affects
	 * compacting, with 1 for heated and 2 for superheated.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int modeState, int heatState) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity).withSuppressedOutput(), "clear");
		// The server instance stops here after clearing, so only the client builds and writes
		// scripts.
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Slot indexes up to 12 are read below, so a smaller menu is reported instead
					// of failing on lookup.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 13) {
						_lp.sendSystemMessage(Component.literal("Pressing GUI: menu not ready."));
						return;
					}
					// Pressing uses one stack on each side, the first non-empty input and the
					// first non-empty output in slot order, and the input's count is not written
					// to the script.
					if (modeState == 0) {
						// Pressing: first filled input slot, first filled output slot
						ItemStack _inputStack = ItemStack.EMPTY;
						for (int i = 0; i <= 8; i++) {
							ItemStack _s = _menu.getSlot(i).getItem();
							if (!_s.isEmpty()) { _inputStack = _s; break; }
						}
						if (_inputStack.isEmpty()) { _lp.sendSystemMessage(Component.literal("Pressing GUI: no input.")); return; }
						ItemStack _outputStack = ItemStack.EMPTY;
						for (int i = 9; i <= 12; i++) {
							ItemStack _s = _menu.getSlot(i).getItem();
							if (!_s.isEmpty()) { _outputStack = _s; break; }
						}
						if (_outputStack.isEmpty()) { _lp.sendSystemMessage(Component.literal("Pressing GUI: no output.")); return; }
						// The input text comes from RecipeHelper.ingredientOf, while the output id
						// comes straight from the item registry.
						String _inputId = RecipeHelper.ingredientOf(_inputStack);
						String _outputId = BuiltInRegistries.ITEM.getKey(_outputStack.getItem()).toString();
						int _outCnt = _outputStack.getCount();
						// A count above one uses the Item.of form, e.g. 2 gold nuggets give
						// Item.of('minecraft:gold_nugget', 2) in the script and "2x
						// minecraft:gold_nugget" in the metadata.
						String _outExpr = _outCnt > 1 ? "Item.of('" + _outputId + "', " + _outCnt + ")" : "'" + _outputId + "'";
						String _metaOut = (_outCnt > 1 ? _outCnt + "x " : "") + _outputId;
						StringBuilder _script = new StringBuilder();
						_script.append("// [customrecipe] type=Pressing | out=").append(_metaOut).append(" | in=").append(_inputId).append("\n");
						_script.append("ServerEvents.recipes(event => {\n");
						_script.append("  event.recipes.create.pressing(\n");
						// The output is wrapped in an array, and the input is passed as a single
						// quoted string.
						_script.append("    [").append(_outExpr).append("],\n");
						_script.append("    '").append(_inputId).append("'\n");
						_script.append("  )\n");
						_script.append("})\n");
						_writeScript(_lp, _script.toString(), "pressing_" + _outputId.replace(":", "_") + ".js", "pressing");
					} else {
						// Compacting: input slots 0-8, output slots 9-12
						List<String> _inputs = new ArrayList<>();
						for (int i = 0; i <= 8; i++) {
							ItemStack _s = _menu.getSlot(i).getItem();
							if (!_s.isEmpty()) {
								String _id = RecipeHelper.ingredientOf(_s);
								// Each unit becomes its own entry, so a stack of 4 adds four
								// identical quoted ids.
								for (int c = 0; c < _s.getCount(); c++) _inputs.add("'" + _id + "'");
							}
						}
						if (_inputs.isEmpty()) { _lp.sendSystemMessage(Component.literal("Pressing GUI: no inputs.")); return; }
						List<String> _outputs = new ArrayList<>();
						List<String> _metaOuts = new ArrayList<>();
						String _firstOutId = null;
						for (int i = 9; i <= 12; i++) {
							ItemStack _s = _menu.getSlot(i).getItem();
							if (!_s.isEmpty()) {
								String _oId = BuiltInRegistries.ITEM.getKey(_s.getItem()).toString();
								int _cnt = _s.getCount();
								_outputs.add(_cnt > 1 ? "Item.of('" + _oId + "', " + _cnt + ")" : "'" + _oId + "'");
								_metaOuts.add((_cnt > 1 ? _cnt + "x " : "") + _oId);
								// The first filled output slot names the file.
								if (_firstOutId == null) _firstOutId = _oId;
							}
						}
						if (_outputs.isEmpty()) { _lp.sendSystemMessage(Component.literal("Pressing GUI: no outputs.")); return; }
						String _heatStr = heatState == 2 ? "superheated" : (heatState == 1 ? "heated" : "none");
						// The suffix and the heat metadata appear only when heatState is above
						// zero: 1 gives ".heated()" and 2 gives ".superheated()".
						String _heatSuffix = heatState > 0 ? "." + _heatStr + "()" : "";
						String _metaHeat = heatState > 0 ? " | heat=" + _heatStr : "";
						// Metadata strips the quotes and removes duplicate inputs, while outputs
						// keep their order and duplicates, joined by ";".
						String _metaIn = _inputs.stream().map(s -> s.replace("'", "")).distinct().collect(Collectors.joining(","));
						String _metaOut = String.join(";", _metaOuts);
						StringBuilder _script = new StringBuilder();
						_script.append("// [customrecipe] type=Compacting | out=").append(_metaOut).append(" | in=").append(_metaIn).append(_metaHeat).append("\n");
						_script.append("ServerEvents.recipes(event => {\n");
						_script.append("  event.recipes.create.compacting(\n");
						_script.append("    [\n");
						for (int i = 0; i < _outputs.size(); i++) {
							_script.append("      ").append(_outputs.get(i));
							if (i < _outputs.size() - 1) _script.append(",");
							_script.append("\n");
						}
						_script.append("    ],\n");
						_script.append("    [\n");
						for (int i = 0; i < _inputs.size(); i++) {
							_script.append("      ").append(_inputs.get(i));
							if (i < _inputs.size() - 1) _script.append(",");
							_script.append("\n");
						}
						_script.append("    ]\n");
						_script.append("  )").append(_heatSuffix).append("\n");
						_script.append("})\n");
						// This label appears in the chat message, e.g. "compacting[heated]".
						String _label = heatState > 0 ? "compacting[" + _heatStr + "]" : "compacting";
						// A recipe with the same first output overwrites the earlier compacting
						// file.
						_writeScript(_lp, _script.toString(), "compacting_" + _firstOutId.replace(":", "_") + ".js", _label);
					}
				} catch (Exception e) {
					// Also catches the IOException that _writeScript throws.
					_lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}

	/**
	 * Creates the kubejs/server_scripts/customrecipegui/generated folder under the game directory
	 * if needed, then writes the script as UTF-8, replacing any file of the same name. It then
	 * reports the absolute path and the _type label in chat; I/O errors pass up to the caller's
	 * catch.
	 */
	private static void _writeScript(LocalPlayer _lp, String _script, String _fileName, String _type) throws IOException {
		Path _gameDir = FMLPaths.GAMEDIR.get();
		Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
		Files.createDirectories(_outDir);
		Path _file = _outDir.resolve(_fileName);
		Files.writeString(_file, _script, StandardCharsets.UTF_8);
		_lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " [" + _type + "] (run /reload)"));
	}
}
