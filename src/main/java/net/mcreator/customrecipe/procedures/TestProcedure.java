/*
 * Builds a KubeJS shapeless crafting recipe from a ThreebythreeMenu, treating its first nine slots
 * as ingredients and the tenth as the result. The server side only runs a bare clear command as
 * the entity and removes effects. The client side, for the local player with that menu open,
 * collects the non-empty grid items, writes the script and reports the path in chat. Unlike the
 * smoking and tag procedures, it runs directly rather than being queued on the client thread, and
 * its output path is relative to the process working directory.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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

public class TestProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof ServerLevel _level) {
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity)
							.withSuppressedOutput(),
					"clear");
		}
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// Without a client world, the local player and an open ThreebythreeMenu, nothing further
		// happens and no message is sent.
		if (world.isClientSide() && entity instanceof LocalPlayer _lp) {
			if (_lp.containerMenu instanceof ThreebythreeMenu _menu) {
				// Gather slot stacks (client-side)
				ItemStack[] _stacks = new ItemStack[10];
				// Reads slot list entries 0 to 9 into copies, so the recipe is built from a
				// snapshot of the menu.
				for (int i = 0; i < 10; i++) {
					Slot _slot = _menu.getSlots().get(i);
					_stacks[i] = _slot == null ? ItemStack.EMPTY : _slot.getItem().copy();
				}
				// Output slot is index 9
				ItemStack _out = _stacks[9];
				if (_out.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("Output slot is empty."));
					return;
				}
				// Collect inputs 0..8 (skip empties)
				List<String> _inputs = new ArrayList<>();
				// Empty cells are dropped and positions ignored; each filled cell adds one entry
				// regardless of stack size, so two oak planks in any cells give two
				// 'minecraft:oak_planks' lines.
				for (int i = 0; i < 9; ++i) {
					ItemStack s = _stacks[i];
					if (!s.isEmpty()) {
						String id = BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
						_inputs.add("'" + id + "'");
					}
				}
				if (_inputs.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("No input items in the 3x3 grid."));
					return;
				}
				String _outId = BuiltInRegistries.ITEM.getKey(_out.getItem()).toString();
				int _outCount = _out.getCount();
				// Build KubeJS shapeless recipe script
				StringBuilder _script = new StringBuilder();
				_script.append("ServerEvents.recipes(event => {\n");
				_script.append("  event.shapeless('").append(_outCount).append("x ")
						.append(_outId).append("', [\n");
				// A comma follows every entry but the last, so three inputs print as three lines
				// with commas after the first two.
				for (int i = 0; i < _inputs.size(); i++) {
					_script.append("    ").append(_inputs.get(i));
					if (i < _inputs.size() - 1)
						_script.append(",");
					_script.append("\n");
				}
				_script.append("  ])\n");
				_script.append("})\n");
				// Write KubeJS script file to kubejs/server_scripts/customrecipegui/generated/ relative to the working directory
				try {
					Path _outDir = Path.of("kubejs", "server_scripts", "customrecipegui", "generated");
					Files.createDirectories(_outDir);
					// An id such as minecraft:stick maps to recipe_minecraft_stick.js, so a second
					// recipe for the same output replaces the earlier file.
					String _fileName = "recipe_" + _outId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote KubeJS script (client): " + _file.toAbsolutePath() + " (run /reload)"));
				} catch (Exception e) {
					// Folder or write failures are reported in chat with the exception class name
					// and message.
					_lp.sendSystemMessage(Component.literal("Failed to write KubeJS script: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
				}
			}
		}
	}
}
