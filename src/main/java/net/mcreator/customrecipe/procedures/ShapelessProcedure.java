/*
 * Produces a KubeJS shapeless-recipe script from an open ThreebythreeMenu, where slots 0-8 are
 * ingredients and slot 9 is the result. On a server world a call runs a silent clear and strips
 * effects. On the client it snapshots the ten slots, turns each filled grid slot into one
 * ingredient expression in slot order, and writes the script with a header of distinct inputs.
 * Empty output, an empty grid and failed writes are reported in chat.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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
 * Reads the 3x3 GUI inputs (slots 0-8)
 * and writes a KubeJS shapeless recipe script.
 */
public class ShapelessProcedure {
	/**
	 * The world type and entity choose the branch; x, y and z only place the clear command's
	 * source.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// A ServerLevel is never client side, so this clear and the client branch never run in the
		// same call. The source has level 4 permission, suppressed output, and clear with no
		// target acts on the source entity.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity).withSuppressedOutput(), "clear");
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();

		if (world.isClientSide() && entity instanceof LocalPlayer _lp) {
			// With any other menu open the client branch ends silently.
			if (_lp.containerMenu instanceof ThreebythreeMenu _menu) {
				ItemStack[] _stacks = new ItemStack[10];
				// Copies keep the snapshot separate from later menu changes.
				for (int i = 0; i < 10; i++) {
					Slot _slot = _menu.getSlots().get(i);
					_stacks[i] = _slot == null ? ItemStack.EMPTY : _slot.getItem().copy();
				}

				ItemStack _out = _stacks[9];
				// A missing result stops the call before any input is read.
				if (_out.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("Output slot is empty."));
					return;
				}

				List<String> _inputs = new ArrayList<>();
				// Only slots 0-8 are ingredients; each filled slot adds one entry, so repeats stay
				// in the list, for example three slots holding p give p three times.
				for (int i = 0; i < 9; i++) {
					ItemStack s = _stacks[i];
					if (!s.isEmpty())
						_inputs.add(RecipeHelper.ingredientExpr(s));
				}
				// Reached only when all nine grid slots were empty.
				if (_inputs.isEmpty()) {
					_lp.sendSystemMessage(Component.literal("No input items in the 3x3 grid."));
					return;
				}

				String _outId = BuiltInRegistries.ITEM.getKey(_out.getItem()).toString();
				int _outCount = _out.getCount();

				String _metaOut = _outId + (_outCount > 1 ? " x" + _outCount : "");
				// Single quotes are stripped and repeats dropped, so the header names each input
				// once even when the body lists it several times.
				String _metaIn = _inputs.stream().map(s -> s.replace("'", "")).distinct().collect(Collectors.joining(","));
				StringBuilder _script = new StringBuilder();
				_script.append("// [customrecipe] type=Shapeless 3x3 | out=").append(_metaOut).append(" | in=").append(_metaIn).append("\n");
				_script.append("ServerEvents.recipes(event => {\n");
				// The count is written even when it is 1, as in '1x id'.
				_script.append("  event.shapeless('").append(_outCount).append("x ").append(_outId).append("', [\n");
				for (int i = 0; i < _inputs.size(); i++) {
					_script.append("    ").append(_inputs.get(i));
					// Commas follow every entry but the last.
					if (i < _inputs.size() - 1)
						_script.append(",");
					_script.append("\n");
				}
				_script.append("  ])\n");
				_script.append("})\n");

				try {
					// A relative path, resolved against the process working directory.
					Path _outDir = Path.of("kubejs", "server_scripts", "customrecipegui", "generated");
					Files.createDirectories(_outDir);
					// minecraft:cake gives recipe_minecraft_cake.js; an existing file with that
					// name is truncated and rewritten.
					String _fileName = "recipe_" + _outId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote KubeJS script (client): " + _file.toAbsolutePath() + " (run /reload)"));
				} catch (Exception e) {
					_lp.sendSystemMessage(Component.literal("Failed to write KubeJS script: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
				}
			}
		}
	}
}
