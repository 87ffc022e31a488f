/*
 * Covers the fluid token screen, the tag editor and tag tokens, the browser of generated scripts,
 * and the recipe removal screen. The helpers read the "screen" dump. texts() keeps the quoted
 * strings of text lines, rowY() finds a tag row's y by pairing its "#tag" text with a badge drawn
 * at x 47 on the same y, and clickTag() clicks just below that y. write() seeds the generated
 * folder directly, so browser tests start from known files.
 */
package net.mcreator.customrecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

class TokensTagsBrowserTest {
	@BeforeEach
	void reset() throws Exception {
		Game.reset();
	}

	/** The texts drawn by the open screen after the lines run. */
	private static List<String> texts(String... lines) {
		List<String> all = new ArrayList<>(List.of(lines));
		all.add("screen");
		// Cuts the six characters of `text "` and everything from the last `" at `, so `text "1 /
		// 2" at 10,20` becomes `1 / 2`, and quotes inside the text survive.
		return Game.run(all.toArray(String[]::new)).stream().filter(l -> l.startsWith("text \""))
				.map(l -> l.substring(6, l.lastIndexOf("\" at "))).toList();
	}

	private static void assertShows(String text, String... lines) {
		List<String> shown = texts(lines);
		assertTrue(shown.contains(text), text + " not in " + shown);
	}

	private static void assertChat(String message, String... lines) {
		List<String> out = Game.run(lines);
		assertTrue(out.contains("[chat] " + message), String.join("\n", out));
	}

	private static CompoundTag data(ItemStack stack) {
		// Tokens keep their fields in the item's custom data component, copied here into a
		// CompoundTag.
		return stack.get(DataComponents.CUSTOM_DATA).copyTag();
	}

	/** The y of the tags list row showing that badge and tag, or null. */
	private static String rowY(List<String> screen, String badge, String tag) {
		for (String l : screen)
			if (l.startsWith("text \"#" + tag + "\" at ")) {
				// The y is whatever follows the last comma of "at x,y".
				String y = l.substring(l.lastIndexOf(',') + 1);
				// The [I] and [B] rows can show the same tag, so the badge must sit at x 47 on the
				// same y.
				if (screen.contains("text \"" + badge + "\" at 47," + y))
					return y;
			}
		return null;
	}

	private static void clickTag(String badge, String tag) {
		String y = rowY(Game.run("screen"), badge, tag);
		assertNotNull(y, badge + " #" + tag + " not listed");
		// Clicks at x 100, two pixels below the text's y, inside that row.
		Game.run("mouse 100 " + (Integer.parseInt(y) + 2));
	}

	private static void write(String name, String content) throws Exception {
		// Game.reset() deletes the generated folder, so it may have to be created again.
		Files.createDirectories(Game.GENERATED);
		Files.writeString(Game.GENERATED.resolve(name), content);
	}

	@Test
	void fluidTokenGoesToSlotZeroAndServesFillingAndEmptying() throws Exception {
		// Key 264 moves the selection to water, and -100 brings the amount from 1000 to 900. The
		// stick sits in slot 0 before the token is made, so the token takes slot 0 and the stick
		// ends up at inventory index 0.
		List<String> out = Game.run("/customrecipe", "click Fluid Token", "key 264", "click -100", "put 0 minecraft:stick", "click Create Token", "screen", "inv");
		assertTrue(out.contains("slot 0: minecraft:name_tag x1 \"§b[Fluid] §fwater §7(900 mB)\""), String.join("\n", out));
		assertTrue(out.contains("inv 0: minecraft:stick x1"), String.join("\n", out));
		// The token stores the fluid id and amount as FluidId and FluidAmount.
		CompoundTag token = data(Game.HOST.serverPlayer().containerMenu.getSlot(0).getItem());
		assertEquals("minecraft:water", token.getString("FluidId"));
		assertEquals(900, token.getInt("FluidAmount"));

		// closing returns the token to inventory index 1, menu slot 31 of a three-slot menu
		Game.run("key 256", "/customrecipe", "click Create", "click Filling", "move 31 0", "put 1 minecraft:bucket", "put 2 minecraft:water_bucket", "click Save Recipe");
		// The token's 900 mB is carried into the recipe in place of the 1000 default.
		assertTrue(Game.script("filling_minecraft_water_bucket.js").contains("['minecraft:bucket', Fluid.of('minecraft:water', 900)]"));

		// saving cleared the inventory, so closing puts the token back at index 0, menu slot 30
		Game.run("key 256", "/customrecipe", "click Create", "click Emptying", "move 30 2", "put 0 minecraft:water_bucket", "put 1 minecraft:bucket", "click Save Recipe");
		// The emptying output fluid also keeps the token's 900 mB.
		assertTrue(Game.script("emptying_minecraft_water_bucket.js").contains("Fluid.of('minecraft:water', 900),\n    'minecraft:bucket'\n  ], 'minecraft:water_bucket')"));
	}

