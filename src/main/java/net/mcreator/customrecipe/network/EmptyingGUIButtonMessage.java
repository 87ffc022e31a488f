/*
 * Network payload for an emptying screen's button press, with a button id and a block position.
 * The codec writes four ints, and handleData runs server-bound packets on the main thread,
 * disconnecting the sender on failure. handleButtonAction ignores unloaded chunks and calls
 * EmptyingProcedure for button 0. registerMessage registers the type, codec and handler with
 * CustomrecipeMod during common setup.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.EmptyingProcedure;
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
public record EmptyingGUIButtonMessage(int buttonID, int x, int y, int z) implements CustomPacketPayload {

	/**
	 * The id string is matched exactly when packets arrive, so it must not be changed on one side
	 * only and must not clash with another payload.
	 */
	public static final Type<EmptyingGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "emplyting_gui_buttons"));
	public static final StreamCodec<RegistryFriendlyByteBuf, EmptyingGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, EmptyingGUIButtonMessage message) -> {
				// 16 bytes in all: four 4-byte ints. The decoder reads them back in this order.
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
			}, (RegistryFriendlyByteBuf buffer) -> new EmptyingGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<EmptyingGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final EmptyingGUIButtonMessage message, final IPayloadContext context) {
		// Only packets sent to the server are handled. The queued task runs on the main thread,
		// and a thrown exception ends the sender's connection with its message.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		// The chunk check uses the sender's level, so coordinates are judged in that player's
		// dimension.
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// Other button ids do nothing.
		if (buttonID == 0) {
			EmptyingProcedure.execute(world, x, y, z, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Called once during common setup, so the payload is registered before use.
		CustomrecipeMod.addNetworkMessage(EmptyingGUIButtonMessage.TYPE, EmptyingGUIButtonMessage.STREAM_CODEC, EmptyingGUIButtonMessage::handleData);
	}

}
