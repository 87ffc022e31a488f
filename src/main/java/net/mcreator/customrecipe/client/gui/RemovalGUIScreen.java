/*
 * Client-side screen that lists every recipe the client's recipe manager holds and writes a
 * removal script for the selected one into the game directory. When the screen opens, loadRecipes
 * reads the recipe map, builds one entry per recipe and fills the type and mod option lists.
 * applyFilter then narrows that list into filteredEntries using the search box and the two filter
 * buttons. Mouse clicks, arrow keys, the wheel and the arrow buttons move selectedIndex and
 * scrollOffset over that filtered list. The three action buttons pass the selected entry to
 * saveRemoval, and results or errors appear for five seconds through showStatus.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.world.inventory.RemovalGUIMenu;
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
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;

public class RemovalGUIScreen extends AbstractContainerScreen<RemovalGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {

    private final Level world;
    private final int x, y, z;
    private final Player entity;

    /**
     * Set only while updateMenuState writes into the search box, so the search box's responder can
     * tell that write apart from the user's typing.
     */
    private boolean menuStateUpdateActive = false;

    private EditBox searchbox;
    private Button button_remove_by_id;
    private Button button_remove_by_output;
    private Button button_remove_all_by_type_and_output;
    private Button button_type_filter;
    private Button button_mod_filter;

    /**
     * One row of the list. modId is the recipe id's namespace, and outputId is an empty string
     * when no result item could be read.
     */
    private record RecipeEntry(String id, String typeName, String modId, String outputId) {}

    private final List<RecipeEntry> allEntries = new ArrayList<>();
    /**
     * A subset of allEntries in the same id order; selectedIndex and scrollOffset both index into
     * this list, not into allEntries.
     */
    private List<RecipeEntry> filteredEntries = new ArrayList<>();

    private int scrollOffset = 0;
    /**
     * -1 means nothing is selected, and every applyFilter call resets it to that value.
     */
    private int selectedIndex = -1;

    /**
     * Element 0 is always the "All Types" or "All Mods" label, so these lists are never empty and
     * the filter buttons' modulo cycling never divides by zero.
     */
    private List<String> typeOptions = new ArrayList<>();
    private List<String> modOptions = new ArrayList<>();
    private int typeFilterIdx = 0;
    private int modFilterIdx = 0;

    private long statusExpiry = 0;
    private String statusMessage = "";

    private static final int LIST_X = 5;
    private static final int LIST_Y = 27;
    private static final int ENTRY_H = 12;
    /**
     * The list shows 14 rows of 12 pixels, starting at y 27 and ending at y 195. The scroll arrows
     * sit one pixel right of the list, at x 382.
     */
    private static final int VISIBLE = 14;
    private static final int LIST_W = 376;
    private static final int SCROLL_X = LIST_X + LIST_W + 1;

    public RemovalGUIScreen(RemovalGUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.imageWidth = 400;
        this.imageHeight = 230;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;
        // Only string state for the element named "searchbox" is applied; any other element type
        // or name is ignored.
        if (elementType == 0 && elementState instanceof String stringState) {
            if (name.equals("searchbox"))
                searchbox.setValue(stringState);
        }
        menuStateUpdateActive = false;
    }

    private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/removal_gui.png");

    @Override
    public void init() {
        super.init();
        // Runs before the filter buttons are built because their labels read typeOptions. On a
        // rebuild it also filters with the old search box, whose text equals prevSearch.
        loadRecipes();

        String prevSearch = searchbox != null ? searchbox.getValue() : "";
        searchbox = new EditBox(this.font, this.leftPos + 272, this.topPos + 4, 118, 18,
                Component.translatable("gui.customrecipe.removal_gui.searchbox"));
        searchbox.setMaxLength(512);
        // The value is set before the responder is attached, so restoring the text neither sends a
        // state update nor filters again.
        searchbox.setValue(prevSearch);
        searchbox.setHint(Component.literal("Search ID / output..."));
        searchbox.setResponder(content -> {
            // Echoes the user's edits to the menu, but not values that arrived through
            // updateMenuState.
            if (!menuStateUpdateActive)
                this.menu.sendMenuStateUpdate(entity, 0, "searchbox", content, false);
            applyFilter();
        });
        this.addWidget(this.searchbox);

        button_type_filter = Button.builder(Component.literal(typeOptions.get(typeFilterIdx)), e -> {
            // Cycles through the options and wraps to "All Types"; with three options, index 2
            // goes back to 0.
            typeFilterIdx = (typeFilterIdx + 1) % typeOptions.size();
            button_type_filter.setMessage(Component.literal(typeOptions.get(typeFilterIdx)));
            applyFilter();
        }).bounds(this.leftPos + 10, this.topPos + 3, 82, 20).build();
        this.addRenderableWidget(button_type_filter);

        button_mod_filter = Button.builder(Component.literal(modOptions.get(modFilterIdx)), e -> {
            modFilterIdx = (modFilterIdx + 1) % modOptions.size();
            button_mod_filter.setMessage(Component.literal(modOptions.get(modFilterIdx)));
            applyFilter();
        }).bounds(this.leftPos + 100, this.topPos + 3, 77, 20).build();
        this.addRenderableWidget(button_mod_filter);

        // Scroll buttons for the list
        this.addRenderableWidget(Button.builder(Component.literal("▲"), e -> {
            if (scrollOffset > 0)
                scrollOffset--;
        }).bounds(this.leftPos + SCROLL_X, this.topPos + LIST_Y, 14, ENTRY_H).build());

        this.addRenderableWidget(Button.builder(Component.literal("▼"), e -> {
            // With 20 filtered entries, the offset stops at 6, so the last page still fills all 14
            // rows.
            if (scrollOffset + VISIBLE < filteredEntries.size())
                scrollOffset++;
        }).bounds(this.leftPos + SCROLL_X, this.topPos + LIST_Y + (VISIBLE - 1) * ENTRY_H, 14, ENTRY_H).build());

        // Action buttons
        button_remove_all_by_type_and_output = Button.builder(
                Component.translatable("gui.customrecipe.removal_gui.button_remove_all_by_type_and_output"),
                e -> saveRemoval("output_type"))
                .bounds(this.leftPos + 10, this.topPos + 201, 176, 20).build();
        this.addRenderableWidget(button_remove_all_by_type_and_output);

        button_remove_by_id = Button.builder(
                Component.translatable("gui.customrecipe.removal_gui.button_remove_by_id"),
                e -> saveRemoval("id"))
                .bounds(this.leftPos + 190, this.topPos + 201, 87, 20).build();
        this.addRenderableWidget(button_remove_by_id);

        button_remove_by_output = Button.builder(
                Component.translatable("gui.customrecipe.removal_gui.button_remove_by_output"),
                e -> saveRemoval("output"))
                .bounds(this.leftPos + 280, this.topPos + 201, 108, 20).build();
        this.addRenderableWidget(button_remove_by_output);
    }

    private void loadRecipes() {
        allEntries.clear();
        try {
            Minecraft mc = Minecraft.getInstance();
            // Reads the manager's private byName map by reflection. Any exception here, including
            // one from a missing client level, leaves the list empty and shows a load error
            // instead of closing the screen.
            RecipeManager rm = mc.level.getRecipeManager();
            Field f = RecipeManager.class.getDeclaredField("byName");
            f.setAccessible(true);
            Map<ResourceLocation, RecipeHolder<?>> byName = (Map<ResourceLocation, RecipeHolder<?>>) f.get(rm);

            for (var entry : byName.entrySet()) {
                ResourceLocation id = entry.getKey();
                RecipeHolder<?> holder = entry.getValue();
                String typeName;
                try {
                    // A type that the registry can't resolve, or that throws, is grouped under the
                    // label "unknown".
                    ResourceLocation typeKey = BuiltInRegistries.RECIPE_TYPE.getKey(holder.value().getType());
                    typeName = typeKey != null ? typeKey.toString() : "unknown";
                } catch (Exception ex) {
                    typeName = "unknown";
                }
                String outputId = "";
                try {
                    ItemStack result = holder.value().getResultItem(mc.level.registryAccess());
                    // Recipes without a readable result keep an empty outputId, which blocks both
                    // output-based removal modes.
                    if (result != null && !result.isEmpty())
                        outputId = BuiltInRegistries.ITEM.getKey(result.getItem()).toString();
                } catch (Exception ignored) {
                }
                allEntries.add(new RecipeEntry(id.toString(), typeName, id.getNamespace(), outputId));
            }
        } catch (Exception e) {
            showStatus("Load error: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        // Sorting by id gives a stable order, so keyboard selection moves in alphabetical id
        // order.
        allEntries.sort(Comparator.comparing(RecipeEntry::id));

        List<String> types = allEntries.stream()
                .map(RecipeEntry::typeName).distinct().sorted().collect(Collectors.toList());
        typeOptions = new ArrayList<>();
        typeOptions.add("All Types");
        typeOptions.addAll(types);
        // Both filter indexes are reset because the rebuilt option lists may differ in length from
        // the old ones.
        typeFilterIdx = 0;

        List<String> mods = allEntries.stream()
                .map(RecipeEntry::modId).distinct().sorted().collect(Collectors.toList());
        modOptions = new ArrayList<>();
        modOptions.add("All Mods");
        modOptions.addAll(mods);
        modFilterIdx = 0;

        applyFilter();
    }

    private void applyFilter() {
        // The search text is lower-cased and trimmed. It is empty when the search box doesn't
        // exist yet, which happens on the first loadRecipes call.
        String search = searchbox != null ? searchbox.getValue().toLowerCase(Locale.ROOT).trim() : "";
        String typeFilter = typeOptions.get(typeFilterIdx);
        String modFilter = modOptions.get(modFilterIdx);

        filteredEntries = allEntries.stream().filter(e -> {
            // The type and mod filters are exact matches and must both pass. The search is a
            // case-insensitive substring test on the id, output or type, so "iron" matches an
            // output of "minecraft:iron_ingot".
            if (!typeFilter.equals("All Types") && !e.typeName().equals(typeFilter)) return false;
            if (!modFilter.equals("All Mods") && !e.modId().equals(modFilter)) return false;
            if (!search.isEmpty()) {
                return e.id().toLowerCase(Locale.ROOT).contains(search)
                        || e.outputId().toLowerCase(Locale.ROOT).contains(search)
                        || e.typeName().toLowerCase(Locale.ROOT).contains(search);
            }
            return true;
        }).collect(Collectors.toList());

        // Resets scrolling and selection because the old positions may point past the end of the
        // new, possibly shorter list.
        scrollOffset = 0;
        selectedIndex = -1;
    }

    private void saveRemoval(String mode) {
        // Guards against both no selection and a stale index, and reports the problem instead of
        // throwing.
        if (selectedIndex < 0 || selectedIndex >= filteredEntries.size()) {
            showStatus("No recipe selected.");
            return;
        }
        RecipeEntry sel = filteredEntries.get(selectedIndex);
        try {
            StringBuilder script = new StringBuilder();
            String fileName;
            if (mode.equals("id")) {
                // The header's out field falls back to the recipe id when the recipe has no known
                // output.
                String displayOut = sel.outputId().isEmpty() ? sel.id() : sel.outputId();
                script.append("// [customrecipe] type=Remove | out=").append(displayOut)
                        .append(" | in=").append(sel.id()).append(" | heat=id\n");
                script.append("ServerEvents.recipes(event => {\n");
                script.append("  event.remove({ id: '").append(sel.id()).append("' })\n");
                script.append("})\n");
                // Colons and slashes become underscores, so the id "minecraft:iron_block" gives
                // "remove_id_minecraft_iron_block.js".
                fileName = "remove_id_" + sel.id().replace(":", "_").replace("/", "_") + ".js";
            } else if (mode.equals("output")) {
                if (sel.outputId().isEmpty()) {
                    showStatus("This recipe has no known output item.");
                    return;
                }
                script.append("// [customrecipe] type=Remove | out=").append(sel.outputId())
                        .append(" | heat=output\n");
                script.append("ServerEvents.recipes(event => {\n");
                script.append("  event.remove({ output: '").append(sel.outputId()).append("' })\n");
                script.append("})\n");
                fileName = "remove_output_" + sel.outputId().replace(":", "_").replace("/", "_") + ".js";
            } else {
                if (sel.outputId().isEmpty()) {
                    showStatus("This recipe has no known output item.");
                    return;
                }
                script.append("// [customrecipe] type=Remove | out=").append(sel.outputId())
                        .append(" | in=").append(sel.typeName())
                        .append(" | heat=output+type\n");
                script.append("ServerEvents.recipes(event => {\n");
                script.append("  event.remove({ output: '").append(sel.outputId())
                        .append("', type: '").append(sel.typeName()).append("' })\n");
                script.append("})\n");
                // The file name joins the sanitized output and type, so the same output removed
                // under different types gets separate files.
                fileName = "remove_output_type_"
                        + sel.outputId().replace(":", "_").replace("/", "_") + "_"
                        + sel.typeName().replace(":", "_").replace("/", "_") + ".js";
            }

            Path gameDir = FMLPaths.GAMEDIR.get();
            Path outDir = gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
            // Creates the nested output folder if needed. Writing the same file name again
            // replaces the earlier script.
            Files.createDirectories(outDir);
            Files.writeString(outDir.resolve(fileName), script.toString(), StandardCharsets.UTF_8);
            // The new script only takes effect after a reload, which the status text tells the
            // player.
            showStatus("Wrote: " + fileName + " (run /reload)");
        } catch (Exception e) {
            // Errors while creating the folder or writing the file are shown as a status message,
            // not thrown.
            showStatus("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    private void showStatus(String msg) {
        statusMessage = msg;
        // renderLabels shows the message until five seconds after this call; a newer message
        // replaces the older one and restarts the timer.
        statusExpiry = System.currentTimeMillis() + 5000;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        // The search box was added with addWidget instead of addRenderableWidget, so it must be
        // drawn here by hand.
        searchbox.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Draws the whole texture at the screen's size of 400 by 230, scaled one to one.
        guiGraphics.blit(texture, this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        RenderSystem.disableBlend();
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Counter top-right
        String counter = filteredEntries.isEmpty() ? "0 recipes"
                : selectedIndex >= 0 ? (selectedIndex + 1) + " / " + filteredEntries.size()
                : filteredEntries.size() + " recipes";
        // Drawn in screen-local coordinates. With the fourth of 40 entries selected, the counter
        // reads "4 / 40".
        guiGraphics.drawString(font, counter,
                imageWidth - font.width(counter) - 20, 3, 0x888888, false);

        // Top separator (faint)
        guiGraphics.fill(LIST_X, LIST_Y - 2, imageWidth - LIST_X - 18,
                LIST_Y - 1, 0xFF555555);

        // Recipe list entries
        for (int i = 0; i < VISIBLE; i++) {
            // Rows come from scrollOffset onward, and the loop stops early when the filtered list
            // ends before 14 rows.
            int idx = scrollOffset + i;
            if (idx >= filteredEntries.size()) break;
            RecipeEntry e = filteredEntries.get(idx);
            boolean sel = (idx == selectedIndex);
            int ey = LIST_Y + i * ENTRY_H;

            // Row highlight (semi-transparent, underlay on texture)
            if (sel) guiGraphics.fill(LIST_X, ey, LIST_X + LIST_W, ey + ENTRY_H - 1, 0x44FFFFFF);

            // Type badge prefix
            String tag = "[" + shortType(e.typeName()) + "] ";
            // The badge width shifts the detail text right and reduces the space it may use.
            int tagW = font.width(tag);
            guiGraphics.drawString(font, tag, LIST_X + 1, ey + 2, sel ? 0x888888 : 0x555555, false);

            // Recipe ID → output text (dark colours to read on the light background)
            String detail = e.outputId().isEmpty()
                    ? e.id()
                    : e.id() + "  →  " + e.outputId();
            int maxW = LIST_W - tagW - 4;
            // Text that is too wide is cut so that the kept part plus "..." still fits within
            // maxW.
            if (font.width(detail) > maxW)
                detail = font.plainSubstrByWidth(detail, maxW - font.width("...")) + "...";
            guiGraphics.drawString(font, detail, LIST_X + 1 + tagW, ey + 2,
                    sel ? 0x111111 : 0x333333, false);
        }

        // Bottom separator (after last entry)
        int botY = LIST_Y + VISIBLE * ENTRY_H;
        // This line lies just below the 14th row, whether or not that row has an entry.
        guiGraphics.fill(LIST_X, botY, imageWidth - LIST_X - 18, botY + 1, 0xFF555555);

        // Status message above buttons
        if (System.currentTimeMillis() < statusExpiry)
            guiGraphics.drawString(font, statusMessage, 55, 217, 0x222222, false);
    }

    /**
     * Keeps only the text after the last colon: "minecraft:smelting" gives "smelting", and a name
     * with no colon is returned whole.
     */
    private static String shortType(String typeName) {
        int colonIdx = typeName.lastIndexOf(':');
        return colonIdx >= 0 ? typeName.substring(colonIdx + 1) : typeName;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // This check runs before the search-box check, so key 256 closes the screen even while the
        // user is typing.
        if (key == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }
        // While the search box has focus, it receives every other key, so the arrow keys edit text
        // there instead of moving the selection.
        if (searchbox.isFocused())
            return searchbox.keyPressed(key, scanCode, modifiers);

        if (key == 265 && !filteredEntries.isEmpty()) { // Up
            // With no selection, Up selects the first entry. At the first entry, Up does nothing.
            // Moving above the visible rows scrolls the list up to keep the selection shown.
            if (selectedIndex > 0) {
                selectedIndex--;
                if (selectedIndex < scrollOffset) scrollOffset = selectedIndex;
            } else if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            return true;
        }
        if (key == 264 && !filteredEntries.isEmpty()) { // Down
            if (selectedIndex < filteredEntries.size() - 1) {
                selectedIndex++;
                // Keeps the selection on the bottom row. With an offset of 0, going down from
                // index 13 to 14 sets the offset to 1.
                if (selectedIndex >= scrollOffset + VISIBLE)
                    scrollOffset = selectedIndex - VISIBLE + 1;
            } else if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            return true;
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // A negative vertical amount scrolls down. The event is always reported as handled, even
        // when the list is already at its top or bottom.
        if (sy < 0 && scrollOffset + VISIBLE < filteredEntries.size()) scrollOffset++;
        else if (sy > 0 && scrollOffset > 0) scrollOffset--;
        return true;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        double rx = mx - this.leftPos;
        double ry = my - this.topPos;
        // Only clicks inside the 376-pixel-wide row area count, so clicks on the scroll arrows at
        // x 382 never change the selection.
        if (rx >= LIST_X && rx < LIST_X + LIST_W
                && ry >= LIST_Y && ry < LIST_Y + VISIBLE * ENTRY_H) {
            // Integer division gives the row: a click 30 pixels below the list top selects row 2,
            // counted from scrollOffset. Clicks below the last entry leave the selection
            // unchanged.
            int idx = scrollOffset + (int) ((ry - LIST_Y) / ENTRY_H);
            if (idx < filteredEntries.size()) selectedIndex = idx;
        }
        // The base handler still runs, so buttons and the search box get the click even when a row
        // was selected.
        return super.mouseClicked(mx, my, btn);
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        // The text is captured before super.resize rebuilds the widgets. Setting it on the new box
        // fires the responder, which sends a state update and filters again.
        String prev = searchbox != null ? searchbox.getValue() : "";
        super.resize(minecraft, width, height);
        searchbox.setValue(prev);
    }
}
