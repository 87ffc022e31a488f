/*
 * Builds a KubeJS script declaring one Create sandpaper polishing recipe from the first two slots
 * of an open container menu, and writes it under the game directory. It removes the entity's
 * effects and, on a server level, runs the clear command as that entity. Then, only on the client
 * main thread, it reads slot 0 as the input and slot 1 as the output, formats both, and saves the
 * script under a name taken from the output item.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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

public class SandpaperPolishingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity).withSuppressedOutput(), "clear");
		// The server instance stops after clearing, so only the client writes the script.
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Slots 0 and 1 are read by index, so a menu with fewer slots is reported here
					// instead.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 2) {
						_lp.sendSystemMessage(Component.literal("Sandpaper Polishing GUI: menu not ready."));
						return;
					}

					// Slot 0: input
					ItemStack _inputStack = _menu.getSlot(0).getItem();
					if (_inputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Sandpaper Polishing GUI: no input item."));
						return;
					}
					// Slot 1: output
					ItemStack _outputStack = _menu.getSlot(1).getItem();
					if (_outputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Sandpaper Polishing GUI: no output item."));
						return;
					}

					// Only the output's count reaches the script; the input's count is ignored.
					String _inputId = RecipeHelper.ingredientOf(_inputStack);
					String _outputId = BuiltInRegistries.ITEM.getKey(_outputStack.getItem()).toString();
					int _outCnt = _outputStack.getCount();
					// The output is passed bare, not in an array, and a count above one uses
					// Item.of, e.g. 3 items give Item.of('<id>', 3).
					String _outExpr = _outCnt > 1 ? "Item.of('" + _outputId + "', " + _outCnt + ")" : "'" + _outputId + "'";
					String _metaOut = (_outCnt > 1 ? _outCnt + "x " : "") + _outputId;

					StringBuilder _script = new StringBuilder();
					_script.append("// [customrecipe] type=SandpaperPolishing | out=").append(_metaOut).append(" | in=").append(_inputId).append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					_script.append("  event.recipes.create.sandpaper_polishing(\n");
					_script.append("    ").append(_outExpr).append(",\n");
					_script.append("    '").append(_inputId).append("'\n");
					_script.append("  )\n");
					_script.append("})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					// A later recipe with the same output item overwrites this file.
					String _fileName = "sandpaper_polishing_" + _outputId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " [SandpaperPolishing] (run /reload)"));
				} catch (Exception e) {
					// Reports I/O and runtime failures in chat and prints the stack trace.
					_lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
