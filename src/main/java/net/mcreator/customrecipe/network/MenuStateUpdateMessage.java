/*
 * Syncs one named widget value of an open menu between client and server. The codec writes
 * elementType and name, then a payload chosen by elementType: a string for 0, a double for 2, and
 * nothing for any other type, which decodes as a null state. On receipt the value goes into the
 * open menu's state map, and for packets arriving on the client it is also pushed to the open
 * screen.
 */
package net.mcreator.customrecipe.network;

import net.mcreator.customrecipe.CustomrecipeMod;
import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Carries one widget state in either direction: a String for elementType 0, a Double for elementType 2.
 */
@EventBusSubscriber
public record MenuStateUpdateMessage(int elementType, String name, Object elementState) implements CustomPacketPayload {

	/**
	 * Payload id customrecipe:menu_state_update, which must be registered with the same id on both
	 * sides.
	 */
	public static final Type<MenuStateUpdateMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("customrecipe", "menu_state_update"));
	public static final StreamCodec<RegistryFriendlyByteBuf, MenuStateUpdateMessage> STREAM_CODEC = StreamCodec
			.of((RegistryFriendlyByteBuf buffer, MenuStateUpdateMessage message) -> {
				buffer.writeInt(message.elementType);
				buffer.writeUtf(message.name);
				// The write branches must mirror the read branches below, or the bytes after them
				// would be misread.
				if (message.elementType == 0) {
					buffer.writeUtf((String) message.elementState);
				} else if (message.elementType == 2) {
					// Any Number is accepted and widened, so an Integer 5 arrives as the Double
					// 5.0.
					buffer.writeDouble(((Number) message.elementState).doubleValue());
				}
			}, (RegistryFriendlyByteBuf buffer) -> {
				int elementType = buffer.readInt();
				String name = buffer.readUtf();
				// Stays null for element types other than 0 and 2.
				Object elementState = null;
				if (elementType == 0) {
					elementState = buffer.readUtf();
				} else if (elementType == 2) {
					elementState = buffer.readDouble();
				}
				return new MenuStateUpdateMessage(elementType, name, elementState);
			});

	@Override
	public Type<MenuStateUpdateMessage> type() {
		return TYPE;
	}

	public static void handleMenuState(final MenuStateUpdateMessage message, final IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player().containerMenu instanceof CustomrecipeModMenus.MenuAccessor menu) {
				// Keys join type and name, so type 0 with name search is stored under 0:search; a
				// later update to the same key overwrites it.
				menu.getMenuState().put(message.elementType + ":" + message.name, message.elementState);
			}
			// The flow test comes first, so Minecraft.getInstance() is reached only for packets
			// arriving on the client.
			if (context.flow() == PacketFlow.CLIENTBOUND && Minecraft.getInstance().screen instanceof CustomrecipeModScreens.ScreenAccessor accessor) {
				accessor.updateMenuState(message.elementType, message.name, message.elementState);
			}
		}).exceptionally(e -> {
			// A failure in the queued work drops the connection, with the exception message as the
			// reason.
			context.connection().disconnect(Component.literal(e.getMessage()));
			return null;
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CustomrecipeMod.addNetworkMessage(MenuStateUpdateMessage.TYPE, MenuStateUpdateMessage.STREAM_CODEC, MenuStateUpdateMessage::handleMenuState);
	}

}
