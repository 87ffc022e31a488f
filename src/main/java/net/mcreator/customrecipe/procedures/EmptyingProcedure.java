/*
 * Writes a KubeJS script for a Create emptying recipe, where a filled container yields an empty
 * container plus a fluid. Slot 0 holds the input, slot 1 the output container and slot 2 a fluid
 * token whose custom data supplies FluidId and FluidAmount. Effects and, on the server, the
 * inventory are cleared first. The client then checks the three slots, builds the script and
 * writes it, reporting the path or the error in chat.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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

public class EmptyingProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		if (world instanceof ServerLevel _level) {
			// The command runs as the entity with permission level 4 and suppressed output, so
			// "clear" needs no target.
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
					// Three slots are read below, so a smaller menu is rejected first.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 3) {
						_lp.sendSystemMessage(Component.literal("Emptying GUI: menu not ready."));
						return;
					}
					// Slot 0 = input item (container with fluid inside)
					// Slot 1 = output item (empty container)
					// Slot 2 = output fluid (custom token)
					ItemStack _inputStack = _menu.getSlot(0).getItem();
					if (_inputStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Emptying GUI: no input."));
						return;
					}
					ItemStack _outItemStack = _menu.getSlot(1).getItem();
					if (_outItemStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Emptying GUI: no output container."));
						return;
					}
					ItemStack _fluidTokenStack = _menu.getSlot(2).getItem();
					if (_fluidTokenStack.isEmpty()) {
						// The player-facing message counts slots from one, so "slot 3" here is
						// index 2.
						_lp.sendSystemMessage(Component.literal(
								"Emptying GUI: no output fluid (place a fluid token in slot 3)."));
						return;
					}
					CustomData _cd = _fluidTokenStack.get(DataComponents.CUSTOM_DATA);
					// Only a stack whose custom data holds FluidId is accepted as a fluid token; a
					// token without FluidAmount yields 0 from getInt.
					if (_cd == null || !_cd.copyTag().contains("FluidId")) {
						_lp.sendSystemMessage(Component.literal(
								"Emptying GUI: slot 3 must contain a fluid token."));
						return;
					}
					// copyTag returns a copy, so reading from it leaves the token's stored data
					// untouched.
					CompoundTag _ct = _cd.copyTag();
					String _fluidId = _ct.getString("FluidId");
					int _fluidAmt = _ct.getInt("FluidAmount");

					// The input goes through RecipeHelper.ingredientOf, while the output container
					// is taken as a plain registry id with its count.
					String _inputId = RecipeHelper.ingredientOf(_inputStack);
					String _outItemId = BuiltInRegistries.ITEM.getKey(_outItemStack.getItem()).toString();
					int _outCnt = _outItemStack.getCount();

					String _outItemExpr = _outCnt > 1
							? ("Item.of('" + _outItemId + "', " + _outCnt + ")")
							: ("'" + _outItemId + "'");

					// Emptying recipe format:
					// event.recipes.create.emptying([Fluid.of('id', amount), output_item], input_item)
					String _metaOut = (_outCnt > 1 ? (_outCnt + "x ") : "") + _outItemId
							+ "+" + _fluidId;
					StringBuilder _script = new StringBuilder();
					_script.append("// [customrecipe] type=Emptying | out=").append(_metaOut)
							.append(" | in=").append(_inputId).append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					_script.append("  event.recipes.create.emptying([\n");
					// The fluid is written first in the output list, then the container, e.g.
					// Fluid.of('minecraft:water', 1000).
					_script.append("    Fluid.of('").append(_fluidId).append("', ").append(_fluidAmt).append("),\n");
					_script.append("    ").append(_outItemExpr).append("\n");
					_script.append("  ], '").append(_inputId).append("')\n");
					_script.append("})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts",
							"customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					// Here the file name follows the input id, so a second emptying recipe for the
					// same input overwrites this file.
					String _fileName = "emptying_" + _inputId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

					_lp.sendSystemMessage(Component.literal(
							"Wrote: " + _file.toAbsolutePath() + " [Emptying] (run /reload)"));
				} catch (Exception e) {
					// Exceptions from reading the token, building the script or writing the file
					// end here and are shown with their class name and message.
					_lp.sendSystemMessage(Component.literal(
							"Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
