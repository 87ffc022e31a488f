/*
 * Writes a KubeJS smelting-recipe script from whatever menu the local player has open, with slot 0
 * as the input and slot 1 as the result. Like the grid procedures, a call strips effects and runs
 * a silent clear on a server world, then returns early on the server side. On the client it queues
 * the work on the Minecraft client executor, checks the menu and both slots, builds a one-line
 * event.smelting call and writes it under the game directory. Every check failure and any
 * exception in that task end with a chat message.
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

public class SmeltingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// The source has level 4 permission and hidden output; clear with no target acts on the
		// source entity.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity).withSuppressedOutput(), "clear");

		// Server worlds stop here, so the script is written only by a client-side call.
		if (!world.isClientSide())
			return;

		if (entity instanceof LocalPlayer _lp) {
			// The body runs through the client's executor instead of directly; the captured player
			// is used when the task runs.
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					// Any menu with at least two slots passes, since the menu type is not checked;
					// fewer slots would make getSlot(1) fail.
					if (_menu == null || _menu.slots == null || _menu.slots.size() < 2) {
						_lp.sendSystemMessage(Component.literal("Smelting GUI: menu not ready or has <2 slots."));
						return;
					}

					ItemStack _in = _menu.getSlot(0).getItem().copy();  // input at slot 0
					ItemStack _out = _menu.getSlot(1).getItem().copy(); // output at slot 1

					if (_in.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Smelting GUI: input slot is empty."));
						return;
					}
					if (_out.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Smelting GUI: output slot is empty."));
						return;
					}

					// The input goes through the ingredient helper, while the output is written as
					// its raw registry id.
					String _inId = RecipeHelper.ingredientOf(_in);
					String _outId = BuiltInRegistries.ITEM.getKey(_out.getItem()).toString();
					int _outCount = _out.getCount();

					// The ' xN' suffix is added only for counts above 1.
					String _metaOut = _outId + (_outCount > 1 ? " x" + _outCount : "");
					double _xp = 0.0;     // set to 0.35 etc. if you want XP
					int _cookTime = 200;  // 200 ticks = 10s vanilla; adjust as you wish

					StringBuilder _script = new StringBuilder();
					_script.append("// [customrecipe] type=Smelting | out=").append(_metaOut).append(" | in=").append(_inId).append("\n");
					_script.append("ServerEvents.recipes(event => {\n");
					// Example: 2 of the output give event.smelting('2x ns:out', 'ns:in', 0.0,
					// 200); the double xp prints as 0.0.
					_script.append("  event.smelting('").append(_outCount).append("x ").append(_outId).append("', '").append(_inId).append("', ").append(_xp).append(", ").append(_cookTime).append(")\n");
					_script.append("})\n");

					Path _gameDir = FMLPaths.GAMEDIR.get();
					// Anchored to the game directory from FMLPaths, so the location does not
					// depend on the working directory.
					Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
					Files.createDirectories(_outDir);

					// The smelting_ prefix keeps these files apart from the recipe_ scripts; a
					// second smelting script for the same output truncates and replaces this one.
					String _fileName = "smelting_" + _outId.replace(":", "_") + ".js";
					Path _file = _outDir.resolve(_fileName);

					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " (run /reload)"));
				} catch (Exception e) {
					// Besides the chat message, the stack trace is printed to standard error for
					// the log.
					_lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}
}
