/*
 * Sends a mixing-screen button press to the server, together with the block position and a heat
 * value. Five ints travel in field order. handleData ignores clientbound packets and queues
 * handleButtonAction, which checks that the chunk is loaded and then passes heat to
 * MixingProcedure for button 0.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.MixingProcedure;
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
public record MixingGUIButtonMessage(int buttonID, int x, int y, int z, int heat) implements CustomPacketPayload {

	public static final Type<MixingGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "mixing_gui_buttons"));
	/**
	 * Five 4-byte ints, 20 bytes in all; reading them in a different order would shift heat into
	 * z, for example.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, MixingGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, MixingGUIButtonMessage message) -> {
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
				buffer.writeInt(message.heat);
			}, (RegistryFriendlyByteBuf buffer) -> new MixingGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<MixingGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final MixingGUIButtonMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// The sending player from the context is the entity the procedure acts for.
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z, message.heat)).exceptionally(e -> {
				// An exception in the action disconnects the sender, with its message as the
				// reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, int heat) {
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// Button 0 is the only handled id; heat is passed through unchanged and is not checked
		// here.
		if (buttonID == 0) {
			MixingProcedure.execute(world, x, y, z, entity, heat);
		}
	}

	/**
	 * Hooks the message up during common setup.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CustomrecipeMod.addNetworkMessage(MixingGUIButtonMessage.TYPE, MixingGUIButtonMessage.STREAM_CODEC, MixingGUIButtonMessage::handleData);
	}

}
