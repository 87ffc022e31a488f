/*
 * Sends a 3x3 crafting-screen button press to the server as a button id plus the block position.
 * Four ints are written and read in field order. handleData queues handleButtonAction only for
 * serverbound packets. That method requires a loaded chunk, then runs ShapedProcedure for id 0 or
 * ShapelessProcedure for id 1. registerMessage links the codec and handler at common setup.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.ShapedProcedure;
import net.mcreator.customrecipe.procedures.ShapelessProcedure;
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
public record ThreebythreeButtonMessage(int buttonID, int x, int y, int z) implements CustomPacketPayload {

	public static final Type<ThreebythreeButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "threebythree_buttons"));
	/**
	 * 16 bytes per message: four 4-byte ints read back positionally.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ThreebythreeButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, ThreebythreeButtonMessage message) -> {
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
			}, (RegistryFriendlyByteBuf buffer) -> new ThreebythreeButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<ThreebythreeButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final ThreebythreeButtonMessage message, final IPayloadContext context) {
		// Client-side arrivals are dropped.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z)).exceptionally(e -> {
				// A failure during the queued work disconnects the sending player.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// Id 0 is the shaped path and id 1 the shapeless path; any other id does nothing.
		if (buttonID == 0) {
			ShapedProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 1) {
			ShapelessProcedure.execute(world, x, y, z, entity);
		}
	}

	/**
	 * Hooked up once when common setup fires.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CustomrecipeMod.addNetworkMessage(ThreebythreeButtonMessage.TYPE, ThreebythreeButtonMessage.STREAM_CODEC, ThreebythreeButtonMessage::handleData);
	}

}
