/*
 * Turns the item in the open menu's first slot and the item in its second slot into a KubeJS
 * smoking recipe script, written under the game directory. On the logical server the code runs a
 * bare clear command as the entity, removes its effects and stops. On the client it removes
 * effects and, for the local player, queues the read-and-write on the client thread. Slot 0 is
 * read as the input and slot 1 as the output, both copied. Every outcome, success or failure, is
 * reported to the player as a system message.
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

public class SmokingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The command source has permission level 4 with the entity as executor, so the
		// argument-less clear empties that entity's inventory; output is suppressed so nothing
		// echoes in chat.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity)
							.withSuppressedOutput(),
					"clear");
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// Only the client continues past here; a server-side call ends after clearing and removing
		// effects.
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			// Minecraft.execute queues the menu read and file write onto the client main thread.
			Minecraft.getInstance().execute(
					() -> {
						try {
							AbstractContainerMenu _menu = _lp.containerMenu;
							// Slots 0 and 1 are both indexed below, so a menu with fewer than two
							// slots is turned away with a message.
							if (_menu == null || _menu.slots == null || _menu.slots.size() < 2) {
								_lp.sendSystemMessage(Component.literal("Smelting GUI: menu not ready or has <2 slots."));
								return;
							}
							ItemStack _in = _menu.getSlot(0).getItem().copy();
							ItemStack _out = _menu.getSlot(1).getItem().copy();
							if (_in.isEmpty()) {
								_lp.sendSystemMessage(Component.literal("Smelting GUI: input slot is empty."));
								return;
							}
							if (_out.isEmpty()) {
								_lp.sendSystemMessage(Component.literal("Smelting GUI: output slot is empty."));
								return;
							}
							String _inId = RecipeHelper.ingredientOf(_in);
							String _outId = BuiltInRegistries.ITEM.getKey(_out.getItem()).toString();
							int _outCount = _out.getCount();
							// Header output: 'item_id xN' when more than one is produced
							String _metaOut = _outId + (_outCount > 1?" x" + _outCount:"");
							// Experience and cook time are fixed for every generated recipe; the
							// double is appended as the text "0.0".
							double _xp = 0.0;
							int _cookTime = 200;
							// Build KubeJS smoking recipe script
							StringBuilder _script = new StringBuilder();
							_script.append("// [customrecipe] type=Smoking | out=").append(_metaOut).append(" | in=").append(_inId).append("\n");
							_script.append("ServerEvents.recipes(event => {\n");
							// Produces a line like event.smoking('3x minecraft:cooked_beef',
							// '<input>', 0.0, 200); the count prefix is written even when it is 1.
							_script.append("  event.smoking('")
								.append(_outCount).append("x ").append(_outId).append("', '")
								.append(_inId).append("', ")
								.append(_xp).append(", ")
								.append(_cookTime)
								.append(")\n");
							_script.append("})\n");
							// Write KubeJS script to <game dir>/kubejs/server_scripts/customrecipegui/generated/
							Path _gameDir = FMLPaths.GAMEDIR.get();
							Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
							Files.createDirectories(_outDir);
							// Colons become underscores, so minecraft:cooked_beef maps to
							// smoking_minecraft_cooked_beef.js; a later recipe for the same output
							// item overwrites that file.
							String _fileName = "smoking_" + _outId.replace(":", "_") + ".js";
							Path _file = _outDir.resolve(_fileName);
							Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);
							_lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " (run /reload)"));
						} catch (Exception e) {
							// Any exception from creating the folder or writing the file lands
							// here and is shown to the player with its class name and message.
							_lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
							e.printStackTrace();
						}
					});
		}
	}
}
