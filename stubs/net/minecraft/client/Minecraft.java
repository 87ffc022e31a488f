// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The client: its player, level, open screen (in a 480x270 window) and font. */
public class Minecraft {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 270;
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	public final Font font = new Font();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Runs the task on the client thread: the caller is on it, so at once. */
	public void execute(Runnable task) {
		task.run();
	}

	public void setScreen(Screen screen) {
		if (this.screen != null)
			this.screen.removed();
		this.screen = screen;
		if (screen != null)
			screen.init(this, WIDTH, HEIGHT);
	}
}
