// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	/** The game directory: the working directory, as the launcher sets it. */
	GAMEDIR;

	public Path get() {
		return Path.of(System.getProperty("user.dir"));
	}
}
