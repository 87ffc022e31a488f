// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	PacketFlow flow();

	/** The ServerPlayer that sent a serverbound payload, the LocalPlayer for a clientbound one. */
	Player player();

	Connection connection();

	/** Runs the task on the main thread (here: at once); the future fails with what it throws. */
	CompletableFuture<Void> enqueueWork(Runnable task);
}
