/*
 * Network payload for a crushing screen's button press. It carries a button id, a block position
 * and five further ints, c1 to c4 and pt. The codec writes nine ints in declaration order, and
 * handleData queues server-side handling on the main thread. handleButtonAction skips positions in
 * unloaded chunks and, for button 0, forwards every value to CrushingProcedure. The payload is
 * registered with CustomrecipeMod at common setup.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.CrushingProcedure;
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
public record CrushingGUIButtonMessage(int buttonID, int x, int y, int z, int c1, int c2, int c3, int c4, int pt) implements CustomPacketPayload {

	/**
	 * The payload id has to be unique among registered payloads, since it selects the codec and
	 * handler on arrival.
	 */
	public static final Type<CrushingGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "crushing_gui_buttons"));
	public static final StreamCodec<RegistryFriendlyByteBuf, CrushingGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, CrushingGUIButtonMessage message) -> {
				// Nine ints of 4 bytes each make a 36 byte payload. The reader consumes them in
				// exactly this order, so reordering fields on one side only would mix up the
				// values.
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
				buffer.writeInt(message.c1);
				buffer.writeInt(message.c2);
				buffer.writeInt(message.c3);
				buffer.writeInt(message.c4);
				buffer.writeInt(message.pt);
			}, (RegistryFriendlyByteBuf buffer) -> new CrushingGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<CrushingGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final CrushingGUIButtonMessage message, final IPayloadContext context) {
		// Only serverbound packets are handled. A failure in the queued work disconnects the
		// sending client with the exception's message.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z, message.c1, message.c2, message.c3, message.c4, message.pt)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, int c1, int c2, int c3, int c4, int pt) {
		// Taking the level from the player ties the chunk check to the sender's current dimension.
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// Only button 0 triggers the procedure; c1 to c4 and pt are passed in the same order they
		// were received.
		if (buttonID == 0) {
			CrushingProcedure.execute(world, x, y, z, entity, c1, c2, c3, c4, pt);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Registration happens during common setup, before any crushing packet can be sent or
		// handled.
		CustomrecipeMod.addNetworkMessage(CrushingGUIButtonMessage.TYPE, CrushingGUIButtonMessage.STREAM_CODEC, CrushingGUIButtonMessage::handleData);
	}

}
