package net.mcreator.customrecipe;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.main.Host;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The game the tests play: the stand-in host, driven by console lines as a user would.
 */
public class Game {
	public static final Path GENERATED = FMLPaths.GAMEDIR.get().resolve("kubejs/server_scripts/customrecipegui/generated");
	public static final Host HOST = Host.get();

	/** Closes any screen, empties the inventory with the game's /clear and removes the generated scripts. */
	public static void reset() throws IOException {
		if (HOST.serverPlayer().containerMenu != null)
			HOST.serverPlayer().closeContainer();
		run("/clear");
		if (Files.exists(GENERATED))
			try (Stream<Path> files = Files.walk(GENERATED)) {
				for (Path p : files.sorted(Comparator.reverseOrder()).toList())
					Files.delete(p);
			}
	}

	/** Fails when the output shows an error or a disconnect. */
	public static void assertClean(List<String> out) {
		assertFalse(out.stream().anyMatch(l -> l.startsWith("[error]") || l.startsWith("[disconnect]")), String.join("\n", out));
	}

	/** Runs the lines in order and returns all they printed. */
	public static List<String> run(String... lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines)
			out.addAll(HOST.run(line));
		return out;
	}

	/** The content of a generated script, or null when it was not written. */
	public static String script(String fileName) throws IOException {
		Path file = GENERATED.resolve(fileName);
		return Files.exists(file) ? Files.readString(file, StandardCharsets.UTF_8) : null;
	}

	/** The class name of the open screen, or null. */
	public static String screen() {
		return HOST.client().screen == null ? null : HOST.client().screen.getClass().getSimpleName();
	}
}
