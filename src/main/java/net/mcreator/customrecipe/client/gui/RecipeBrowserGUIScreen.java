/*
 * Client-side screen that lists the generated KubeJS recipe scripts found in the game directory,
 * one row per file. Recipe details come from a metadata comment on each script's first line, or
 * from the file name when that comment is absent. The user can pick a row by clicking or with the
 * arrow keys, scroll with buttons or the mouse wheel, delete the picked file, and reload the
 * folder. Loading, navigation and drawing all share the entries list, scrollOffset and
 * selectedIndex. Every reload clears the selection and resets the scroll to the top.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.world.inventory.RecipeBrowserGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;

public class RecipeBrowserGUIScreen extends AbstractContainerScreen<RecipeBrowserGUIMenu>
        implements CustomrecipeModScreens.ScreenAccessor {

    private final Level world;
    private final int x, y, z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int LIST_X = 5;
    /**
     * The list area spans VISIBLE rows of ENTRY_H pixels, so with these values it covers y = 15 up
     * to 134, relative to the panel's top-left corner.
     */
    private static final int LIST_Y = 15;
    private static final int ENTRY_H = 12;
    private static final int VISIBLE = 10;
    /**
     * Sets both the width of the selection highlight and the clickable width of the list. The list
     * ends at x = 376, just left of the scroll buttons at SCROLL_X.
     */
    private static final int LIST_W = 371;
    private static final int SCROLL_X = 382;

    // ── Data ──────────────────────────────────────────────────────────────────
    private record RecipeEntry(String filename, String type, String out, String in, String heat) {}

    /**
     * Holds one entry per generated .js file, in file-name order. selectedIndex and scrollOffset
     * are indices into this list.
     */
    private final List<RecipeEntry> entries = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * A value of -1 means no row is selected. This is the state after every load.
     */
    private int selectedIndex = -1;
    /**
     * Holds an absolute time in milliseconds. The status message is drawn only while the current
     * time is earlier than this value.
     */
    private long statusExpiry = 0;
    private String statusMessage = "";

    // ── Buttons ───────────────────────────────────────────────────────────────
    private Button btnScrollUp, btnScrollDown, btnDelete, btnRefresh;

    // ── Constructor ───────────────────────────────────────────────────────────
    public RecipeBrowserGUIScreen(RecipeBrowserGUIMenu container,
                                  Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // These dimensions must be set before init runs, because the base class centres the panel
        // using imageWidth and imageHeight when it computes leftPos and topPos.
        this.imageWidth = 400;
        this.imageHeight = 166;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;
        menuStateUpdateActive = false;
    }

    private static final ResourceLocation texture =
            ResourceLocation.parse("customrecipe:textures/screens/recipe_browser_gui.png");

    // ── Init ──────────────────────────────────────────────────────────────────
    @Override
    public void init() {
        super.init();
        // init runs again whenever the screen is rebuilt, such as after a window resize, so the
        // list is reread and the selection is lost each time.
        loadRecipes();

        // Scroll up
        btnScrollUp = Button.builder(Component.literal("^"), e -> {
            // Only stops at the top. Most of the list's range checks sit on the scroll-down side.
            if (scrollOffset > 0) scrollOffset--;
        }).bounds(leftPos + SCROLL_X, topPos + LIST_Y, 14, ENTRY_H).build();
        addRenderableWidget(btnScrollUp);

        // Scroll down
        btnScrollDown = Button.builder(Component.literal("v"), e -> {
            // Keeps the last page full: with 25 entries, scrollOffset never goes above 15.
            if (scrollOffset + VISIBLE < entries.size()) scrollOffset++;
        }).bounds(leftPos + SCROLL_X, topPos + LIST_Y + VISIBLE * ENTRY_H - ENTRY_H, 14, ENTRY_H).build();
        addRenderableWidget(btnScrollDown);

        // Delete
        btnDelete = Button.builder(Component.literal("Delete"), e -> deleteSelected())
                .bounds(leftPos + LIST_X, topPos + LIST_Y + VISIBLE * ENTRY_H + 5, 70, 14).build();
        addRenderableWidget(btnDelete);

        // Refresh
        btnRefresh = Button.builder(Component.literal("Refresh"), e -> {
            // The status is set before loading, so a load error message replaces "Refreshed." if
            // reading the folder fails.
            showStatus("Refreshed.");
            loadRecipes();
        }).bounds(leftPos + LIST_X + 75, topPos + LIST_Y + VISIBLE * ENTRY_H + 5, 60, 14).build();
        addRenderableWidget(btnRefresh);
    }

    // ── Load recipes from disk ────────────────────────────────────────────────
    private void loadRecipes() {
        entries.clear();
        selectedIndex = -1;
        scrollOffset = 0;

        try {
            Path gameDir = FMLPaths.GAMEDIR.get();
            Path dir = gameDir.resolve("kubejs/server_scripts/customrecipegui/generated");
            // A missing folder leaves the list empty and shows no message.
            if (!Files.exists(dir)) return;

            try (Stream<Path> files = Files.list(dir)) {
                // Sorting by name gives the same order on every reload. deleteSelected relies on
                // this to keep the selection near its old position.
                files.filter(p -> p.getFileName().toString().endsWith(".js"))
                        .sorted(Comparator.comparing(p -> p.getFileName().toString()))
                        .forEach(p -> entries.add(parseEntry(p)));
            }
        } catch (Exception e) {
            showStatus("Load error: " + e.getMessage());
        }
    }

    // ── Parse a single .js file into a RecipeEntry ────────────────────────────
    private RecipeEntry parseEntry(Path file) {
        String filename = file.getFileName().toString();

        // Try to read first-line metadata comment: // [customrecipe] type=X | out=X | in=X | heat=X
        try {
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            if (!lines.isEmpty()) {
                String first = lines.get(0).trim();
                if (first.startsWith("// [customrecipe]")) {
                    // For "// [customrecipe] type=Mixing | out=a:b | heat=heated", the pairs
                    // become type, out and heat. The missing in key falls back to "" below.
                    String meta = first.substring("// [customrecipe]".length()).trim();
                    Map<String, String> parts = new LinkedHashMap<>();
                    for (String part : meta.split("\\|")) {
                        // The limit of 2 keeps any later '=' inside the value, and a piece with no
                        // '=' is skipped.
                        String[] kv = part.trim().split("=", 2);
                        if (kv.length == 2) parts.put(kv[0].trim(), kv[1].trim());
                    }
                    return new RecipeEntry(filename,
                            parts.getOrDefault("type", "?"),
                            parts.getOrDefault("out", "?"),
                            parts.getOrDefault("in", ""),
                            parts.getOrDefault("heat", ""));
                }
            }
        } catch (Exception ignored) {}

        // Fallback: reconstruct from filename convention (recipe_<output>.js)
        String base = filename.replace(".js", "");
        String type = "Recipe";
        String raw;
        if (base.startsWith("smelting_")) {
            type = "Smelting";
            raw = base.substring("smelting_".length());
        } else if (base.startsWith("mixing_")) {
            type = "Mixing";
            raw = base.substring("mixing_".length());
        } else if (base.startsWith("recipe_")) {
            raw = base.substring("recipe_".length());
        } else {
            raw = base;
        }
        // Convert first underscore to ':' to restore mod:id format
        int us = raw.indexOf('_');
        // Only the first underscore becomes a colon, so "smelting_minecraft_iron_ingot.js" gives
        // type Smelting and output "minecraft:iron_ingot".
        String out = (us < 0) ? raw : raw.substring(0, us) + ":" + raw.substring(us + 1);
        return new RecipeEntry(filename, type, out, "", "");
    }

    // ── Delete selected recipe ────────────────────────────────────────────────
    private void deleteSelected() {
        // Covers both the -1 "no selection" state and an index left over from a larger list.
        if (selectedIndex < 0 || selectedIndex >= entries.size()) {
            showStatus("No recipe selected.");
            return;
        }
        RecipeEntry entry = entries.get(selectedIndex);
        try {
            Path gameDir = FMLPaths.GAMEDIR.get();
            Path file = gameDir.resolve(
                    "kubejs/server_scripts/customrecipegui/generated/" + entry.filename());
            Files.delete(file);
            showStatus("Deleted: " + entry.filename());
            int prev = selectedIndex;
            // Reloading resets the selection to -1 and the scroll to 0, so the old index is saved
            // first and restored after.
            loadRecipes();
            // Keep selection near where it was
            if (!entries.isEmpty()) {
                // Example: deleting row 15 of 20 leaves 19 entries, so the selection stays at 15.
                // That is beyond the first page, so scrollOffset becomes 6 and rows 6 to 15 are
                // shown.
                selectedIndex = Math.min(prev, entries.size() - 1);
                if (selectedIndex < scrollOffset) scrollOffset = selectedIndex;
                if (selectedIndex >= scrollOffset + VISIBLE)
                    scrollOffset = selectedIndex - VISIBLE + 1;
            }
        } catch (Exception e) {
            showStatus("Delete failed: " + e.getMessage());
        }
    }

    // ── Status ────────────────────────────────────────────────────────────────
    private void showStatus(String msg) {
        this.statusMessage = msg;
        // The message stays up for 4000 ms. renderLabels checks the clock every frame, so no timer
        // is needed to hide it.
        this.statusExpiry = System.currentTimeMillis() + 4000;
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The base render draws the background, the widgets and then renderLabels. Tooltips come
        // last so they sit on top.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The source size equals the panel size, so the whole 400x166 texture is drawn at
        // one-to-one scale.
        guiGraphics.blit(texture, this.leftPos, this.topPos,
                0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        RenderSystem.disableBlend();
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Title
        guiGraphics.drawString(font, "Recipe Browser", 5, 3, 0xFFFFFF, false);

        // Counter  "N / total"
        String counter = entries.isEmpty() ? "0 recipes"
                : selectedIndex >= 0
                ? (selectedIndex + 1) + " / " + entries.size()
                : entries.size() + " recipes";
        int counterW = font.width(counter);
        guiGraphics.drawString(font, counter,
                imageWidth - counterW - 20, 3, 0xAAAAAA, false);

        // Top separator
        guiGraphics.fill(LIST_X, LIST_Y - 2, imageWidth - LIST_X - 18, LIST_Y - 1, 0xFF555555);

        // Entries
        for (int i = 0; i < VISIBLE; i++) {
            int idx = scrollOffset + i;
            // Stops early when the last page has fewer than VISIBLE rows.
            if (idx >= entries.size()) break;
            RecipeEntry e = entries.get(idx);
            boolean selected = (idx == selectedIndex);
            int ey = LIST_Y + i * ENTRY_H;

            // Highlight
            if (selected) {
                // The colour's alpha byte of 0x44 makes the highlight a faint see-through white
                // over the texture.
                guiGraphics.fill(LIST_X, ey, LIST_X + LIST_W, ey + ENTRY_H - 1, 0x44FFFFFF);
            }

            // Type prefix, with heat level if present
            String typeLabel = "[" + e.type() + (e.heat().isEmpty() ? "" : "/" + e.heat()) + "] ";
            guiGraphics.drawString(font, typeLabel,
                    LIST_X + 1, ey + 2, selected ? 0xCCCCCC : 0x888888, false);
            int typeLabelW = font.width(typeLabel);

            // Draw output / input summary
            String rest = e.out() + (e.in().isEmpty() ? "" : " <- " + e.in());
            int textColor = selected ? 0x000000 : 0x333333;
            int maxRestW = LIST_W - typeLabelW - 4;
            // Text wider than the space left after the type label is cut to fit, with room kept
            // for the "..." that is then added.
            String truncated = font.width(rest) <= maxRestW ? rest :
                    font.plainSubstrByWidth(rest, maxRestW - font.width("...")) + "...";
            guiGraphics.drawString(font, truncated, LIST_X + 1 + typeLabelW, ey + 2, textColor, false);
        }

        // Bottom separator
        guiGraphics.fill(LIST_X, LIST_Y + VISIBLE * ENTRY_H + 2,
                imageWidth - LIST_X - 18, LIST_Y + VISIBLE * ENTRY_H + 3, 0xFF555555);

        // Status bar
        if (System.currentTimeMillis() < statusExpiry) {
            guiGraphics.drawString(font, statusMessage, 145, 148, 0x000000, false);
        }
    }

    // ── Input ─────────────────────────────────────────────────────────────────
    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 256) { // ESC
            this.minecraft.player.closeContainer();
            return true;
        }
        // Up arrow
        if (key == 265) {
            if (!entries.isEmpty()) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                    // Scrolls up just far enough to keep the selected row on screen.
                    if (selectedIndex < scrollOffset) scrollOffset = selectedIndex;
                } else if (selectedIndex < 0) {
                    // With no selection, the first press of either arrow selects the first row.
                    selectedIndex = 0;
                }
            }
            return true;
        }
        // Down arrow
        if (key == 264) {
            if (!entries.isEmpty()) {
                if (selectedIndex < entries.size() - 1) {
                    selectedIndex++;
                    if (selectedIndex >= scrollOffset + VISIBLE)
                        scrollOffset = selectedIndex - VISIBLE + 1;
                } else if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
            }
            return true;
        }
        // Delete key
        if (key == 261) {
            deleteSelected();
            return true;
        }
        // Any other key falls through to the default container handling.
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A negative wheel value scrolls the list down, with the same limits as the scroll
        // buttons.
        if (scrollY < 0) {
            if (scrollOffset + VISIBLE < entries.size()) scrollOffset++;
        } else if (scrollY > 0) {
            if (scrollOffset > 0) scrollOffset--;
        }
        // The wheel event is always reported as handled, even when the list is already at an end.
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Click on a list entry to select it
        double relX = mouseX - leftPos;
        double relY = mouseY - topPos;
        if (relX >= LIST_X && relX < LIST_X + LIST_W && relY >= LIST_Y && relY < LIST_Y + VISIBLE * ENTRY_H) {
            // Example: a click at relY = 40 gives row (40 - 15) / 12 = 2, which maps to entry
            // scrollOffset + 2.
            int row = (int) ((relY - LIST_Y) / ENTRY_H);
            int idx = scrollOffset + row;
            // Clicking an empty row below the last entry keeps the current selection.
            if (idx < entries.size()) selectedIndex = idx;
        }
        // The click is always passed on, so the buttons still get clicks made inside or outside
        // the list.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
