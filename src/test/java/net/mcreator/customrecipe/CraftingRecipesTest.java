/*
 * Drives scripted sessions through the Game harness: lines such as "/customrecipe", "click 3x3",
 * "put 0 minecraft:oak_planks" or "put 9 minecraft:stick 2" act on the open screen, and the tests
 * compare the resulting chat lines and the text of the KubeJS script files written under
 * Game.GENERATED. Put indices are menu slot indices, so a screen's own slots come first and the
 * player's inventory follows. The last test covers the cases that only report in chat and write
 * nothing.
 */
package net.mcreator.customrecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CraftingRecipesTest {
	@BeforeEach
	void reset() throws Exception {
		// Every test starts from a reset game, so no test sees screens, inventories or scripts
		// left by another.
		Game.reset();
	}

	/** Runs the lines, checks nothing failed and returns the chat texts. */
	private static List<String> chat(String... lines) {
		List<String> out = Game.run(lines);
		Game.assertClean(out);
		// The "[chat] " prefix is 7 characters, so substring(7) leaves only the message, e.g.
		// "[chat] Output slot is empty." gives "Output slot is empty.".
		return out.stream().filter(l -> l.startsWith("[chat] ")).map(l -> l.substring(7)).toList();
	}

	private static List<String> wrote(String prefix, String file) {
		// The expected chat line is the prefix, the absolute path of the written file and " (run
		// /reload)", wrapped as a one-element list to compare with chat().
		return List.of(prefix + Game.GENERATED.resolve(file).toAbsolutePath() + " (run /reload)");
	}

	@Test
	void shaped3x3WritesPatternAndKeys() throws Exception {
		// Planks in slots 0, 1, 3 and 4 fill the top-left 2x2 of the grid, giving rows 'AA ', 'AA
		// ', '   ', so the pattern keeps all three rows and columns; slot 9 is the output and 37
		// is hotbar slot 0 (10 own slots + 27).
		assertEquals(wrote("Wrote KubeJS shaped script (client): ", "recipe_minecraft_crafting_table.js"),
				chat("/customrecipe", "click 3x3", "put 0 minecraft:oak_planks", "put 1 minecraft:oak_planks", "put 3 minecraft:oak_planks",
						"put 4 minecraft:oak_planks", "put 9 minecraft:crafting_table", "put 37 minecraft:stick", "click Shaped"));
		// the server clears the player's inventory; the grid keeps its items
		assertEquals(List.of("inventory is empty"), Game.run("inv"));
		// The header lists each distinct ingredient once, and a count of 1 is left out of out=
		// while Item.of still gets 1.
		assertEquals("// [customrecipe] type=Shaped 3x3 | out=minecraft:crafting_table | in=minecraft:oak_planks\n"
				+ "ServerEvents.recipes(event => {\n  event.shaped(\n    Item.of('minecraft:crafting_table', 1),\n    [\n"
				+ "      'AA ',\n      'AA ',\n      '   '\n    ],\n    {\n      A: 'minecraft:oak_planks'\n    }\n  )\n})\n",
				Game.script("recipe_minecraft_crafting_table.js"));
	}

	@Test
	void shapeless3x3ListsEverySlotInOrder() throws Exception {
		// Slots 0, 4 and 8 give the list in slot order with duplicates kept: oak, birch, oak.
		assertEquals(wrote("Wrote KubeJS script (client): ", "recipe_minecraft_stick.js"),
				chat("/customrecipe", "click 3x3", "put 0 minecraft:oak_planks", "put 4 minecraft:birch_planks", "put 8 minecraft:oak_planks",
						"put 9 minecraft:stick 2", "click Shapeless"));
		// in= keeps distinct ids in first-seen order, and a count of 2 shows as x2 in the header
		// and as '2x' in the call.
		assertEquals("// [customrecipe] type=Shapeless 3x3 | out=minecraft:stick x2 | in=minecraft:oak_planks,minecraft:birch_planks\n"
				+ "ServerEvents.recipes(event => {\n  event.shapeless('2x minecraft:stick', [\n    'minecraft:oak_planks',\n"
				+ "    'minecraft:birch_planks',\n    'minecraft:oak_planks'\n  ])\n})\n", Game.script("recipe_minecraft_stick.js"));
	}

	@Test
	void shaped2x2FromMainScreen() throws Exception {
		// On the 2x2 screen slots 0 and 2 form the left column, so each row is 'A '; slot 4 is the
		// output.
		assertEquals(wrote("Wrote KubeJS 2x2 shaped script: ", "recipe_minecraft_stick.js"),
				chat("/customrecipe", "click 2x2", "put 0 minecraft:oak_planks", "put 2 minecraft:oak_planks", "put 4 minecraft:stick 4", "click Shaped"));
		assertEquals("// [customrecipe] type=Shaped 2x2 | out=minecraft:stick x4 | in=minecraft:oak_planks\n"
				+ "ServerEvents.recipes(event => {\n  event.shaped(\n    Item.of('minecraft:stick', 4),\n    [\n"
				+ "      'A ',\n      'A '\n    ],\n    {\n      A: 'minecraft:oak_planks'\n    }\n  )\n})\n",
				Game.script("recipe_minecraft_stick.js"));
	}

	@Test
	void shapeless2x2FromMainScreen() throws Exception {
		// A single log in slot 3 still makes a one-entry shapeless list, since position does not
		// matter there.
		assertEquals(wrote("Wrote KubeJS 2x2 shapeless script: ", "recipe_minecraft_oak_planks.js"),
				chat("/customrecipe", "click 2x2", "put 3 minecraft:oak_log", "put 4 minecraft:oak_planks 4", "click Shapeless"));
		assertEquals("// [customrecipe] type=Shapeless 2x2 | out=minecraft:oak_planks x4 | in=minecraft:oak_log\n"
				+ "ServerEvents.recipes(event => {\n  event.shapeless('4x minecraft:oak_planks', [\n    'minecraft:oak_log'\n  ])\n})\n",
				Game.script("recipe_minecraft_oak_planks.js"));
	}

	@Test
	void smeltingWritesSmeltingEvent() throws Exception {
		// The screen and its button share the name Smelting; the file name is the type plus the
		// output id with ':' turned into '_'.
		assertEquals(wrote("Wrote: ", "smelting_minecraft_iron_ingot.js"),
				chat("/customrecipe", "click Smelting", "put 0 minecraft:raw_iron", "put 1 minecraft:iron_ingot", "click Smelting"));
		// A single output is written as '1x', and the expected text fixes experience 0.0 and
		// cooking time 200.
		assertEquals("// [customrecipe] type=Smelting | out=minecraft:iron_ingot | in=minecraft:raw_iron\n"
				+ "ServerEvents.recipes(event => {\n  event.smelting('1x minecraft:iron_ingot', 'minecraft:raw_iron', 0.0, 200)\n})\n",
				Game.script("smelting_minecraft_iron_ingot.js"));
	}

	@Test
	void blastingWritesBlastingEventToBlastingFile() throws Exception {
		// The Blasting button reuses the smelting screen's slots but writes a blasting_ file.
		assertEquals(wrote("Wrote: ", "blasting_minecraft_iron_ingot.js"),
				chat("/customrecipe", "click Smelting", "put 0 minecraft:raw_iron", "put 1 minecraft:iron_ingot 2", "click Blasting"));
		assertEquals("// [customrecipe] type=Blasting | out=minecraft:iron_ingot x2 | in=minecraft:raw_iron\n"
				+ "ServerEvents.recipes(event => {\n  event.blasting('2x minecraft:iron_ingot', 'minecraft:raw_iron', 0.0, 200)\n})\n",
				Game.script("blasting_minecraft_iron_ingot.js"));
	}

	@Test
	void smokingWritesSmokingEventToSmokingFileBesideSmelting() throws Exception {
		// Two clicks on one screen write two files, one per button, reported in click order.
		assertEquals(List.of(wrote("Wrote: ", "smelting_minecraft_bread.js").get(0), wrote("Wrote: ", "smoking_minecraft_bread.js").get(0)),
				chat("/customrecipe", "click Smelting", "put 0 minecraft:wheat", "put 1 minecraft:bread", "click Smelting", "click Smoking"));
		// The smoking file is written beside the smelting one instead of replacing it.
		assertTrue(Game.script("smelting_minecraft_bread.js").contains("event.smelting("));
		assertEquals("// [customrecipe] type=Smoking | out=minecraft:bread | in=minecraft:wheat\n"
				+ "ServerEvents.recipes(event => {\n  event.smoking('1x minecraft:bread', 'minecraft:wheat', 0.0, 200)\n})\n",
				Game.script("smoking_minecraft_bread.js"));
	}

	@Test
	void tagTokenInGridIsWrittenAsTag() throws Exception {
		// Makes a tag token through the Tags screen and closes it; the chat of this session is not
		// checked.
		chat("/customrecipe", "click Tags", "mouse 146 46", "type [i] logs", "mouse 100 79", "click Create Tag Token", "key 256");
		// The token is in hotbar slot 0, menu slot 10 + 27 of the 3x3 screen.
		chat("/customrecipe", "click 3x3", "move 37 4", "put 9 minecraft:stick 4", "click Shaped");
		String shaped = Game.script("recipe_minecraft_stick.js");
		assertTrue(shaped.startsWith("// [customrecipe] type=Shaped 3x3 | out=minecraft:stick x4 | in=#minecraft:logs\n"), shaped);
		// Slot 4 is the centre, so only the middle row holds A, which maps to '#minecraft:logs'.
		assertTrue(shaped.contains("      '   ',\n      ' A ',\n      '   '\n    ],\n    {\n      A: '#minecraft:logs'\n    }\n"), shaped);
		// Shapeless on the same open screen overwrites the same file, since the name follows the
		// output item.
		chat("click Shapeless");
		assertTrue(Game.script("recipe_minecraft_stick.js").contains("event.shapeless('4x minecraft:stick', [\n    '#minecraft:logs'\n  ])"),
				Game.script("recipe_minecraft_stick.js"));
	}

	@Test
	void emptySlotsOnlyTellInChat() throws Exception {
		// Each grid and button pair is checked twice from a reset state: once with the output
		// empty, once with the inputs empty.
		for (String grid : List.of("3x3", "2x2"))
			for (String button : List.of("Shaped", "Shapeless")) {
				Game.reset();
				// Slot 0 is an input in both grids, so only the output is missing.
				assertEquals(List.of("Output slot is empty."), chat("/customrecipe", "click " + grid, "put 0 minecraft:stick", "click " + button), grid + button);
				Game.reset();
				// The output slot is 9 on the 3x3 screen and 4 on the 2x2 screen.
				assertEquals(List.of("No input items in the " + grid + " grid."),
						chat("/customrecipe", "click " + grid, "put " + (grid.equals("3x3") ? 9 : 4) + " minecraft:stick", "click " + button), grid + button);
			}
		// All three furnace buttons share the smelting screen's empty-slot messages.
		for (String button : List.of("Smelting", "Blasting", "Smoking")) {
			Game.reset();
			assertEquals(List.of("Smelting GUI: input slot is empty."), chat("/customrecipe", "click Smelting", "put 1 minecraft:iron_ingot", "click " + button), button);
			Game.reset();
			assertEquals(List.of("Smelting GUI: output slot is empty."), chat("/customrecipe", "click Smelting", "put 0 minecraft:raw_iron", "click " + button), button);
		}
		// After the last case no generated folder exists, so an empty slot writes no file.
		assertFalse(Files.exists(Game.GENERATED));
	}
}
