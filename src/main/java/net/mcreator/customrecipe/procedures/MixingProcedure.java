/*
 * Turns the contents of an open container menu of at least 18 slots into a KubeJS server script
 * that declares one Create mixing recipe, and writes that script under the game directory. execute
 * first removes the entity's effects and, on a server level, runs the vanilla clear command with
 * that entity as the command source. Only the client side goes on: it reads slots 0-8 as inputs
 * and slots 9-17 as outputs, then builds the recipe call plus a one-line metadata comment and
 * saves the text. Each outcome, including failure, is reported to the player as a chat message.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

public class MixingProcedure {
	/**
	 * heatState 2 means superheated, 1 means heated, and any other value means no heat; x, y, z
	 * only set the command source position.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int heatState) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// The source has permission level 4 and suppressed output, and clear with no target acts
		// on the source entity.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity).withSuppressedOutput(), "clear");
		// A server-side world returns here, so script building and writing happen on the client
		// alone.
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			// Menu reading and file writing are queued onto the client main thread, and any
			// exception inside is caught below instead of escaping.
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Slots 0-17 are read by index below, so a smaller menu is reported here
					// rather than failing on a slot lookup.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 18) {
						_lp.sendSystemMessage(Component.literal("Mixing GUI: menu not ready."));
						return;
					}

					// Inputs (slots 0-8)
					List<String> _inputs = new ArrayList<>();
					for (int i = 0; i < 9; i++) {
						ItemStack _s = _menu.getSlot(i).getItem();
						if (!_s.isEmpty()) {
							CustomData _cd = _s.get(DataComponents.CUSTOM_DATA);
							if (_cd != null) {
								CompoundTag _ct = _cd.copyTag();
								// A stack marked with TagId or FluidId in its custom data adds
								// exactly one entry, whatever the stack count.
								if (_ct.contains("TagId")) {
									_inputs.add(RecipeHelper.ingredientExpr(_s));
									continue;
								} else if (_ct.contains("FluidId")) {
									_inputs.add("Fluid.of('" + _ct.getString("FluidId") + "', " + _ct.getInt("FluidAmount") + ")");
									continue;
								}
							}
							// A plain item adds one quoted id per unit, so a stack of 3 iron
							// ingots adds 'minecraft:iron_ingot' three times.
							String _id = BuiltInRegistries.ITEM.getKey(_s.getItem()).toString();
							for (int c = 0; c < _s.getCount(); c++)
								_inputs.add("'" + _id + "'");
						}
					}
					if (_inputs.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Mixing GUI: no inputs."));
						return;
					}

					// Outputs (slots 9-17): item or fluid
					List<String> _outputs = new ArrayList<>();
					// Only the first filled output slot names the file; later outputs never change
					// it.
					String _firstOutId = null;
					for (int i = 9; i < 18; i++) {
						ItemStack _s = _menu.getSlot(i).getItem();
						if (_s.isEmpty())
							continue;
						CustomData _ocd = _s.get(DataComponents.CUSTOM_DATA);
						if (_ocd != null) {
							CompoundTag _oct = _ocd.copyTag();
							if (_oct.contains("FluidId")) {
								String _fId = _oct.getString("FluidId");
								int _fAmt = _oct.getInt("FluidAmount");
								_outputs.add("Fluid.of('" + _fId + "', " + _fAmt + ")");
								if (_firstOutId == null)
									_firstOutId = "fluid_" + _fId.replace(":", "_");
								continue;
							}
						}
						String _oId = BuiltInRegistries.ITEM.getKey(_s.getItem()).toString();
						int _cnt = _s.getCount();
						// A count above one uses the 'Nx id' form, e.g. 4 stone gives '4x
						// minecraft:stone'.
						_outputs.add(_cnt > 1 ? "'" + _cnt + "x " + _oId + "'" : "'" + _oId + "'");
						if (_firstOutId == null)
							_firstOutId = _oId;
					}
					if (_outputs.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Mixing GUI: no outputs."));
						return;
					}

					// Heat level suffix
					String _heat = heatState == 2 ? "superheated" : (heatState == 1 ? "heated" : "none");
					// A heated recipe gets ".heated()" appended after the mixing call's closing
					// parenthesis; no heat appends nothing.
					String _heatSuffix = _heat.equals("none") ? "" : ("." + _heat + "()");

					// Metadata strings
					Function<String, String> _toMeta = (String s) -> {
						// Turns script expressions into metadata text:
						// "Fluid.of('minecraft:water', 1000)" becomes
						// "Fluid(minecraft:water,1000)" and "'4x minecraft:stone'" becomes "4x
						// minecraft:stone".
						if (s.startsWith("Fluid.of(")) {
							return s.replace("Fluid.of('", "Fluid(").replace("', ", ",");
						}
						return s.replace("'", "");
					};
					// Outputs keep duplicates and are joined by ";", while inputs are deduplicated
					// and joined by ",", so three iron ingots appear once in the in= field.
					String _metaOut = _outputs.stream().map(_toMeta).collect(Collectors.joining(";"));
					String _metaIn = _inputs.stream().map(_toMeta).distinct().collect(Collectors.joining(","));
					String _metaHeat = _heat.equals("none") ? "" : (" | heat=" + _heat);

					// Build script
					StringBuilder _script = new StringBuilder();
					// The first script line is a comment holding the type, out and in fields, plus
					// a heat field only when heated.
					_script.append("// [customrecipe] type=Mixing | out=").append(_metaOut).append(" | in=").append(_metaIn).append(_metaHeat).append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					_script.append("  event.recipes.create.mixing(\n");
					_script.append("    [\n");
					// A comma follows every entry except the last, which keeps the array literal
					// valid.
					for (int i = 0; i < _outputs.size(); i++) {
						_script.append("      ").append(_outputs.get(i));
						if (i < _outputs.size() - 1)
							_script.append(",");
						_script.append("\n");
					}
					_script.append("    ],\n");
					_script.append("    [\n");
					for (int i = 0; i < _inputs.size(); i++) {
						_script.append("      ").append(_inputs.get(i));
						if (i < _inputs.size() - 1)
							_script.append(",");
						_script.append("\n");
					}
					_script.append("    ]\n");
					_script.append("  )").append(_heatSuffix).append("\n");
					_script.append("})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					// The name depends only on the first output, so a later recipe with the same
					// first output replaces the earlier file, since writeString truncates an
					// existing file.
					String _fileName = "mixing_" + _firstOutId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " [heat=" + _heat + "] (run /reload)"));
				} catch (Exception e) {
					// Covers both I/O failures and runtime errors while building the script; the
					// message goes to chat and the stack trace to standard error.
					_lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
