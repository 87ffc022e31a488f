/*
 * Carries a milling-screen button press to the server, with the block position and four extra ints
 * c1 to c4. The codec writes eight ints in field order. handleData accepts only serverbound
 * packets and queues handleButtonAction on the main thread. That method checks that the chunk is
 * loaded, then hands button 0 to MillingProcedure. registerMessage links codec and handler during
 * common setup.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.MillingProcedure;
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
public record MillingGUIButtonMessage(int buttonID, int x, int y, int z, int c1, int c2, int c3, int c4) implements CustomPacketPayload {

	public static final Type<MillingGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "milling_gui_buttons"));
	/**
	 * Eight 4-byte ints make 32 bytes per message; the decoder reads them positionally, so its
	 * order must match this write order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, MillingGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, MillingGUIButtonMessage message) -> {
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
				buffer.writeInt(message.c1);
				buffer.writeInt(message.c2);
				buffer.writeInt(message.c3);
				buffer.writeInt(message.c4);
			}, (RegistryFriendlyByteBuf buffer) -> new MillingGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<MillingGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final MillingGUIButtonMessage message, final IPayloadContext context) {
		// Packets arriving on the client are dropped without any work.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z, message.c1, message.c2, message.c3, message.c4)).exceptionally(e -> {
				// If the queued action throws, the sending player is disconnected with the
				// exception message.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, int c1, int c2, int c3, int c4) {
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// Only button 0 does anything; any other id returns after the chunk check with no effect.
		if (buttonID == 0) {
			MillingProcedure.execute(world, x, y, z, entity, c1, c2, c3, c4);
		}
	}

	/**
	 * Registers type, codec and handler together when common setup fires.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CustomrecipeMod.addNetworkMessage(MillingGUIButtonMessage.TYPE, MillingGUIButtonMessage.STREAM_CODEC, MillingGUIButtonMessage::handleData);
	}

}
