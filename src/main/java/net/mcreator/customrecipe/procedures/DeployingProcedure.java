/*
 * Writes a KubeJS script for a Create deploying recipe from three menu slots: the base input, the
 * applied item and the output. It first clears the entity's effects and, on the server, its
 * inventory. The client then reads the slots and writes the file on its main thread. When
 * keepHeldItem is set, the script gets a chained .keepHeldItem() call and its header gets a
 * marker.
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

public class DeployingProcedure {

	/**
	 * keepHeldItem counts as set only when it equals 1; any other value leaves the keepHeldItem
	 * call out of the script.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int keepHeldItem) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		if (world instanceof ServerLevel _level) {
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
							Component.literal(""), _level.getServer(), entity).withSuppressedOutput(),
					"clear");
		}
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Three slots are read below, so a smaller menu is rejected before any slot
					// access.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 3) {
						_lp.sendSystemMessage(Component.literal("Deploying GUI: menu not ready."));
						return;
					}
					// Slot 0 = base input, Slot 1 = applied (held by deployer), Slot 2 = output
					ItemStack _inputStack = _menu.getSlot(0).getItem();
					if (_inputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Deploying GUI: no base input item."));
						return;
					}
					ItemStack _heldStack = _menu.getSlot(1).getItem();
					if (_heldStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal(
								"Deploying GUI: no applied item (held by deployer)."));
						return;
					}
					ItemStack _outputStack = _menu.getSlot(2).getItem();
					if (_outputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Deploying GUI: no output item."));
						return;
					}

					// The base and applied items both become ingredient strings, while the output
					// is taken as a registry id plus its count.
					String _inputId = RecipeHelper.ingredientOf(_inputStack);
					String _heldId = RecipeHelper.ingredientOf(_heldStack);
					String _outputId = BuiltInRegistries.ITEM.getKey(_outputStack.getItem()).toString();
					int _outCnt = _outputStack.getCount();

					String _outExpr = _outCnt > 1
							? ("Item.of('" + _outputId + "', " + _outCnt + ")")
							: ("'" + _outputId + "'");

					// Deploying recipe format:
					// event.recipes.create.deploying([outputs], [base, applied])
					// keepHeldItem: the deployer item is NOT consumed (its NBT persists)
					String _metaOut = (_outCnt > 1 ? (_outCnt + "x ") : "") + _outputId;
					boolean _keepHeld = (keepHeldItem == 1);
					StringBuilder _script = new StringBuilder();
					// Header example: "// [customrecipe] type=Deploying | out=2x a:b | in=c:d+e:f
					// | keepHeld=true".
					_script.append("// [customrecipe] type=Deploying | out=").append(_metaOut)
							.append(" | in=").append(_inputId).append("+").append(_heldId);
					if (_keepHeld)
						_script.append(" | keepHeld=true");
					_script.append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					_script.append("  event.recipes.create.deploying(\n");
					// The output goes in a one-element list and the ingredients in a two-element
					// list, base first and applied second.
					_script.append("    [").append(_outExpr).append("],\n");
					_script.append("    ['").append(_inputId).append("', '").append(_heldId).append("']\n");
					// .keepHeldItem() is called without an argument
					_script.append("  )");
					if (_keepHeld)
						_script.append(".keepHeldItem()");
					_script.append("\n})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts",
							"customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					// The file name follows the output id, so two deploying recipes with the same
					// output share one file and the later write replaces the earlier.
					String _fileName = "deploying_" + _outputId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

					_lp.sendSystemMessage(Component.literal(
							"Wrote: " + _file.toAbsolutePath() + " [Deploying] (run /reload)"));
				} catch (Exception e) {
					// Any exception from slot reading, directory creation or writing is reported
					// here with its class name and message.
					_lp.sendSystemMessage(Component.literal(
							"Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