	@Test
	void fluidListHoldsSortedSourcesSelectionStopsAtEndsAmountStaysAboveZero() {
		List<String> shown = texts("/customrecipe", "click Fluid Token");
		// Only source fluids are listed, lava first, so the list holds two entries and the amount
		// starts at 1000 mB.
		assertTrue(shown.containsAll(List.of("1 / 2", "minecraft:lava", "minecraft:water", "Amount: 1000 mB")), shown.toString());
		assertFalse(shown.stream().anyMatch(t -> t.contains("flowing") || t.contains("empty")), shown.toString());
		// At the first entry, the up key, ▲ and an upward scroll all leave the selection at 1 / 2:
		// it stops at the end instead of wrapping.
		assertShows("1 / 2", "key 265", "click ▲", "scroll 100 100 1");
		assertShows("2 / 2", "click ▼");
		// At the last entry, the down key and a downward scroll also stay put.
		assertShows("2 / 2", "key 264", "scroll 100 100 -1");
		assertShows("1 / 2", "scroll 100 100 1");
		assertShows("2 / 2", "key 264");
		// rows above the middle one: the lava row sits at y 79
		assertShows("1 / 2", "mouse 100 82");
		// The same downward scroll at x 300 leaves the selection at 1 / 2, although at x 100 a
		// scroll moves it.
		assertShows("1 / 2", "scroll 300 100 -1");

		// 1000 - 1000 would be 0, but the amount is held at 1, and 1 - 1 stays 1 as well.
		assertShows("Amount: 1 mB", "click -1000");
		assertShows("Amount: 1 mB", "click -1");
		assertShows("Amount: 11 mB", "click +10");
		// 11 - 100 would be negative and is held at 1; 1 + 1000 + 100 gives 1101, with no cap
		// reached at that size.
		assertShows("Amount: 1 mB", "click -100");
		assertShows("Amount: 1101 mB", "click +1000", "click +100");
		assertShows("Amount: 1000 mB", "click Reset");
	}

	@Test
	void tagEditorWritesTagScriptsForTheItemInSlotZero() throws Exception {
		// An oak log in slot 0 gets exactly one ✔ mark, on the row of the item tag it already has.
		List<String> out = Game.run("/customrecipe", "click Tags", "put 0 minecraft:oak_log", "screen");
		List<String> marks = out.stream().filter(l -> l.startsWith("text \"✔\"")).toList();
		assertEquals(1, marks.size(), String.join("\n", out));
		assertTrue(marks.get(0).endsWith("," + rowY(out, "[I]", "minecraft:logs")), String.join("\n", out));

		clickTag("[I]", "minecraft:logs");
		assertShows("Selected [I]:");
		// The file name joins the action, registry, tag and item, with each ':' turned into '_'.
		assertChat("Added to tag [item]: " + Game.GENERATED.resolve("tags_add_item_minecraft_logs_minecraft_oak_log.js").toAbsolutePath() + " (run /reload)",
				"click Add Tag to Item");
		// These actions all use the same item and selected tag. The click at 350,50 focuses the
		// new-tag name box.
		Game.run("click Remove Item Tag", "click Remove All Tags", "mouse 350 50", "type custom:wood", "click Make New Tag");

		assertEquals("// [customrecipe] type=TagAdd | item=minecraft:oak_log | tag=minecraft:logs | registry=item\n"
				+ "ServerEvents.tags('item', event => {\n  event.add('minecraft:logs', 'minecraft:oak_log')\n})\n",
				Game.script("tags_add_item_minecraft_logs_minecraft_oak_log.js"));
		assertEquals("// [customrecipe] type=TagRemove | item=minecraft:oak_log | tag=minecraft:logs | registry=item\n"
				+ "ServerEvents.tags('item', event => {\n  event.remove('minecraft:logs', 'minecraft:oak_log')\n})\n",
				Game.script("tags_remove_item_minecraft_logs_minecraft_oak_log.js"));
		// Remove-all writes neither a tag nor a registry, in the header or in the file name.
		assertEquals("// [customrecipe] type=TagRemoveAll | item=minecraft:oak_log\n"
				+ "ServerEvents.tags('item', event => {\n  event.removeAllTagsFrom('minecraft:oak_log')\n})\n",
				Game.script("tags_removeall_minecraft_oak_log.js"));
		assertEquals("// [customrecipe] type=TagNew | item=minecraft:oak_log | tag=custom:wood | registry=item\n"
				+ "ServerEvents.tags('item', event => {\n  event.add('custom:wood', 'minecraft:oak_log')\n})\n",
				Game.script("tags_new_item_custom_wood_minecraft_oak_log.js"));
	}

