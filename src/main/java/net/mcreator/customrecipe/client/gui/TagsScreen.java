/*
 * Builds a container screen that lists every tag held by items, blocks, fluids and entity types in
 * the built-in registries. The player can filter, scroll and select a tag, then send tag actions
 * for the item in the open menu's first slot. Each entry is a "type|namespace:path" string that
 * typeOf and idOf split apart. updateFilter rebuilds filteredTags from the sorted allTags and
 * resets scrolling. The key, mouse and wheel handlers change selectedTag and scrollOffset, which
 * renderTagBrowser reads each frame. Every button goes through sendAction, which sends a
 * TagsGUIButtonMessage to the server and also runs its handler locally with the same arguments.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.TagsGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.TagsMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class TagsScreen extends AbstractContainerScreen<TagsMenu> implements CustomrecipeModScreens.ScreenAccessor {

	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * Set while updateMenuState writes into makenewtag, so that the box's responder does not send
	 * the same value back to the menu.
	 */
	private boolean menuStateUpdateActive = false;

	private EditBox makenewtag;
	private Button button_remove_all_tags;
	private Button button_add_tag_to_item;
	private Button button_remove_item_tag;
	private Button button_make_new_tag_add_to_item;

	private EditBox searchBox;
	/**
	 * allTags holds every known entry, sorted; filteredTags is the subset shown; selectedTag is
	 * one entry in the same "type|id" form, or null.
	 */
	private List<String> allTags = new ArrayList<>();
	private List<String> filteredTags = new ArrayList<>();
	private String selectedTag = null;

	/**
	 * Index into filteredTags of the entry drawn in the top row of the list.
	 */
	private int scrollOffset = 0;

	/**
	 * Captured when the scrollbar track is pressed; mouseDragged measures movement from this start
	 * point, not from the previous frame.
	 */
	private boolean scrollbarDragging = false;
	private int scrollbarDragStartY = 0;
	private int scrollbarDragStartOffset = 0;

	// Token creation button — rendered at top of the tag list panel
	private Button button_create_tag_token;

	// ── Layout — all positions relative to leftPos/topPos ─────────────────────
	// Left list panel
	private static final int PANEL_X = 3, PANEL_Y = 3, PANEL_W = 220, PANEL_H = 184;
	// Search box at top of left panel
	private static final int SEARCH_X = 5,  SEARCH_Y = 5,  SEARCH_W = 202, SEARCH_H = 12;
	// Token button directly below search
	private static final int TOKEN_BTN_Y = 19, TOKEN_BTN_H = 18;
	// Tag list below token button
	private static final int LIST_X = 5, LIST_Y = 39, LIST_W = 200;
	private static final int LIST_BOTTOM = 185;
	/**
	 * 185 - 39 gives 146 pixels of list height, which is also the scrollbar track length.
	 */
	private static final int LIST_H = LIST_BOTTOM - LIST_Y;   // 146px
	private static final int ENTRY_H = 11;
	// Scrollbar — right edge of list + gap
	private static final int SCROLLBAR_X = LIST_X + LIST_W + 8; // 213
	private static final int SCROLLBAR_W = 8;
	// Selected indicator — right of list
	private static final int SEL_LABEL_X = SCROLLBAR_X + SCROLLBAR_W + 16; // 237
	/**
	 * 3 + 44 puts the indicator 47 pixels below topPos.
	 */
	private static final int SEL_LABEL_Y = PANEL_Y + 44; // below new tag EditBox

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/tags.png");

	// ── Tag identity helpers ──────────────────────────────────────────────────

	private static String typeOf(String entry) {
		// An entry without a '|' counts as an item tag; for example, "block|minecraft:logs" yields
		// "block".
		return (entry != null && entry.contains("|")) ? entry.substring(0, entry.indexOf('|')) : "item";
	}

	/**
	 * Returns the text after the first '|', or the whole string when there is none; null gives an
	 * empty string.
	 */
	private static String idOf(String entry) {
		if (entry != null && entry.contains("|")) return entry.substring(entry.indexOf('|') + 1);
		return entry != null ? entry : "";
	}

	private static String typeBadge(String type) {
		return switch (type) {
			case "item" -> "[I]";
			case "block" -> "[B]";
			case "fluid" -> "[F]";
			case "entity_type" -> "[E]";
			default -> "[?]";
		};
	}

	private static int typeColor(String type) {
		return switch (type) {
			case "item" -> 0x888888;
			case "block" -> 0x777777;
			case "fluid" -> 0x2266AA;
			case "entity_type" -> 0x226633;
			default -> 0x885522;
		};
	}

	// ─────────────────────────────────────────────────────────────────────────

	public TagsScreen(TagsMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// AbstractContainerScreen centres leftPos/topPos from these sizes during init, so they
		// must be set before init runs.
		this.imageWidth = 400;
		this.imageHeight = 200;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		// Only a string state for the element named "makenewtag" is applied; any other update is
		// ignored.
		if (elementType == 0 && elementState instanceof String stringState) {
			if (name.equals("makenewtag")) makenewtag.setValue(stringState);
		}
		menuStateUpdateActive = false;
	}

	@Override
	public void init() {
		super.init();

		makenewtag = new EditBox(this.font, leftPos + 236, topPos + 7, 151, 18, Component.translatable("gui.customrecipe.tags.makenewtag"));
		makenewtag.setMaxLength(256);
		// Sends each edit to the menu unless the edit came from updateMenuState.
		makenewtag.setResponder(content -> {
			if (!menuStateUpdateActive) this.menu.sendMenuStateUpdate(this.entity, 0, "makenewtag", content, false);
		});
		makenewtag.setHint(Component.literal("namespace:new_tag_path"));
		// Registered with addWidget only, so render draws this box itself after the tag list.
		addWidget(this.makenewtag);

		// Search box at top of left panel
		searchBox = new EditBox(this.font, leftPos + SEARCH_X, topPos + SEARCH_Y, SEARCH_W, SEARCH_H,
				Component.literal("Search tags..."));
		searchBox.setMaxLength(128);
		searchBox.setHint(Component.literal("[i]/[b]/[f]/[e] + name to filter"));
		searchBox.setResponder(q -> {
				updateFilter(q);
				// updateFilter has already reset scrollOffset to 0 and cleared a selection that no
				// longer matches, so a selection that survives is scrolled back into view.
				if (selectedTag != null && filteredTags.contains(selectedTag)) scrollToSelected();
		});
		addWidget(searchBox);

		// Create tag token button — below search, above tag list
		button_create_tag_token = Button.builder(Component.literal("Create Tag Token"),
				b -> sendAction(4, selectedTag != null ? selectedTag : ""))
				.bounds(leftPos + SEARCH_X, topPos + TOKEN_BTN_Y, SEARCH_W + 4, TOKEN_BTN_H).build();
		addRenderableWidget(button_create_tag_token);

		// Right side
		button_make_new_tag_add_to_item = Button.builder(Component.translatable("gui.customrecipe.tags.button_make_new_tag_add_to_item"),
				b -> sendAction(3, makenewtag.getValue().trim()))
				.bounds(leftPos + 235, topPos + 24, 155, 20).build();
		addRenderableWidget(button_make_new_tag_add_to_item);

		button_add_tag_to_item = Button.builder(Component.translatable("gui.customrecipe.tags.button_add_tag_to_item"),
				b -> sendAction(0, selectedTag != null ? selectedTag : ""))
				.bounds(leftPos + 235 + 27, topPos + 60, 103, 20).build();
		addRenderableWidget(button_add_tag_to_item);

		button_remove_item_tag = Button.builder(Component.translatable("gui.customrecipe.tags.button_remove_item_tag"),
				b -> sendAction(1, selectedTag != null ? selectedTag : ""))
				.bounds(leftPos + 235 + 27, topPos + 80, 103, 20).build();
		addRenderableWidget(button_remove_item_tag);

		button_remove_all_tags = Button.builder(Component.translatable("gui.customrecipe.tags.button_remove_all_tags"),
				b -> sendAction(2, ""))
				.bounds(leftPos + 235 + 27, topPos + 99, 103, 20).build();
		addRenderableWidget(button_remove_all_tags);

		populateTagList();
	}

	/**
	 * IDs 0, 1 and 4 split the selected entry into type and id. ID 2 always sends an item type
	 * with an empty id. Any other ID treats the entry as a typed tag id and borrows its type from
	 * the selection, for example ID 3 with "mymod:new" while "fluid|minecraft:water" is selected
	 * sends type fluid and id mymod:new.
	 */
	private void sendAction(int buttonID, String entry) {
		String type, tagId;
		switch (buttonID) {
			case 0, 1, 4 -> { type = typeOf(entry); tagId = idOf(entry); }
			case 2       -> { type = "item"; tagId = ""; }
			default      -> { type = selectedTag != null ? typeOf(selectedTag) : "item"; tagId = entry; }
		}
		PacketDistributor.sendToServer(
				new TagsGUIButtonMessage(buttonID, x, y, z, tagId, type));
		// The same action is applied on this side at once, with exactly the arguments sent in the
		// packet.
		TagsGUIButtonMessage.handleButtonAction(entity, buttonID, x, y, z, tagId, type);
	}

	private void populateTagList() {
		// A TreeSet drops tags shared by many registry holders and sorts by the full string, so
		// the list groups by prefix: block, entity_type, fluid, then item.
		TreeSet<String> tagSet = new TreeSet<>();
		BuiltInRegistries.ITEM.holders().forEach(h ->
				h.tags().forEach(t -> tagSet.add("item|" + t.location())));
		BuiltInRegistries.BLOCK.holders().forEach(h ->
				h.tags().forEach(t -> tagSet.add("block|" + t.location())));
		BuiltInRegistries.FLUID.holders().forEach(h ->
				h.tags().forEach(t -> tagSet.add("fluid|" + t.location())));
		BuiltInRegistries.ENTITY_TYPE.holders().forEach(h ->
				h.tags().forEach(t -> tagSet.add("entity_type|" + t.location())));
		allTags = new ArrayList<>(tagSet);
		// Reapplies the current search text, or an empty query when no search box exists.
		updateFilter(searchBox != null ? searchBox.getValue() : "");
	}

	private void updateFilter(String query) {
		// A leading [i], [b], [f] or [e] restricts the type, and the rest is matched as a
		// substring of the id alone. For example, "[b] log" keeps "block|minecraft:logs" but not
		// "item|minecraft:logs".
		String q = query.toLowerCase(Locale.ROOT).trim();
		if (q.isEmpty()) {
			filteredTags = new ArrayList<>(allTags);
		} else {
			String typeFilter = null;
			String textFilter = q;
			if (q.startsWith("[i]"))      { typeFilter = "item";        textFilter = q.substring(3).trim(); }
			else if (q.startsWith("[b]")) { typeFilter = "block";       textFilter = q.substring(3).trim(); }
			else if (q.startsWith("[f]")) { typeFilter = "fluid";       textFilter = q.substring(3).trim(); }
			else if (q.startsWith("[e]")) { typeFilter = "entity_type"; textFilter = q.substring(3).trim(); }
			final String ft = typeFilter, fx = textFilter;
			filteredTags = allTags.stream()
					.filter(e -> (ft == null || typeOf(e).equals(ft))
							&& (fx.isEmpty() || idOf(e).contains(fx)))
					.collect(Collectors.toCollection(ArrayList::new));
		}
		// Any filter change returns to the top, and a selection that is filtered out is dropped,
		// so selectedTag is always null or in filteredTags.
		scrollOffset = 0;
		if (selectedTag != null && !filteredTags.contains(selectedTag)) selectedTag = null;
	}

	/**
	 * Reads slot 0 of the player's open container menu and builds the item's tags in the same
	 * "item|" form as list entries, so they can be compared with them directly. Returns an empty
	 * set when there is no player, menu, slot or stack.
	 */
	private Set<String> getItemCurrentTags() {
		if (this.minecraft == null || this.minecraft.player == null) return Set.of();
		var m = this.minecraft.player.containerMenu;
		if (m == null || m.slots.isEmpty()) return Set.of();
		ItemStack stack = m.getSlot(0).getItem();
		if (stack.isEmpty()) return Set.of();
		Set<String> result = new HashSet<>();
		BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem()).tags()
				.forEach(t -> result.add("item|" + t.location()));
		return result;
	}

	// 13 entries fit: (146px / 11px) = 13.3 → 13 complete entries
	private int visibleEntries() {
		return 13;
	}

	/**
	 * Scrolls as little as possible. For example, with the selection at index 20, scrollOffset 0
	 * and 13 visible rows, the offset becomes 8 so the selection sits in the last visible row.
	 */
	private void scrollToSelected() {
		if (selectedTag == null) return;
		int idx = filteredTags.indexOf(selectedTag);
		if (idx < 0) return;
		int vis = visibleEntries();
		if (idx < scrollOffset) scrollOffset = idx;
		if (idx >= scrollOffset + vis) scrollOffset = idx - vis + 1;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The superclass draws the background and the buttons first. The list, edit boxes,
		// selection indicator and tooltip are drawn afterwards, so they appear on top.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTagBrowser(guiGraphics, mouseX, mouseY);
		searchBox.render(guiGraphics, mouseX, mouseY, partialTicks);
		makenewtag.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderSelectedTagIndicator(guiGraphics);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// The texture is sampled at the full 400 by 200 image size, so it is drawn unscaled.
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0,
				this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Label coordinates here are relative to leftPos/topPos, so the SEARCH constants are used
		// without offsets.
		guiGraphics.drawString(this.font, "Tag Browser", SEARCH_X, SEARCH_Y, 0x886600, false);
	}

	private void renderTagBrowser(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		Set<String> itemTags = getItemCurrentTags();
		int vis = visibleEntries();
		int total = filteredTags.size();

		for (int i = 0; i < vis; i++) {
			// Draws at most 13 rows, starting at scrollOffset and stopping early at the end of
			// filteredTags.
			int dataIdx = i + scrollOffset;
			if (dataIdx >= total) break;

			String entry = filteredTags.get(dataIdx);
			String type = typeOf(entry);
			String id = idOf(entry);
			boolean isSelected = entry.equals(selectedTag);
			boolean hasTag = itemTags.contains(entry);

			// For example, row 2 begins at topPos + 39 + 22 = topPos + 61.
			int entryTop = topPos + LIST_Y + i * ENTRY_H;
			int entryLeft = leftPos + LIST_X;

			// The blue selection fill takes precedence over the green fill that marks a tag the
			// slot item already has; the hover tint is added only to unselected rows.
			if (isSelected) {
				guiGraphics.fill(entryLeft, entryTop, entryLeft + LIST_W, entryTop + ENTRY_H, 0xAA1155AA);
			} else if (hasTag) {
				guiGraphics.fill(entryLeft, entryTop, entryLeft + LIST_W, entryTop + ENTRY_H, 0x55113311);
			}
			if (!isSelected && mouseX >= entryLeft && mouseX <= entryLeft + LIST_W
					&& mouseY >= entryTop && mouseY <= entryTop + ENTRY_H) {
				guiGraphics.fill(entryLeft, entryTop, entryLeft + LIST_W, entryTop + ENTRY_H, 0x22FFFFFF);
			}

			int cx = entryLeft + 2;
			int cy = entryTop + 2;

			String badge = typeBadge(type);
			int badgeColor = isSelected ? 0xBBAA44 : typeColor(type);
			guiGraphics.drawString(this.font, badge, cx, cy, badgeColor, false);
			cx += this.font.width(badge) + 2;

			if (hasTag) {
				guiGraphics.drawString(this.font, "✔", cx, cy, isSelected ? 0x55AA55 : 0x337733, false);
			}
			// The cursor always advances by the tick's width, so ids line up whether or not a tick
			// is drawn.
			cx += this.font.width("✔") + 1;

			int tagColor = isSelected ? 0xCCCCCC : hasTag ? 0x448844 : 0x666666;
			String display = "#" + id;
			// The text is cut one character at a time until it plus an ellipsis fits the remaining
			// row width, always keeping at least one character.
			int maxW = entryLeft + LIST_W - cx - 2;
			if (this.font.width(display) > maxW) {
				while (display.length() > 1 && this.font.width(display + "…") > maxW)
					display = display.substring(0, display.length() - 1);
				display = display + "…";
			}
			guiGraphics.drawString(this.font, display, cx, cy, tagColor, false);
		}

		// Scrollbar
		if (total > vis) {
			int trackLeft = leftPos + SCROLLBAR_X;
			int trackTop = topPos + LIST_Y;
			guiGraphics.fill(trackLeft, trackTop, trackLeft + SCROLLBAR_W, trackTop + LIST_H, 0x44000000);
			// The thumb length is proportional to the visible share with a 12 pixel minimum. With
			// 50 entries it is 146 * 13 / 50 = 37, and at the maximum offset of 37 its top lies
			// 109 pixels down the track.
			int thumbH = Math.max(12, LIST_H * vis / total);
			int thumbTop = trackTop + (LIST_H - thumbH) * scrollOffset / Math.max(1, total - vis);
			guiGraphics.fill(trackLeft + 1, thumbTop, trackLeft + SCROLLBAR_W - 1, thumbTop + thumbH, 0xFF777777);
		}

		// Shown when the filter matches nothing; no rows and no scrollbar are drawn in that case.
		if (filteredTags.isEmpty()) {
			guiGraphics.drawString(this.font, "No tags found", leftPos + LIST_X + 4, topPos + LIST_Y + 4, 0x555555, false);
		}
	}

	private void renderSelectedTagIndicator(GuiGraphics guiGraphics) {
		if (selectedTag != null) {
			String type = typeOf(selectedTag);
			String id = idOf(selectedTag);
			guiGraphics.drawString(this.font, "Selected " + typeBadge(type) + ":", leftPos + SEL_LABEL_X, topPos + SEL_LABEL_Y, typeColor(type), false);
			String display = "#" + id;
			// Uses the same truncation as list rows, but against a fixed 130 pixel width.
			if (this.font.width(display) > 130) {
				while (display.length() > 1 && this.font.width(display + "…") > 130)
					display = display.substring(0, display.length() - 1);
				display = display + "…";
			}
			guiGraphics.drawString(this.font, display, leftPos + SEL_LABEL_X, topPos + SEL_LABEL_Y + 10, 0x2255AA, false);
		} else {
			guiGraphics.drawString(this.font, "No tag selected", leftPos + SEL_LABEL_X, topPos + SEL_LABEL_Y, 0x555555, false);
		}
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// GLFW key 256 is Escape, which closes the container even while a text box has focus.
		if (key == 256) { this.minecraft.player.closeContainer(); return true; }
		// A focused text box takes every other key first, so arrow keys edit text instead of
		// moving through the list.
		if (makenewtag.isFocused()) return makenewtag.keyPressed(key, b, c);
		if (searchBox.isFocused()) return searchBox.keyPressed(key, b, c);
		int vis = visibleEntries();
		if (key == 264) {
			// GLFW 264 is Down; when nothing is selected, it selects the first entry.
			if (selectedTag == null && !filteredTags.isEmpty()) selectedTag = filteredTags.get(0);
			else if (selectedTag != null) {
				int idx = filteredTags.indexOf(selectedTag);
				if (idx < filteredTags.size() - 1) {
					selectedTag = filteredTags.get(idx + 1);
					// The view scrolls by one row only when the new selection would fall below the
					// last visible row.
					if (idx + 1 >= scrollOffset + vis) scrollOffset++;
				}
			}
			return true;
		}
		// GLFW 265 is Up; it does nothing when there is no selection or the selection is already
		// first.
		if (key == 265) {
			if (selectedTag != null) {
				int idx = filteredTags.indexOf(selectedTag);
				if (idx > 0) {
					selectedTag = filteredTags.get(idx - 1);
					if (idx - 1 < scrollOffset) scrollOffset = Math.max(0, scrollOffset - 1);
				}
			}
			return true;
		}
		// GLFW 267 is Page Down, clamped to the last full page; with 50 entries the offset stops
		// at 37. GLFW 266, Page Up, stops at 0.
		if (key == 267) { scrollOffset = Math.min(scrollOffset + vis, Math.max(0, filteredTags.size() - vis)); return true; }
		if (key == 266) { scrollOffset = Math.max(0, scrollOffset - vis); return true; }
		return super.keyPressed(key, b, c);
	}

	@Override
	public boolean charTyped(char c, int i) {
		if (makenewtag.isFocused()) return makenewtag.charTyped(c, i);
		if (searchBox.isFocused()) return searchBox.charTyped(c, i);
		return super.charTyped(c, i);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		int listLeft = leftPos + LIST_X;
		int listTop = topPos + LIST_Y;
		if (mouseX >= listLeft && mouseX <= listLeft + LIST_W && mouseY >= listTop && mouseY <= listTop + LIST_H) {
			// The row index is the pixel offset divided by 11, plus the scroll offset. For
			// example, a click 30 pixels down with offset 5 picks index 7. The visibleEntries
			// check ignores the partly hidden fourteenth row at the bottom of the 146 pixel area.
			int idx = (int)((mouseY - listTop) / ENTRY_H) + scrollOffset;
			if (idx >= 0 && idx < filteredTags.size() && idx < scrollOffset + visibleEntries()) selectedTag = filteredTags.get(idx);
			// A click anywhere in the list removes focus from both text boxes so the arrow keys
			// drive the list again, and the click is consumed even on empty space.
			searchBox.setFocused(false);
			makenewtag.setFocused(false);
			return true;
		}
		int trackLeft = leftPos + SCROLLBAR_X;
		int trackTop = topPos + LIST_Y;
		if (mouseX >= trackLeft && mouseX <= trackLeft + SCROLLBAR_W && mouseY >= trackTop && mouseY <= trackTop + LIST_H) {
			// A drag starts only when there are more entries than rows; otherwise the click passes
			// to the superclass.
			if (filteredTags.size() > visibleEntries()) {
				scrollbarDragging = true;
				scrollbarDragStartY = (int) mouseY;
				scrollbarDragStartOffset = scrollOffset;
				return true;
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (scrollbarDragging) {
			int total = filteredTags.size();
			int vis = visibleEntries();
			if (total > vis) {
				// Drag distance is scaled from track height to the offset range. For example,
				// dragging 73 pixels with 50 entries adds 0.5 * 37 = 18 after truncation, clamped
				// to 0..37.
				double ratio = (mouseY - scrollbarDragStartY) / LIST_H;
				scrollOffset = Math.max(0, Math.min((int)(scrollbarDragStartOffset + ratio * (total - vis)), total - vis));
			}
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// Every release ends a drag, wherever the mouse is.
		scrollbarDragging = false;
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		int total = filteredTags.size();
		int vis = visibleEntries();
		if (total > vis) {
			// Each wheel step moves one entry; a positive scrollY (wheel up) lowers the offset,
			// and the result is clamped to 0..total - vis.
			scrollOffset = Math.max(0, Math.min(scrollOffset - (int) Math.signum(scrollY), total - vis));
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public void resize(Minecraft minecraft, int width, int height) {
		// super.resize runs init again, which rebuilds the widgets and the tag list and resets
		// filtering, so the text, selection and scroll are saved first.
		String savedNew = makenewtag != null ? makenewtag.getValue() : "";
		String savedSearch = searchBox != null ? searchBox.getValue() : "";
		String savedSel = selectedTag;
		int savedScroll = scrollOffset;
		super.resize(minecraft, width, height);
		makenewtag.setValue(savedNew);
		searchBox.setValue(savedSearch);
		// The filter is reapplied before the selection and offset are restored, because
		// updateFilter sets scrollOffset to 0 and may clear selectedTag.
		updateFilter(savedSearch);
		selectedTag = savedSel;
		scrollOffset = savedScroll;
	}
}
