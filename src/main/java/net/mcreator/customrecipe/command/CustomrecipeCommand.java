/*
 * Registers a /customrecipe command that takes no arguments. Running it passes the command
 * source's level, position and entity to OpenMainProcedure.execute.
 */
package net.mcreator.customrecipe.command;

import net.mcreator.customrecipe.procedures.OpenMainProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * /customrecipe opens the main screen for the player who typed it.
 */
@EventBusSubscriber
public class CustomrecipeCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("customrecipe").executes(arguments -> {
			// The source entity is null when no entity ran the command and is passed on unchanged;
			// the command reports 0 as its result in every case.
			Vec3 pos = arguments.getSource().getPosition();
			OpenMainProcedure.execute(arguments.getSource().getLevel(), pos.x(), pos.y(), pos.z(), arguments.getSource().getEntity());
			return 0;
		}));
	}
}
