// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.network;

import net.minecraft.client.main.Host;
import net.minecraft.network.chat.Component;

/** The player's connection; a disconnect only prints its reason. */
public class Connection {
	public void disconnect(Component reason) {
		Host.get().print("[disconnect] " + reason.getString());
	}
}
