/*
 * Turns the contents of an open crushing menu into a KubeJS server script for a Create crushing
 * recipe. Effects are cleared on both sides and the server also runs a silent "clear" as the
 * entity. Only the client reads slot 0 as the input and slots 1 to 4 as outputs, each paired with
 * its chance. It builds the script text and writes it under
 * kubejs/server_scripts/customrecipegui/generated, then reports the path or the error in chat.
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

public class CrushingProcedure {

	/**
	 * chance1 to chance4 are percentages for output slots 1 to 4; processingTime is copied into
	 * the script unchanged.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int chance1,
			int chance2, int chance3, int chance4, int processingTime) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		if (world instanceof ServerLevel _level) {
			// The source carries the entity, permission level 4 and suppressed output, so the bare
			// "clear" empties that player's inventory without chat feedback.
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
							Component.literal(""), _level.getServer(), entity).withSuppressedOutput(),
					"clear");
		}
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			final int[] _chances = {chance1, chance2, chance3, chance4};
			// The work is queued onto the client main thread; any exception inside is caught there
			// and reported in chat, never thrown to the caller.
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Five slots are read below: one input and four outputs.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 5) {
						_lp.sendSystemMessage(Component.literal("Crushing GUI: menu not ready."));
						return;
					}

					// Slot 0 = crushing input (single ingredient — Create crushing takes one)
					ItemStack _inputStack = _menu.getSlot(0).getItem();
					if (_inputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Crushing GUI: no input."));
						return;
					}
					String _inputId = RecipeHelper.ingredientOf(_inputStack);

					// Slots 1-4 = outputs (some may be empty)
					List<String> _outputExprs = new ArrayList<>();
					List<String> _metaParts = new ArrayList<>();
					String _firstOutId = null;
					for (int i = 1; i <= 4; i++) {
						ItemStack _s = _menu.getSlot(i).getItem();
						if (_s.isEmpty())
							continue;
						String _oId = BuiltInRegistries.ITEM.getKey(_s.getItem()).toString();
						int _cnt = _s.getCount();
						// Slot i uses _chances[i - 1], so each chance stays paired with its own
						// slot even when earlier slots are empty.
						int _chance = _chances[i - 1];
						String _expr;
						// A chance of 100 or more is a guaranteed output written as a plain id;
						// otherwise the percentage becomes a fraction, e.g. count 2 at 25 gives
						// CreateItem.of(Item.of('id', 2), 0.25).
						if (_chance >= 100) {
							_expr = _cnt > 1 ? ("Item.of('" + _oId + "', " + _cnt + ")") : ("'" + _oId + "'");
						} else {
							String _cf = String.format(Locale.ROOT, "%.2f", _chance / 100.0);
							_expr = _cnt > 1
									? ("CreateItem.of(Item.of('" + _oId + "', " + _cnt + "), " + _cf + ")")
									: ("CreateItem.of('" + _oId + "', " + _cf + ")");
						}
						_outputExprs.add(_expr);
						// Builds a header fragment such as "2x minecraft:gravel@25%"; the
						// fragments are later joined with semicolons.
						String _meta = (_cnt > 1 ? (_cnt + "x ") : "") + _oId
								+ (_chance < 100 ? ("@" + _chance + "%") : "");
						_metaParts.add(_meta);
						if (_firstOutId == null)
							_firstOutId = _oId;
					}

					if (_outputExprs.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Crushing GUI: no outputs."));
						return;
					}

					String _metaOut = String.join(";", _metaParts);

					// Crushing recipe format
					// event.recipes.create.crushing([outputs], input).processingTime(time)
					StringBuilder _script = new StringBuilder();
					_script.append("// [customrecipe] type=Crushing | out=").append(_metaOut)
							.append(" | in=").append(_inputId)
							.append(" | time=").append(processingTime).append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					_script.append("  event.recipes.create.crushing(\n");
					_script.append("    [\n");
					// A comma follows every output except the last.
					for (int i = 0; i < _outputExprs.size(); i++) {
						_script.append("      ").append(_outputExprs.get(i));
						if (i < _outputExprs.size() - 1)
							_script.append(",");
						_script.append("\n");
					}
					_script.append("    ],\n");
					_script.append("    '").append(_inputId).append("'\n");
					_script.append("  ).processingTime(").append(processingTime).append(")\n");
					_script.append("})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts",
							"customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					// The file is named after the first non-empty output slot, so a later recipe
					// with the same first output overwrites this file.
					String _fileName = "crushing_" + _firstOutId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

					_lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " (run /reload)"));
				} catch (Exception e) {
					_lp.sendSystemMessage(Component.literal(
							"Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
