/*
 * Carries a tags-screen button press to the server, together with the block position, a tag id and
 * a tag type string. The codec writes four ints and then the two strings. handleData queues
 * handleButtonAction only for serverbound packets. After the loaded-chunk check, buttons 0 to 3
 * all go to TagsProcedure, with the button id passed along, and button 4 goes to
 * CreateTagTokenProcedure.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.CreateTagTokenProcedure;
import net.mcreator.customrecipe.procedures.TagsProcedure;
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
public record TagsGUIButtonMessage(int buttonID, int x, int y, int z, String tagId, String tagType) implements CustomPacketPayload {

	public static final Type<TagsGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "tags_gui_buttons"));
	/**
	 * Strings are written with length-prefixed UTF-8 after the 16 bytes of ints, so the ints must
	 * come first in both directions.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, TagsGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, TagsGUIButtonMessage message) -> {
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
				// writeUtf and readUtf use the default string length limit, so an overlong tagId
				// fails the write or the read.
				buffer.writeUtf(message.tagId);
				buffer.writeUtf(message.tagType);
			}, (RegistryFriendlyByteBuf buffer) -> new TagsGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readUtf(), buffer.readUtf()));

	@Override
	public Type<TagsGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final TagsGUIButtonMessage message, final IPayloadContext context) {
		// Packets that reach the client are ignored.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z, message.tagId, message.tagType)).exceptionally(e -> {
				// Any exception in the action disconnects the sender, with the message as the
				// reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, String tagId, String tagType) {
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		// The four calls for ids 0 to 3 are identical; TagsProcedure receives buttonID so it can
		// tell the buttons apart.
		if (buttonID == 0) {
			TagsProcedure.execute(world, x, y, z, entity, buttonID, tagId, tagType);
		}
		if (buttonID == 1) {
			TagsProcedure.execute(world, x, y, z, entity, buttonID, tagId, tagType);
		}
		if (buttonID == 2) {
			TagsProcedure.execute(world, x, y, z, entity, buttonID, tagId, tagType);
		}
		if (buttonID == 3) {
			TagsProcedure.execute(world, x, y, z, entity, buttonID, tagId, tagType);
		}
		// Id 4 takes a different path: it passes no button id and creates a tag token from tagId
		// and tagType.
		if (buttonID == 4) {
			CreateTagTokenProcedure.execute(world, x, y, z, entity, tagId, tagType);
		}
	}

	/**
	 * Registers type, codec and handler during common setup.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CustomrecipeMod.addNetworkMessage(TagsGUIButtonMessage.TYPE, TagsGUIButtonMessage.STREAM_CODEC, TagsGUIButtonMessage::handleData);
	}

}
