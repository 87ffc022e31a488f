// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): the game and loader around the mod, driven by text lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The game's entry: loads the mod, then plays the user from standard input, one action a line. */
public class Main {
	public static void main(String[] args) throws IOException {
		Host host = Host.get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");)
			if (!line.isBlank())
				host.run(line);
	}
}
