/*
 * Carries a button press from a client screen to the server as a button index plus block
 * coordinates, and on the server opens the screen that index selects. The codec writes and reads
 * the four ints in the same order. handleData accepts only serverbound copies and hands them to
 * the main thread. handleButtonAction checks the target chunk, then dispatches to one of twelve
 * Open procedures for indices 0 to 11, and registerMessage binds type, codec and handler during
 * common setup.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.procedures.OpenBulkingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenCrushingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenCuttingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenDeployingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenEmptyingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenFillingProcedure;
import net.mcreator.customrecipe.procedures.OpenMechanicalCraftingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenMillingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenMixingProcedure;
import net.mcreator.customrecipe.procedures.OpenPressingGUIProcedure;
import net.mcreator.customrecipe.procedures.OpenSandpaperPolishingGUIProcedure;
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

/**
 * The annotation puts the static registerMessage method on the event bus, which is how this
 * payload gets registered without an explicit call elsewhere.
 */
@EventBusSubscriber
public record CreateMainGUIButtonMessage(int buttonID, int x, int y, int z) implements CustomPacketPayload {

	public static final Type<CreateMainGUIButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "create_main_gui_buttons"));
	/**
	 * Each field goes out as a 4-byte int, 16 bytes per message; the decoder's readInt calls run
	 * left to right, so their order must stay buttonID, x, y, z to match the writer.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, CreateMainGUIButtonMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, CreateMainGUIButtonMessage message) -> {
				buffer.writeInt(message.buttonID);
				buffer.writeInt(message.x);
				buffer.writeInt(message.y);
				buffer.writeInt(message.z);
			}, (RegistryFriendlyByteBuf buffer) -> new CreateMainGUIButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<CreateMainGUIButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final CreateMainGUIButtonMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// enqueueWork moves the action onto the server thread; if it throws, the sending
			// player is disconnected with the exception message as the reason.
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	/**
	 * The ifs are independent but test distinct constants, so at most one procedure runs, and any
	 * index outside 0 to 11 does nothing. Index 11 opens the tags screen, which MainButtonMessage
	 * reaches with index 12 instead.
	 */
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.level();
		// security measure to prevent arbitrary chunk generation
		if (!world.hasChunkAt(new BlockPos(x, y, z)))
			return;
		if (buttonID == 0) {
			OpenMixingProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 1) {
			OpenCrushingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 2) {
			OpenPressingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 3) {
			OpenMillingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 4) {
			OpenMechanicalCraftingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 5) {
			OpenBulkingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 6) {
			OpenCuttingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 7) {
			OpenEmptyingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 8) {
			OpenFillingProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 9) {
			OpenDeployingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 10) {
			OpenSandpaperPolishingGUIProcedure.execute(world, x, y, z, entity);
		}
		if (buttonID == 11) {
			OpenTagsGUIProcedure.execute(world, x, y, z, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CustomrecipeMod.addNetworkMessage(CreateMainGUIButtonMessage.TYPE, CreateMainGUIButtonMessage.STREAM_CODEC, CreateMainGUIButtonMessage::handleData);
	}

}
