/*
 * Drives each Create machine screen through console lines, then checks the chat confirmation and
 * the exact script text written to the generated folder. machine() opens a machine through the
 * main command and the Create menu. Each test then fills menu slots with "put" or drags inventory
 * items in with "move", sets sliders and toggles, and clicks save. Fluid tokens are made first
 * with token(), and inv() turns their inventory index into a menu slot. recipe() rebuilds the
 * shared header line and ServerEvents.recipes wrapper, so each test spells out only the body
 * lines.
 */
package net.mcreator.customrecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CreateRecipesTest {
	/**
	 * Runs before every test so that tokens, inventory lookups and file checks never see what an
	 * earlier test left behind.
	 */
	@BeforeEach
	void reset() throws Exception {
		Game.reset();
	}

	/** Opens the machine from CreateMainGUIScreen, then runs the lines. */
	private static List<String> machine(String button, String... lines) {
		// The three opening lines always run first, so the returned output also holds whatever
		// opening the screens printed, and the caller's lines act on the machine screen.
		List<String> all = new ArrayList<>(List.of("/customrecipe", "click Create", "click " + button));
		all.addAll(Arrays.asList(lines));
		return Game.run(all.toArray(String[]::new));
	}

	/** Makes a fluid token (lava, or water one ▼ further) from MainScreen; returns its inventory index. */
	private static int token(boolean water) {
		// Each call reopens the main screen, so the fluid list starts again at its first entry and
		// one ▼ reaches the second.
		Game.run("/customrecipe", "click Fluid Token");
		if (water)
			Game.run("click ▼");
		// Create Token puts the token in a slot of the token menu, and key 256 closes that screen,
		// which hands what the menu holds back to the inventory where the loop below looks for it.
		Game.run("click Create Token", "key 256");
		// Token lines look like "inv 1: minecraft:name_tag x1 ..." and carry "§f" before the fluid
		// name and a space after it. substring(4, first ':') cuts "inv " off and keeps the index,
		// so this example gives 1.
		for (String l : Game.run("inv"))
			if (l.contains("§f" + (water ? "water" : "lava") + " "))
				return Integer.parseInt(l.substring(4, l.indexOf(':')));
		// fail never returns normally, and its generic return type lets it stand in the int return
		// when no inventory line names the fluid.
		return fail("no token in the inventory");
	}

	/** The menu slot showing inventory index i in a menu with own slots. */
	private static int inv(int own, int i) {
		// The menu's own slots come first, then inventory indices 9 to 35 from slot own, then the
		// hotbar 0 to 8 from own + 27. Example with own 18: index 1 maps to 18 + 27 + 1 = 46, and
		// index 10 maps to 18 + 10 - 9 = 19.
		return i < 9 ? own + 27 + i : own + i - 9;
	}

	private static void wrote(List<String> out, String file, String tag) {
		// The expected chat line is the absolute script path, the machine's tag, then " (run
		// /reload)"; an empty tag means no bracket part. The whole output is the failure message.
		assertTrue(out.contains("[chat] Wrote: " + Game.GENERATED.resolve(file).toAbsolutePath() + tag + " (run /reload)"), String.join("\n", out));
	}

	private static String recipe(String header, String... body) {
		// Expected file text: a "// [customrecipe] type=" header, then the body lines joined by
		// newlines inside ServerEvents.recipes, ending with "})" and a newline.
		return "// [customrecipe] type=" + header + "\nServerEvents.recipes(event => {\n" + String.join("\n", body) + "\n})\n";
	}

	@Test
	void mixingWritesItemsAndFluidTokensWithHeat() throws Exception {
		// Both tokens are made before the machine opens, and inv(18, ...) maps their inventory
		// indices into the Mixing menu, which has 18 own slots.
		int lava = token(false), water = token(true);
		// Water goes to input slot 0, two sand to slot 1, glass to output slot 9 and lava to slot
		// 10. Clicking "Not Heated" advances the toggle, and the screen dump must then show a
		// "Heated" button.
		List<String> out = machine("Mixing", "move " + inv(18, water) + " 0", "put 1 minecraft:sand 2", "put 9 minecraft:glass", "move " + inv(18, lava) + " 10",
				"click Not Heated", "screen", "click Save Recipe");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("widget Button \"Heated\"")), String.join("\n", out));
		wrote(out, "mixing_minecraft_glass.js", " [heat=heated]");
		// The header names the sand stack once, but the body writes one 'minecraft:sand' per item,
		// so a count of 2 gives two entries. Fluids keep the token's default 1000 mB.
		assertEquals(recipe("Mixing | out=minecraft:glass;Fluid(minecraft:lava,1000) | in=Fluid(minecraft:water,1000),minecraft:sand | heat=heated",
				"  event.recipes.create.mixing(", "    [", "      'minecraft:glass',", "      Fluid.of('minecraft:lava', 1000)", "    ],", "    [",
				"      Fluid.of('minecraft:water', 1000),", "      'minecraft:sand',", "      'minecraft:sand'", "    ]", "  ).heated()"),
				Game.script("mixing_minecraft_glass.js"));
	}

	@Test
	void crushingTakesChanceAndTimeSliders() throws Exception {
		// Slot 0 is the input and slots 1 and 2 are outputs. Chance 1 at 25 becomes
		// CreateItem.of(..., 0.25), while Chance 2 at 100 leaves gravel a plain string. Time 350
		// adds processingTime(350) and time=350 to the header.
		List<String> out = machine("Crushing", "put 0 minecraft:gravel", "put 1 minecraft:flint", "put 2 minecraft:gravel", "slide Chance 1: 25",
				"slide Chance 2: 100", "slide Time: 350", "click Save Recipe");
		// The file is named after the first output, flint, not the input.
		wrote(out, "crushing_minecraft_flint.js", "");
		assertEquals(recipe("Crushing | out=minecraft:flint@25%;minecraft:gravel | in=minecraft:gravel | time=350", "  event.recipes.create.crushing(", "    [",
				"      CreateItem.of('minecraft:flint', 0.25),", "      'minecraft:gravel'", "    ],", "    'minecraft:gravel'", "  ).processingTime(350)"),
				Game.script("crushing_minecraft_flint.js"));
	}

	@Test
	void pressingSavesOneInputOneOutput() throws Exception {
		// This uses the Pressing screen's own "Save Pressing" button, which writes a pressing
		// recipe tagged " [pressing]" from input slot 4 and output slot 12.
		List<String> out = machine("Pressing", "put 4 minecraft:iron_ingot", "put 12 minecraft:iron_nugget 3", "click Save Pressing");
		wrote(out, "pressing_minecraft_iron_nugget.js", " [pressing]");
		// A count of 3 shows as "3x" in the header and as Item.of(..., 3) in the body.
		assertEquals(recipe("Pressing | out=3x minecraft:iron_nugget | in=minecraft:iron_ingot", "  event.recipes.create.pressing(",
				"    [Item.of('minecraft:iron_nugget', 3)],", "    'minecraft:iron_ingot'", "  )"), Game.script("pressing_minecraft_iron_nugget.js"));
	}

	@Test
	void millingTakesEachChanceSliderForItsSlot() throws Exception {
		// Each slider n applies to output slot n. The values 10 to 40 are written as fractions
		// with two decimals, 0.10 to 0.40.
		List<String> out = machine("Milling", "put 0 minecraft:wheat", "put 1 minecraft:flint", "put 2 minecraft:gravel", "put 3 minecraft:sand",
				"put 4 minecraft:coal", "slide Chance 1: 10", "slide Chance 2: 20", "slide Chance 3: 30", "slide Chance 4: 40", "click Save Recipe");
		wrote(out, "milling_minecraft_flint.js", "");
		assertEquals(recipe("Milling | out=minecraft:flint@10%;minecraft:gravel@20%;minecraft:sand@30%;minecraft:coal@40% | in=minecraft:wheat",
				"  event.recipes.create.milling(", "    [", "      CreateItem.of('minecraft:flint', 0.10),", "      CreateItem.of('minecraft:gravel', 0.20),",
				"      CreateItem.of('minecraft:sand', 0.30),", "      CreateItem.of('minecraft:coal', 0.40)", "    ],", "    'minecraft:wheat'", "  )"),
				Game.script("milling_minecraft_flint.js"));
	}

	@Test
	void mechanicalCraftingCropsPatternToFilledCells() throws Exception {
		// Rows 3-5, columns 3-5 of the 9x9 grid.
		List<String> out = machine("Mechanical Crafting", "put 30 minecraft:stick", "put 41 minecraft:iron_ingot", "put 50 minecraft:stick",
				"put 81 minecraft:crafting_table 2", "click Save Recipe");
		wrote(out, "mechanical_crafting_minecraft_crafting_table.js", "");
		// Slot = row × 9 + column, so slot 30 is (3,3), 41 is (4,5) and 50 is (5,5). Cropping to
		// the filled cells gives 'A  ', '  B', '  A'. Letters are handed out in slot order, so
		// stick is A. Slot 81, just past the 81 grid cells, holds the output of 2.
		assertEquals(recipe("MechanicalCrafting | out=2x minecraft:crafting_table | in=minecraft:stick,minecraft:iron_ingot", "  event.recipes.create.mechanical_crafting(",
				"    Item.of('minecraft:crafting_table', 2),", "    [", "      'A  ',", "      '  B',", "      '  A'", "    ],", "    {", "      A: 'minecraft:stick',",
				"      B: 'minecraft:iron_ingot'", "    }", "  )"), Game.script("mechanical_crafting_minecraft_crafting_table.js"));
	}

	@Test
	void bulkingBlastsByDefault() throws Exception {
		// No type button is clicked, so Bulking saves as blasting: file prefix blasting_, header
		// type Blasting and call event.blasting.
		List<String> out = machine("Bulking", "put 0 minecraft:raw_iron", "put 1 minecraft:iron_ingot", "click Save Recipe");
		wrote(out, "blasting_minecraft_iron_ingot.js", " [Blasting]");
		assertEquals(recipe("Blasting | out=minecraft:iron_ingot | in=minecraft:raw_iron", "  event.blasting(", "    'minecraft:iron_ingot',", "    'minecraft:raw_iron'",
				"  )"), Game.script("blasting_minecraft_iron_ingot.js"));
	}

	@Test
	void cuttingWritesInputToOutput() throws Exception {
		// The output count of 6 shows as "6x" in the header and as Item.of(..., 6) in the body.
		List<String> out = machine("Cutting", "put 0 minecraft:oak_log", "put 1 minecraft:oak_planks 6", "click Save Recipe");
		wrote(out, "cutting_minecraft_oak_planks.js", " [Cutting]");
		assertEquals(recipe("Cutting | out=6x minecraft:oak_planks | in=minecraft:oak_log", "  event.recipes.create.cutting(", "    Item.of('minecraft:oak_planks', 6),",
				"    'minecraft:oak_log'", "  )"), Game.script("cutting_minecraft_oak_planks.js"));
	}

	@Test
	void polishingWritesInputToOutput() throws Exception {
		// The Polishing screen writes files with the prefix sandpaper_polishing_ and the header
		// type SandpaperPolishing.
		List<String> out = machine("Polishing", "put 0 minecraft:cobblestone", "put 1 minecraft:stone", "click Save Recipe");
		wrote(out, "sandpaper_polishing_minecraft_stone.js", " [SandpaperPolishing]");
		assertEquals(recipe("SandpaperPolishing | out=minecraft:stone | in=minecraft:cobblestone", "  event.recipes.create.sandpaper_polishing(", "    'minecraft:stone',",
				"    'minecraft:cobblestone'", "  )"), Game.script("sandpaper_polishing_minecraft_stone.js"));
	}

	@Test
	void emptyingTakesContainerAndFluidToken() throws Exception {
		int water = token(true);
		// Emptying has three own slots, so inv(3, water) finds the token and it moves to slot 2,
		// which the refusal messages call slot 3. The header joins container and fluid with '+',
		// and the body lists the fluid before the container.
		List<String> out = machine("Emptying", "put 0 minecraft:water_bucket", "put 1 minecraft:bucket", "move " + inv(3, water) + " 2", "click Save Recipe");
		wrote(out, "emptying_minecraft_water_bucket.js", " [Emptying]");
		assertEquals(recipe("Emptying | out=minecraft:bucket+minecraft:water | in=minecraft:water_bucket", "  event.recipes.create.emptying([",
				"    Fluid.of('minecraft:water', 1000),", "    'minecraft:bucket'", "  ], 'minecraft:water_bucket')"), Game.script("emptying_minecraft_water_bucket.js"));
	}

	@Test
	void fillingTakesFluidTokenAndContainer() throws Exception {
		int lava = token(false);
		// Filling takes the token in slot 0, the container in slot 1 and the result in slot 2; the
		// body pairs the container with Fluid.of at the token's 1000 mB.
		List<String> out = machine("Filling", "move " + inv(3, lava) + " 0", "put 1 minecraft:bucket", "put 2 minecraft:lava_bucket", "click Save Recipe");
		wrote(out, "filling_minecraft_lava_bucket.js", " [Filling]");
		assertEquals(recipe("Filling | out=minecraft:lava_bucket | in=minecraft:bucket+minecraft:lava", "  event.recipes.create.filling(", "    'minecraft:lava_bucket',",
				"    ['minecraft:bucket', Fluid.of('minecraft:lava', 1000)]", "  )"), Game.script("filling_minecraft_lava_bucket.js"));
	}

	@Test
	void deployingKeepsHeldItemWhenToggled() throws Exception {
		String file = "deploying_minecraft_oak_planks.js";
		// Slot 0 is the base item, slot 1 the item the deployer holds, slot 2 the output.
		List<String> out = machine("Deploying", "put 0 minecraft:oak_log", "put 1 minecraft:stick", "put 2 minecraft:oak_planks", "click Save Recipe");
		wrote(out, file, " [Deploying]");
		String plain = recipe("Deploying | out=minecraft:oak_planks | in=minecraft:oak_log+minecraft:stick", "  event.recipes.create.deploying(",
				"    ['minecraft:oak_planks'],", "    ['minecraft:oak_log', 'minecraft:stick']", "  )");
		assertEquals(plain, Game.script(file));
		// The toggle reads "Keep Held: No" by default; clicking it and saving again overwrites the
		// same file.
		Game.run("click Keep Held: No", "click Save Recipe");
		// "minecraft:stick" followed by a newline ends only the header line, because the body
		// quotes the id, and "  )" followed by a newline ends only the call. The two replaces
		// therefore add keepHeld=true to the header and .keepHeldItem() to the call.
		assertEquals(plain.replace("minecraft:stick\n", "minecraft:stick | keepHeld=true\n").replace("  )\n", "  ).keepHeldItem()\n"), Game.script(file));
		// A second click flips the toggle back to "Keep Held: No".
		assertTrue(Game.run("click Keep Held: Yes", "screen").stream().anyMatch(l -> l.startsWith("widget Button \"Keep Held: No\"")));
	}

	@Test
	void chanceOf100IsPlainAndBelowIsCreateItem() throws Exception {
		// Covers every output form: chance 100 with count 1 is a plain id, 100 with count 2
		// becomes Item.of, 99 with count 3 wraps Item.of in CreateItem.of, and 0 is still written,
		// as 0.00.
		machine("Crushing", "put 0 minecraft:gravel", "put 1 minecraft:flint", "put 2 minecraft:gravel 2", "put 3 minecraft:coal 3", "put 4 minecraft:sand",
				"slide Chance 1: 100", "slide Chance 2: 100", "slide Chance 3: 99", "slide Chance 4: 0", "click Save Recipe");
		String crushing = Game.script("crushing_minecraft_flint.js");
		assertTrue(crushing.startsWith("// [customrecipe] type=Crushing | out=minecraft:flint;2x minecraft:gravel;3x minecraft:coal@99%;minecraft:sand@0% |"), crushing);
		assertTrue(crushing.contains("      'minecraft:flint',\n      Item.of('minecraft:gravel', 2),\n      CreateItem.of(Item.of('minecraft:coal', 3), 0.99),\n"
				+ "      CreateItem.of('minecraft:sand', 0.00)\n    ],"), crushing);
		// Milling must produce exactly the same output forms as Crushing for the same slots and
		// sliders.
		machine("Milling", "put 0 minecraft:wheat", "put 1 minecraft:flint", "put 2 minecraft:gravel 2", "put 3 minecraft:coal 3", "put 4 minecraft:sand",
				"slide Chance 1: 100", "slide Chance 2: 100", "slide Chance 3: 99", "slide Chance 4: 0", "click Save Recipe");
		String milling = Game.script("milling_minecraft_flint.js");
		assertTrue(milling.startsWith("// [customrecipe] type=Milling | out=minecraft:flint;2x minecraft:gravel;3x minecraft:coal@99%;minecraft:sand@0% |"), milling);
		assertTrue(milling.contains("      'minecraft:flint',\n      Item.of('minecraft:gravel', 2),\n      CreateItem.of(Item.of('minecraft:coal', 3), 0.99),\n"
				+ "      CreateItem.of('minecraft:sand', 0.00)\n    ],"), milling);
	}

	@Test
	void heatToggleCyclesSuffixesForMixingAndCompacting() throws Exception {
		// Each row holds the button label clicked, the tag word, the expected script ending and
		// the header suffix. Not Heated adds no suffix.
		String[][] heats = {{"Not Heated", "none", "  )\n})", ""}, {"Heated", "heated", "  ).heated()\n})", " | heat=heated"},
				{"Superheated", "superheated", "  ).superheated()\n})", " | heat=superheated"}};
		machine("Mixing", "put 0 minecraft:sand", "put 9 minecraft:glass");
		for (String[] h : heats) {
			// Each pass saves first and then clicks the current label, which advances the toggle.
			// So save one uses Not Heated, save two Heated and save three Superheated.
			List<String> out = Game.run("click Save Recipe", "click " + h[0]);
			wrote(out, "mixing_minecraft_glass.js", " [heat=" + h[1] + "]");
			String s = Game.script("mixing_minecraft_glass.js");
			assertTrue(s.startsWith("// [customrecipe] type=Mixing | out=minecraft:glass | in=minecraft:sand" + h[3] + "\n") && s.endsWith(h[2] + "\n"), s);
		}
		// After three clicks the toggle has come back to "Not Heated".
		assertTrue(Game.run("screen").stream().anyMatch(l -> l.startsWith("widget Button \"Not Heated\"")));
		// On the Pressing screen, an output in slot 9 plus "Save Recipe" writes a compacting
		// recipe with the same heat toggle as Mixing.
		machine("Pressing", "put 0 minecraft:iron_nugget 2", "put 9 minecraft:iron_ingot");
		for (String[] h : heats) {
			List<String> out = Game.run("click Save Recipe", "click " + h[0]);
			// Compacting tags nest the heat: " [compacting]" without heat, " [compacting[heated]]"
			// with it.
			wrote(out, "compacting_minecraft_iron_ingot.js", h[1].equals("none") ? " [compacting]" : " [compacting[" + h[1] + "]]");
			// Three characters, a newline and "})", are cut from the expected ending because
			// recipe() adds the closing itself. Example: "  ).heated()\n})" becomes "
			// ).heated()".
			assertEquals(recipe("Compacting | out=minecraft:iron_ingot | in=minecraft:iron_nugget" + h[3], "  event.recipes.create.compacting(", "    [",
					"      'minecraft:iron_ingot'", "    ],", "    [", "      'minecraft:iron_nugget',", "      'minecraft:iron_nugget'", "    ]",
					h[2].substring(0, h[2].length() - 3)), Game.script("compacting_minecraft_iron_ingot.js"));
		}
	}

	@Test
	void bulkTypesCycleAndPickCallAndFilePrefix() throws Exception {
		// Each row holds the button label, header type, file prefix and the call written. Washing
		// writes splashing and Haunting writes haunting, both through event.recipes.create.
		String[][] types = {{"Blasting", "Blasting", "blasting_", "event.blasting("}, {"Smoking", "Smoking", "smoking_", "event.smoking("},
				{"Washing", "FanWashing", "fan_washing_", "event.recipes.create.splashing("}, {"Haunting", "FanHaunting", "fan_haunting_", "event.recipes.create.haunting("}};
		machine("Bulking", "put 0 minecraft:raw_iron", "put 1 minecraft:iron_ingot");
		for (String[] t : types) {
			// The button must show the current type before saving; clicking it afterwards advances
			// to the next row.
			assertTrue(Game.run("screen").stream().anyMatch(l -> l.startsWith("widget Button \"" + t[0] + "\"")), t[0]);
			List<String> out = Game.run("click Save Recipe", "click " + t[0]);
			String file = t[2] + "minecraft_iron_ingot.js";
			wrote(out, file, " [" + t[1] + "]");
			assertEquals(recipe(t[1] + " | out=minecraft:iron_ingot | in=minecraft:raw_iron", "  " + t[3], "    'minecraft:iron_ingot',", "    'minecraft:raw_iron'", "  )"),
					Game.script(file));
		}
		// Four clicks bring the cycle back to Blasting.
		assertTrue(Game.run("screen").stream().anyMatch(l -> l.startsWith("widget Button \"Blasting\"")));
	}

	@Test
	void missingOrWrongSlotsAreRefusedInChat() throws Exception {
		// Each case holds the machine button, the exact refusal in chat, then the lines that fill
		// its slots.
		String[][] cases = {{"Mixing", "Mixing GUI: no inputs.", "put 9 minecraft:glass"}, {"Mixing", "Mixing GUI: no outputs.", "put 0 minecraft:sand"},
				{"Crushing", "Crushing GUI: no input.", "put 1 minecraft:flint"}, {"Crushing", "Crushing GUI: no outputs.", "put 0 minecraft:gravel"},
				{"Pressing", "Pressing GUI: no inputs.", "put 9 minecraft:iron_ingot"}, {"Pressing", "Pressing GUI: no outputs.", "put 0 minecraft:iron_nugget"},
				{"Milling", "Milling GUI: no input.", "put 1 minecraft:flint"}, {"Milling", "Milling GUI: no outputs.", "put 0 minecraft:wheat"},
				{"Mechanical Crafting", "Mechanical Crafting GUI: no output.", "put 0 minecraft:stick"},
				{"Mechanical Crafting", "Mechanical Crafting GUI: no inputs.", "put 81 minecraft:stick"},
				{"Bulking", "Bulking GUI: no input.", "put 1 minecraft:iron_ingot"}, {"Bulking", "Bulking GUI: no output.", "put 0 minecraft:raw_iron"},
				{"Cutting", "Cutting GUI: no input.", "put 1 minecraft:stick"}, {"Cutting", "Cutting GUI: no output.", "put 0 minecraft:oak_log"},
				{"Polishing", "Sandpaper Polishing GUI: no input item.", "put 1 minecraft:stone"},
				{"Polishing", "Sandpaper Polishing GUI: no output item.", "put 0 minecraft:cobblestone"},
				{"Emptying", "Emptying GUI: no input.", "put 1 minecraft:bucket"}, {"Emptying", "Emptying GUI: no output container.", "put 0 minecraft:water_bucket"},
				{"Emptying", "Emptying GUI: no output fluid (place a fluid token in slot 3).", "put 0 minecraft:water_bucket", "put 1 minecraft:bucket"},
				{"Emptying", "Emptying GUI: slot 3 must contain a fluid token.", "put 0 minecraft:water_bucket", "put 1 minecraft:bucket", "put 2 minecraft:name_tag"},
				{"Filling", "Filling GUI: no input fluid (place a fluid token in slot 1).", "put 1 minecraft:bucket", "put 2 minecraft:water_bucket"},
				{"Filling", "Filling GUI: slot 1 must contain a fluid token.", "put 0 minecraft:water_bucket", "put 1 minecraft:bucket", "put 2 minecraft:water_bucket"},
				{"Deploying", "Deploying GUI: no base input item.", "put 1 minecraft:stick", "put 2 minecraft:oak_planks"},
				{"Deploying", "Deploying GUI: no applied item (held by deployer).", "put 0 minecraft:oak_log", "put 2 minecraft:oak_planks"},
				{"Deploying", "Deploying GUI: no output item.", "put 0 minecraft:oak_log", "put 1 minecraft:stick"},
				{"Pressing", "Pressing: requires exactly 1 input slot filled (got 2).", "put 0 minecraft:iron_ingot", "put 1 minecraft:iron_ingot", "put 9 minecraft:iron_nugget",
						"click Save Pressing"},
				{"Pressing", "Pressing: requires exactly 1 output slot filled (got 0).", "put 0 minecraft:iron_ingot", "click Save Pressing"}};
		for (String[] c : cases) {
			List<String> lines = new ArrayList<>(Arrays.asList(c).subList(2, c.length));
			// A save click is added unless the case ends in its own click, as the two "Save
			// Pressing" cases do.
			if (!lines.get(lines.size() - 1).startsWith("click"))
				lines.add("click Save Recipe");
			List<String> out = machine(c[0], lines.toArray(String[]::new));
			assertTrue(out.contains("[chat] " + c[1]), c[1] + "\n" + String.join("\n", out));
			// A refused save must neither report a written file nor print an error.
			assertFalse(out.stream().anyMatch(l -> l.startsWith("[chat] Wrote") || l.startsWith("[error]")), String.join("\n", out));
		}
	}
}