	private static List<String> tagRows(String query) {
		// The click at 100,45 focuses the search box.
		Game.run("/customrecipe", "click Tags", "mouse 100 45", "type " + query);
		// Drops the heading and the empty-selection label, leaving badge and "#tag" texts
		// alternating, one pair per row.
		return texts().stream().filter(t -> !t.equals("Tag Browser") && !t.equals("No tag selected")).toList();
	}

	@Test
	void tagSearchPrefixKeepsOneRegistryAndMatchesTheId() {
		// A bracketed badge keeps one registry whatever its case, and the rest must match the id
		// regardless of case, so "LOG" finds logs.
		assertEquals(List.of("[B]", "#minecraft:logs"), tagRows("[B] LOG"));
		assertEquals(List.of("[I]", "#minecraft:coals", "[I]", "#minecraft:logs", "[I]", "#minecraft:planks"), tagRows("[i]"));
		assertEquals(List.of("[F]", "#minecraft:lava", "[F]", "#minecraft:water"), tagRows("[f]"));
		assertEquals(List.of("[E]", "#minecraft:undead"), tagRows("[e]"));
		// Without a badge, rows from every registry that match are listed.
		assertEquals(List.of("[B]", "#minecraft:logs", "[I]", "#minecraft:logs"), tagRows("logs"));
		assertEquals(List.of("No tags found"), tagRows("[i] undead"));
		// The registry's word is not searched, only tag ids.
		assertEquals(List.of("No tags found"), tagRows("item"));
	}

	@Test
	void tagActionsRefuseWithoutItemTagOrNamespacedName() {
		Game.run("/customrecipe", "click Tags");
		// Remove All is refused before any item is placed, and a tag token needs only a selected
		// tag.
		assertChat("Tags GUI: place an item in the item slot first.", "click Remove All Tags");
		assertChat("Tag Token: no tag selected.", "click Create Tag Token");
		Game.run("put 0 minecraft:oak_log");
		assertChat("Tags GUI: select a tag from the browser first.", "click Add Tag to Item");
		assertChat("Tags GUI: select a tag from the browser first.", "click Remove Item Tag");
		assertChat("Tags GUI: enter a new tag name in the input box first.", "click Make New Tag");
		// A name without a namespace colon is refused.
		assertChat("Tags GUI: new tag must be in 'namespace:path' format (e.g. 'mytags:my_tag').", "mouse 350 50", "type wood", "click Make New Tag");
		// a selection the search hides is dropped
		clickTag("[I]", "minecraft:logs");
		// Typing [b] hides the selected [I] row, which clears the selection.
		assertShows("No tag selected", "mouse 100 45", "type [b]");
		assertChat("Tags GUI: select a tag from the browser first.", "click Add Tag to Item");
		assertChat("Tag Token: no tag selected.", "click Create Tag Token");
		// None of the refusals wrote a script or handed out a token.
		assertFalse(Files.exists(Game.GENERATED));
		assertEquals(List.of("inventory is empty"), Game.run("inv"));
	}

	@Test
	void tagTokenCarriesTheSelectedTagAndType() {
		Game.run("/customrecipe", "click Tags");
		clickTag("[I]", "minecraft:logs");
		// Chat shows the full tag id and its registry, while the token's name shortens it to the
		// path behind the coloured badge.
		assertChat("Tag token created: §f#minecraft:logs §7(item)", "click Create Tag Token");
		clickTag("[B]", "minecraft:logs");
		Game.run("click Create Tag Token");
		List<String> inv = Game.run("inv");
		assertEquals(List.of("inv 0: minecraft:name_tag x1 \"§6[Tag] §7[I] §f#logs\"", "inv 1: minecraft:name_tag x1 \"§6[Tag] §8[B] §f#logs\""), inv);
		// Inventory indices 0 and 1 hold the item-tag and the block-tag token in creation order;
		// each stores TagId and TagType.
		CompoundTag item = data(Game.HOST.serverPlayer().getInventory().getItem(0)), block = data(Game.HOST.serverPlayer().getInventory().getItem(1));
		assertEquals("minecraft:logs", item.getString("TagId"));
		assertEquals("item", item.getString("TagType"));
		assertEquals("minecraft:logs", block.getString("TagId"));
		assertEquals("block", block.getString("TagType"));
	}

