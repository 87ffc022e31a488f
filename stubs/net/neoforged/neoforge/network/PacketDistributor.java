// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.client.main.Host;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Sends payloads; they arrive after the current input, encoded and decoded with their registered codec. */
public class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload) {
		Host.get().send(payload, PacketFlow.SERVERBOUND);
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		Host.get().send(payload, PacketFlow.CLIENTBOUND);
	}
}
