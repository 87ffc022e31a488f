/*
 * Turns the three slots of a filling screen (fluid token, container and output) into a KubeJS
 * server script for a Create filling recipe and writes it under the game directory. It first
 * strips the entity's effects and, on a server level, runs a silent /clear as that entity. Then
 * only the client side goes on: on the client's main thread it checks each slot, builds the script
 * text and reports either the written path or the exception in chat.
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

public class FillingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// With the entity as the command source, the bare clear command empties that entity's own
		// inventory; permission level 4 lets it run, and suppressed output keeps it out of chat.
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity)
							.withSuppressedOutput(),
					"clear");
		// The rest needs the client's open menu and local game directory, so the server side stops
		// here.
		if (!world.isClientSide())
			return;
		if (entity instanceof LocalPlayer _lp) {
			// Slot reading and file writing run on the client's main thread, and any exception
			// inside is caught at the end and reported in chat rather than thrown.
			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu menu = _lp.containerMenu;
					// Slots 0 to 2 are read by index below, so this check reports an unready menu
					// instead of failing on a missing slot.
					if (menu == null || menu.slots == null || menu.slots.size() < 3) {
						_lp.sendSystemMessage(Component.literal("Filling GUI: menu not ready."));
						return;
					}

					// Slot 0: fluid token
					ItemStack fluidStack = menu.getSlot(0).getItem();
					if (fluidStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Filling GUI: no input fluid (place a fluid token in slot 1)."));
						return;
					}
					CustomData cd = fluidStack.get(DataComponents.CUSTOM_DATA);
					// Only the FluidId key marks a token; FluidAmount is read without a check, so
					// a token lacking it yields an amount of 0 in the script.
					if (cd == null || !cd.copyTag().contains("FluidId")) {
						_lp.sendSystemMessage(Component.literal("Filling GUI: slot 1 must contain a fluid token."));
						return;
					}
					CompoundTag tag = cd.copyTag();
					String fluidId = tag.getString("FluidId");
					int amount = tag.getInt("FluidAmount");

					// Slot 1: input container
					ItemStack containerStack = menu.getSlot(1).getItem();
					if (containerStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Filling GUI: no input container."));
						return;
					}

					// Slot 2: output
					ItemStack out = menu.getSlot(2).getItem();
					if (out.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Filling GUI: no output item."));
						return;
					}

					String inContainerId = RecipeHelper.ingredientOf(containerStack);
					String outId = BuiltInRegistries.ITEM.getKey(out.getItem()).toString();
					int count = out.getCount();
					// A single item becomes a quoted id and a stack becomes Item.of, e.g. three
					// minecraft:bread give Item.of('minecraft:bread', 3) and the header part 3x
					// minecraft:bread.
					String outExpr = count > 1 ? "Item.of('" + outId + "', " + count + ")" : "'" + outId + "'";
					String metaOut = (count > 1 ? count + "x " : "") + outId;

					StringBuilder sb = new StringBuilder();
					// The first line is a comment header giving type, output and the container and
					// fluid joined by '+', ahead of the recipes event that passes the output and a
					// list of container ingredient and fluid amount.
					sb.append("// [customrecipe] type=Filling | out=").append(metaOut).append(" | in=").append(inContainerId).append("+").append(fluidId).append("\n");
					sb.append("ServerEvents.recipes(event => {\n");
					sb.append("  event.recipes.create.filling(\n");
					sb.append("    ").append(outExpr).append(",\n");
					sb.append("    ['").append(inContainerId).append("', Fluid.of('").append(fluidId).append("', ").append(amount).append(")]\n");
					sb.append("  )\n");
					sb.append("})\n");

					Path gameDir = FMLPaths.GAMEDIR.get();
					Path outDir = gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
					Files.createDirectories(outDir);
					// Colons are replaced to form the file name, e.g. filling_minecraft_bread.js;
					// writing again for the same output id overwrites the earlier file.
					String fileName = "filling_" + outId.replace(":", "_") + ".js";
					Path file = outDir.resolve(fileName);
					Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
					_lp.sendSystemMessage(Component.literal("Wrote: " + file.toAbsolutePath() + " [Filling] (run /reload)"));
				} catch (Exception ex) {
					_lp.sendSystemMessage(Component.literal("Write failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
					ex.printStackTrace();
				}
			});
		}
	}
}