	@Test
	void browserSelectsDeletesAndRefreshesGeneratedScripts() throws Exception {
		write("a.js", "// [customrecipe] type=Filling | out=minecraft:water_bucket | in=minecraft:bucket\n");
		write("b.js", "// [customrecipe] type=Shaped | out=minecraft:stick\n");
		// Delete without a selection only reports "No recipe selected." and both files stay on
		// disk.
		List<String> shown = texts("/customrecipe", "click Browse Recipes", "click Delete");
		assertTrue(shown.containsAll(List.of("2 recipes", "[Filling] ", "minecraft:water_bucket <- minecraft:bucket", "[Shaped] ",
				"minecraft:stick", "No recipe selected.")), shown.toString());
		assertTrue(Files.exists(Game.GENERATED.resolve("a.js")) && Files.exists(Game.GENERATED.resolve("b.js")));

		// rows start at y 67, 12 high
		assertShows("2 / 2", "mouse 100 84");
		// Deleting the selected b.js leaves one entry, which becomes 1 / 1.
		shown = texts("click Delete");
		assertTrue(shown.containsAll(List.of("Deleted: b.js", "1 / 1")), shown.toString());
		assertFalse(Files.exists(Game.GENERATED.resolve("b.js")));

		// A file with no header is still listed after a refresh, named from its file name "c".
		write("c.js", "x\n");
		shown = texts("click Refresh");
		assertTrue(shown.containsAll(List.of("Refreshed.", "2 recipes", "c")), shown.toString());
		// Three down presses stop at the last entry, and two up presses return to the first.
		assertShows("2 / 2", "key 264", "key 264", "key 264");
		assertShows("1 / 2", "key 265", "key 265");
		// Key 261 deletes the selected entry, a.js, and leaves c.js on disk.
		assertShows("Deleted: a.js", "key 261");
		assertFalse(Files.exists(Game.GENERATED.resolve("a.js")));
		assertTrue(Files.exists(Game.GENERATED.resolve("c.js")));
	}

	@Test
	void browserReadsTheFirstLineHeaderElseTheFileName() throws Exception {
		// Per the expected list: a header counts only on the first line, and "heat=a=b" is shown
		// after a slash. An unknown type shows as [?]. Files without a header fall back to their
		// name, so known prefixes like mixing_ give the type, otherwise [Recipe] with the first
		// '_' turned into ':'. The .txt file is not listed, which leaves 7.
		write("a_full.js", "// [customrecipe] type=Smelting | out=minecraft:glass | in=minecraft:sand | heat=a=b\nx\n");
		write("b_partial.js", "// [customrecipe] junk | out=minecraft:stone\n");
		write("c_late.js", "x\n// [customrecipe] type=Shaped | out=minecraft:stick\n");
		write("mixing_create_dough.js", "");
		write("plain.js", "x\n");
		write("recipe_minecraft_iron_ingot.js", "x\n");
		write("smelting_minecraft_glass.js", "x\n");
		write("notes.txt", "// [customrecipe] type=Shaped | out=minecraft:stick\n");
		assertEquals(List.of("Recipe Browser", "7 recipes", "[Smelting/a=b] ", "minecraft:glass <- minecraft:sand", "[?] ", "minecraft:stone",
				"[Recipe] ", "c:late", "[Mixing] ", "create:dough", "[Recipe] ", "plain", "[Recipe] ", "minecraft:iron_ingot", "[Smelting] ", "minecraft:glass"),
				texts("/customrecipe", "click Browse Recipes"));
	}

