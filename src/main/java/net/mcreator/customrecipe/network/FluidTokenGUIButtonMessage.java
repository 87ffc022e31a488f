/*
 * Network payload for a fluid token screen's button press. It carries a button id, a block
 * position, a fluid id string and an amount. The codec writes four ints, the string and a final
 * int. handleData runs server-bound packets on the main thread. handleButtonAction skips unloaded
 * chunks and, for button 0, passes fluidId and amount to CreateFluidTokenProcedure. Registration
 * with CustomrecipeMod happens at common setup.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.CreateFluidTokenProcedure;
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
public record FluidTokenGUIButtonMessage(int buttonID, int x, int y, int z, String fluidId, int amount) implements CustomPacketPayload {

	/**
	 * The receiver selects this payload's codec and handler by the id, so the id must be unique.
	 */
	public static final Type<FluidTokenGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "fluid_token_gui_buttons"));
	public static final StreamCodec<RegistryFriendlyByteBuf, FluidTokenGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, FluidTokenGUIButtonMessage message) -> {
				// The order is four ints, a string, then one int. writeUtf prefixes the string
				// with its length as a VarInt, and readUtf without an argument rejects strings
				// over 32767 characters, so the decode fails for longer ids.
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
				buffer.writeUtf(message.fluidId);
				buffer.writeInt(message.amount);
			}, (RegistryFriendlyByteBuf buffer) -> new FluidTokenGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readUtf(), buffer.readInt()));

	@Override
	public Type<FluidTokenGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final FluidTokenGUIButtonMessage message, final IPayloadContext context) {
		// Only serverbound packets are processed. An exception in the queued work disconnects the
		// sender with its message.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z, message.fluidId, message.amount)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, String fluidId, int amount) {
		// Coordinates are checked in the level of the player who sent the packet.
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// For button 0 the string and amount go to the procedure as received; other button ids do
		// nothing.
		if (buttonID == 0) {
			CreateFluidTokenProcedure.execute(world, x, y, z, entity, fluidId, amount);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Runs at common setup so the payload is registered before use.
		CustomrecipeMod.addNetworkMessage(FluidTokenGUIButtonMessage.TYPE, FluidTokenGUIButtonMessage.STREAM_CODEC, FluidTokenGUIButtonMessage::handleData);
	}

}
