/*
 * Checks that every main and Create menu button opens its screen class, that items left in a menu
 * return to the inventory when it closes, and that client slider and text input reach the server
 * menu's state map. serverState() casts the server player's open container to the mod's menu
 * accessor, so it only works while one of the mod's menus is open.
 */
package net.mcreator.customrecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NavigationTest {
	@BeforeEach
	void reset() throws Exception {
		Game.reset();
	}

	private static Map<String, Object> serverState() {
		return ((CustomrecipeModMenus.MenuAccessor) Game.HOST.serverPlayer().containerMenu).getMenuState();
	}

	@Test
	void everyButtonOpensItsScreen() {
		Map<String, String> main = Map.of("3x3", "ThreebythreeScreen", "2x2", "TwobytwoScreen", "Create", "CreateMainGUIScreen", "Smelting", "SmeltingGUIScreen",
				"Fluid Token", "FluidTokenGUIScreen", "Browse Recipes", "RecipeBrowserGUIScreen", "Remove Recipe", "RemovalGUIScreen", "Tags", "TagsScreen");
		Map<String, String> create = Map.ofEntries(Map.entry("Mixing", "MixingGUIScreen"), Map.entry("Crushing", "CrushingGUIScreen"), Map.entry("Pressing", "PressingGUIScreen"),
				Map.entry("Milling", "MillingGUIScreen"), Map.entry("Mechanical Crafting", "MechanicalCraftingGUIScreen"), Map.entry("Bulking", "BulkingGUIScreen"),
				Map.entry("Cutting", "CuttingGUIScreen"), Map.entry("Emptying", "EmptyingGUIScreen"), Map.entry("Filling", "FillingGUIScreen"),
				Map.entry("Deploying", "DeployingGUIScreen"), Map.entry("Polishing", "SandpaperPolishingGUIScreen"));
		List<String> out = new ArrayList<>();
		// Each label starts again from /customrecipe. All output is gathered and checked for
		// errors once at the end.
		main.forEach((label, screen) -> {
			out.addAll(Game.run("/customrecipe", "click " + label));
			assertEquals(screen, Game.screen(), label);
		});
		create.forEach((label, screen) -> {
			out.addAll(Game.run("/customrecipe", "click Create", "click " + label));
			assertEquals(screen, Game.screen(), label);
		});
		Game.assertClean(out);
	}

	@Test
	void itemsLeftInMenuReturnToInventoryOnClose() {
		// 3x3: own slots 0-9 (9 = output), then inventory rows from slot 10 (inventory index 9)
		List<String> out = Game.run("/customrecipe", "click 3x3", "put 0 minecraft:stick 2", "put 9 minecraft:diamond", "put 4 minecraft:oak_log 5", "move 4 10", "screen");
		for (String line : List.of("slot 0: minecraft:stick x2", "slot 4: empty", "slot 9: minecraft:diamond x1", "slot 10: minecraft:oak_log x5"))
			assertTrue(out.contains(line), line + "\n" + String.join("\n", out));
		// Key 256 closes the menu; afterwards both the client screen and the server menu must be
		// null.
		out.addAll(Game.run("key 256", "inv"));
		assertNull(Game.screen());
		assertNull(Game.HOST.serverPlayer().containerMenu);
		assertTrue(out.stream().anyMatch(l -> l.startsWith("inv 9: minecraft:oak_log x5")), String.join("\n", out));
		// Stick and diamond land at whatever free index the return picks, so only the item and
		// count are matched.
		assertTrue(out.stream().anyMatch(l -> l.matches("inv \\d+: minecraft:stick x2.*")), String.join("\n", out));
		assertTrue(out.stream().anyMatch(l -> l.matches("inv \\d+: minecraft:diamond x1.*")), String.join("\n", out));
		Game.assertClean(out);
	}

	@Test
	void slidersAndTypingReachServerMenuState() {
		List<String> out = Game.run("/customrecipe", "click Create", "click Crushing", "slide Chance 1 25");
		// The slider value reaches the server as a Double.
		assertEquals(25.0, serverState().get("2:Chance1"));
		// The click at 371,33 focuses the search box so that the typed text goes into it.
		out.addAll(Game.run("/customrecipe", "click Remove Recipe", "mouse 371 33", "type glass"));
		assertEquals("RemovalGUIScreen", Game.screen());
		assertEquals("glass", serverState().get("0:searchbox"));
		Game.assertClean(out);
	}
}
