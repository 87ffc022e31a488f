/*
 * Holds every network payload type with its codec and handler in a static map, and registers each
 * entry with NeoForge as a payload that can travel both ways once the payload registration event
 * fires. The constructor hooks that listener and attaches both menu registries to the mod event
 * bus. Entries added after the event has run are not picked up.
 */
package net.mcreator.customrecipe;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.mcreator.customrecipe.init.TwobytwoMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("customrecipe")
public class CustomrecipeMod {
	public static final String MODID = "customrecipe";

	public CustomrecipeMod(IEventBus modEventBus) {
		// Registration waits for the payload event instead of running here, so messages added
		// before that event are included.
		modEventBus.addListener(this::registerNetworking);
		CustomrecipeModMenus.REGISTRY.register(modEventBus);
		TwobytwoMenus.REGISTRY.register(modEventBus);
	}

	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
	}

	/**
	 * Called by the message classes during common setup; the messages are handed to the
	 * registrar when payload handlers are registered, for both directions.
	 */
	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		// A second call with the same id replaces the earlier codec and handler.
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		// The raw casts let one call take a reader and handler whose type arguments the wildcard
		// map cannot tie together. HashMap iteration gives no fixed order.
		MESSAGES.forEach((id, networkMessage) -> registrar.playBidirectional(id, ((NetworkMessage) networkMessage).reader(), ((NetworkMessage) networkMessage).handler()));
	}
}
