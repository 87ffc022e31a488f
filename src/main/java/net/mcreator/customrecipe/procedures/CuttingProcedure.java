/*
 * Builds a KubeJS script for a Create cutting recipe from the open menu, with slot 0 as the input
 * and slot 1 as the output, and writes it to the generated scripts folder. It first clears the
 * entity's effects and, on the server, its inventory. Only the client reads the slots and writes
 * the file, reporting the result in chat.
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

public class CuttingProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// Runs "clear" as the entity with output suppressed, emptying that player's inventory on
		// the server side.
		if (world instanceof ServerLevel _level) {
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
							Component.literal(""), _level.getServer(), entity).withSuppressedOutput(),
					"clear");
		}
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			// The slot reading and file writing are queued onto the client main thread; failures
			// are caught inside and shown in chat.
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Two slots are read below: input and output.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 2) {
						_lp.sendSystemMessage(Component.literal("Cutting GUI: menu not ready."));
						return;
					}
					// Slot 0 = input, Slot 1 = output
					ItemStack _inputStack = _menu.getSlot(0).getItem();
					if (_inputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Cutting GUI: no input."));
						return;
					}
					ItemStack _outputStack = _menu.getSlot(1).getItem();
					if (_outputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Cutting GUI: no output."));
						return;
					}

					// The input goes through RecipeHelper.ingredientOf, while the output uses the
					// item's registry key directly, so only its item type and count reach the
					// script.
					String _inputId = RecipeHelper.ingredientOf(_inputStack);
					String _outputId = BuiltInRegistries.ITEM.getKey(_outputStack.getItem()).toString();
					int _outCnt = _outputStack.getCount();

					// A count above 1 wraps the id, e.g. 4 planks become
					// Item.of('minecraft:oak_planks', 4); a single item is just the quoted id.
					String _outExpr = _outCnt > 1
							? ("Item.of('" + _outputId + "', " + _outCnt + ")")
							: ("'" + _outputId + "'");

					// Cutting recipe format:
					// event.recipes.create.cutting(output, input)
					String _metaOut = (_outCnt > 1 ? (_outCnt + "x ") : "") + _outputId;
					StringBuilder _script = new StringBuilder();
					// The header line repeats the recipe in short form, e.g. "type=Cutting |
					// out=4x a:b | in=c:d".
					_script.append("// [customrecipe] type=Cutting | out=").append(_metaOut)
							.append(" | in=").append(_inputId).append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					_script.append("  event.recipes.create.cutting(\n");
					_script.append("    ").append(_outExpr).append(",\n");
					_script.append("    '").append(_inputId).append("'\n");
					_script.append("  )\n");
					_script.append("})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts",
							"customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					// Colons become underscores to form the file name, and a second cutting recipe
					// with the same output overwrites this file.
					String _fileName = "cutting_" + _outputId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

					_lp.sendSystemMessage(Component.literal(
							"Wrote: " + _file.toAbsolutePath() + " [Cutting] (run /reload)"));
				} catch (Exception e) {
					_lp.sendSystemMessage(Component.literal(
							"Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