	@Test
	void removalWritesScriptsForTheSelectedRecipe() throws Exception {
		List<String> shown = texts("/customrecipe", "click Remove Recipe");
		assertTrue(shown.containsAll(List.of("7 recipes", "minecraft:stick  →  minecraft:stick", "minecraft:repair_item")), shown.toString());
		// Searching "blasting" leaves one recipe, and the click at 100,52 selects the first row.
		assertShows("1 / 1", "mouse 350 33", "type blasting", "mouse 100 52");
		// Remove by ID names the file remove_id_ plus the recipe id, with ':' turned into '_'.
		assertShows("Wrote: remove_id_minecraft_iron_ingot_from_blasting_raw_iron.js (run /reload)", "click Remove by ID");
		Game.run("click Remove by Output", "click Remove All by Type and Output");
		// The removal header reuses the out, in and heat fields: in holds the id or the type, and
		// heat holds the removal mode.
		assertEquals("// [customrecipe] type=Remove | out=minecraft:iron_ingot | in=minecraft:iron_ingot_from_blasting_raw_iron | heat=id\n"
				+ "ServerEvents.recipes(event => {\n  event.remove({ id: 'minecraft:iron_ingot_from_blasting_raw_iron' })\n})\n",
				Game.script("remove_id_minecraft_iron_ingot_from_blasting_raw_iron.js"));
		assertEquals("// [customrecipe] type=Remove | out=minecraft:iron_ingot | heat=output\n"
				+ "ServerEvents.recipes(event => {\n  event.remove({ output: 'minecraft:iron_ingot' })\n})\n",
				Game.script("remove_output_minecraft_iron_ingot.js"));
		assertEquals("// [customrecipe] type=Remove | out=minecraft:iron_ingot | in=minecraft:blasting | heat=output+type\n"
				+ "ServerEvents.recipes(event => {\n  event.remove({ output: 'minecraft:iron_ingot', type: 'minecraft:blasting' })\n})\n",
				Game.script("remove_output_type_minecraft_iron_ingot_minecraft_blasting.js"));
	}

	@Test
	void removalFiltersCycleAndCombineAndClearTheSelection() {
		Game.run("/customrecipe", "click Remove Recipe");
		String label = "All Types";
		// Each click advances the type filter, so the loop clicks the label set by the pass
		// before. The counts 1 + 4 + 2 add up to the 7 of All Types.
		for (String[] step : new String[][] {{"minecraft:blasting", "1 recipes"}, {"minecraft:crafting", "4 recipes"}, {"minecraft:smelting", "2 recipes"},
				{"All Types", "7 recipes"}}) {
			List<String> out = Game.run("click " + label, "screen");
			assertTrue(out.contains("widget Button \"" + step[0] + "\" at 50,23 size 82x20") && out.contains("text \"" + step[1] + "\" at 366,23"), String.join("\n", out));
			label = step[0];
		}
		// The mod filter toggles between All Mods and minecraft.
		assertTrue(Game.run("click All Mods", "screen").contains("widget Button \"minecraft\" at 140,23 size 77x20"));
		assertTrue(Game.run("click minecraft", "screen").contains("widget Button \"All Mods\" at 140,23 size 77x20"));

		// the search also matches the type, whatever the case
		List<String> shown = texts("mouse 350 33", "type CRAFTING");
		// The search is compared with the recipe type without regard to case, so "CRAFTING" keeps
		// the four crafting recipes.
		assertTrue(shown.containsAll(List.of("4 recipes", "minecraft:oak_planks  →  minecraft:oak_planks")), shown.toString());
		// Clicking All Types advances to minecraft:blasting, and no blasting recipe matches
		// "CRAFTING".
		assertShows("0 recipes", "click All Types");
		assertShows("1 / 4", "click minecraft:blasting", "mouse 100 52");
		// Moving the type filter off crafting hides the selected row, which clears the selection,
		// so Remove by ID finds nothing selected.
		assertShows("No recipe selected.", "click minecraft:crafting", "click minecraft:smelting", "click Remove by ID");
	}

	@Test
	void removalWithoutSelectionOrOutputRefuses() throws Exception {
		assertShows("No recipe selected.", "/customrecipe", "click Remove Recipe", "click Remove by Output");
		// The repair recipe has no output item, so both output-based removals refuse and write
		// nothing.
		assertShows("This recipe has no known output item.", "mouse 350 33", "type repair", "mouse 100 52", "click Remove by Output");
		assertShows("This recipe has no known output item.", "click Remove All by Type and Output");
		assertFalse(Files.exists(Game.GENERATED));
		// Removal by id still works for it, and the header's out field then holds the id.
		Game.run("click Remove by ID");
		assertNull(Game.script("remove_output_minecraft_repair_item.js"));
		assertTrue(Game.script("remove_id_minecraft_repair_item.js").startsWith("// [customrecipe] type=Remove | out=minecraft:repair_item | in=minecraft:repair_item | heat=id\n"));
	}
}
