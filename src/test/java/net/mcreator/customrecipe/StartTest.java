/*
 * Checks that /customrecipe opens MainScreen with exactly thirteen widgets, each a button with a
 * plain readable label. It also checks that no untranslated "gui.customrecipe" key, missing
 * texture or error shows up in the screen dump.
 */
package net.mcreator.customrecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
	@BeforeEach
	void reset() throws Exception {
		Game.reset();
	}

	@Test
	void commandOpensMainScreenWithPlainLabels() {
		List<String> out = Game.run("/customrecipe", "screen");
		assertEquals("MainScreen", Game.screen());
		for (String label : List.of("3x3", "2x2", "Create", "Smelting", "Fluid Token", "Browse Recipes", "Remove Recipe", "Tags", "Farmer's Delight",
				"Forbidden Arcanus", "Ars Nouveau", "Twilight Forest", "Mekanism"))
			assertTrue(out.stream().anyMatch(l -> l.startsWith("widget Button \"" + label + "\"")), label);
		// Counting all widgets makes sure no extra widget sits beside the thirteen expected
		// buttons.
		assertEquals(13, out.stream().filter(l -> l.startsWith("widget")).count());
		assertFalse(out.stream().anyMatch(l -> l.contains("gui.customrecipe") || l.startsWith("missing texture") || l.startsWith("[error]")), String.join("\n", out));
	}
}
