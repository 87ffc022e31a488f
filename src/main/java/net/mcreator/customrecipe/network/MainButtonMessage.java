/*
 * Follows the same payload pattern as the Create-screen message but serves the main menu. A button
 * index and block coordinates travel to the server, which checks the chunk and then opens the
 * screen the index selects, such as a crafting grid, smelting, fluid tokens, the recipe browser,
 * removal, tags or the Create submenu. It has its own type id, so both messages can be registered
 * side by side.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.Open2x2Procedure;
import net.mcreator.customrecipe.procedures.Open3x3Procedure;
import net.mcreator.customrecipe.procedures.OpenCreateMainProcedure;
import net.mcreator.customrecipe.procedures.OpenFluidTokenProcedure;
import net.mcreator.customrecipe.procedures.OpenRecipeBrowserProcedure;
import net.mcreator.customrecipe.procedures.OpenRemovalGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenSmeltingProcedure;
import net.mcreator.customrecipe.procedures.OpenTagsGUIProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record MainButtonMessage(int buttonID, int x, int y, int z) implements CustomPacketPayload {

	/**
	 * The id customrecipe:main_buttons is the key the network layer uses to pick this record's
	 * codec and handler, separate from the Create-screen message.
	 */
	public static final Type<MainButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "main_buttons"));
	/**
	 * Sixteen bytes per message: four ints written and read back in the same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, MainButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, MainButtonMessage message) -> {
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
			}, (RegistryFriendlyByteBuf buffer) -> new MainButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<MainButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final MainButtonMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// Only serverbound copies are acted on; the work runs on the server thread, and any
			// exception disconnects the sender with its message.
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	/**
	 * The level comes from the sending player rather than from the packet, so the coordinates
	 * always refer to that player's own dimension.
	 */
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// IDs 2, 4, 5, 6 and 10 have no branch, so those presses do nothing. Any ID above 12 or
		// below 0 does nothing as well.
		if (buttonID == 0) {
			Open3x3Procedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 1) {
			Open2x2Procedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 3) {
			OpenCreateMainProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 7) {
			OpenSmeltingProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 8) {
			OpenFluidTokenProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 9) {
			OpenRecipeBrowserProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 11) {
			OpenRemovalGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 12) {
			// Tags are index 12 here but 11 in the Create-screen dispatcher, so the two index
			// spaces are not interchangeable.
			OpenTagsGUIProcedure.execute(world, x, y, z, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Runs once on common setup, binding type, codec and handler together.
		CustomrecipeMod.addNetworkMessage(MainButtonMessage.TYPE, MainButtonMessage.STREAM_CODEC, MainButtonMessage::handleData);
	}

}
