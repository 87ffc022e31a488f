/*
 * Client-side container screen that lets the player pick a source fluid from the fluid registry
 * and an amount in mB, then asks for a token for that pair. init() rebuilds the sorted list of
 * fluid ids and adds the scroll, amount step, reset and create buttons. keyPressed, mouseScrolled,
 * mouseClicked and the arrow buttons all move the single selectedIndex, and renderLabels reads it
 * to draw a five-row window centred on the selection. fluidAmount is changed only by the step and
 * reset buttons and never drops below 1. The create button sends the selected id, the amount and
 * the menu's x, y, z to the server and runs the same handler locally.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.FluidTokenGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.FluidTokenGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.network.PacketDistributor;

public class FluidTokenGUIScreen extends AbstractContainerScreen<FluidTokenGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * These are copied from the menu in the constructor; x, y, z and entity are passed unchanged
	 * to the create-token message and to its local handler.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	// ── Fluid list ────────────────────────────────────────────────────────────
	private List<String> fluidList = new ArrayList<>();
	/**
	 * Index into fluidList of the highlighted fluid. Every move checks the range 0 to size-1, and
	 * init resets it to 0 when the rebuilt list is shorter.
	 */
	private int selectedIndex = 0;

	// ── Amount ────────────────────────────────────────────────────────────────
	private int fluidAmount = 1000;

	// ── Layout ────────────────────────────────────────────────────────────────
	// Fluid list
	private static final int LIST_X       = 5;      // left top corner  x
	private static final int LIST_Y       = 16;     // left top corner  y
	private static final int ENTRY_H      = 11;
	/**
	 * The visible window has VISIBLE rows ENTRY_H px apart, and the selection always sits in row
	 * VISIBLE / 2 = 2.
	 */
	private static final int VISIBLE      = 5;
	/**
	 * Also the right edge of the list's mouse hit area and of the highlight bar.
	 */
	private static final int SCROLL_X     = 192;    // scroll buttons x offset from leftPos

	// Amount row  y of the step buttons
	private static final int AMOUNT_Y     = 86;

	// Button height
	private static final int BTN_H        = 16;

	public FluidTokenGUIScreen(FluidTokenGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world  = container.world;
		this.x      = container.x;
		this.y      = container.y;
		this.z      = container.z;
		this.entity = container.entity;
		// The 400 by 166 size sets both the panel bounds and the texture size passed to blit in
		// renderBg.
		this.imageWidth  = 400;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/fluid_token_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Key code 256 closes the container and returns true, so the base screen does not handle
		// it as well.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		// Keys 265 and 264 move the selection by one. At either end of the list the test fails and
		// the key falls through to super.
		if (key == 265 && selectedIndex > 0)               { selectedIndex--; return true; }
		if (key == 264 && selectedIndex < fluidList.size() - 1) { selectedIndex++; return true; }
		return super.keyPressed(key, b, c);
	}

	@Override
	public boolean mouseScrolled(double mx, double my, double sx, double sy) {
		// The scroll area covers the list rows, for example leftPos+3 to leftPos+192 across and
		// topPos+15 to topPos+71 down (16 + 5 * 11). A scroll inside it is always consumed, even
		// when the selection is already at an end.
		int lx = this.leftPos + LIST_X - 2;
		int rx = this.leftPos + SCROLL_X;
		int ty = this.topPos + LIST_Y - 1;
		int by = this.topPos + LIST_Y + VISIBLE * ENTRY_H;
		if (mx >= lx && mx < rx && my >= ty && my < by) {
			if (sy > 0 && selectedIndex > 0)
				selectedIndex--;
			else if (sy < 0 && selectedIndex < fluidList.size() - 1)
				selectedIndex++;
			return true;
		}
		return super.mouseScrolled(mx, my, sx, sy);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int btn) {
		for (int i = 0; i < VISIBLE; i++) {
			int ry = this.topPos + LIST_Y + i * ENTRY_H;
			if (mx >= this.leftPos + LIST_X - 2 && mx < this.leftPos + SCROLL_X
					&& my >= ry - 1 && my < ry + ENTRY_H - 1) {
				// Row i shows selectedIndex - 2 + i. With selectedIndex 7, clicking row 0 selects
				// 5 and row 4 selects 9. Each row's hit band runs from ry-1 to ry+9, and rows
				// beyond either end of the list are ignored.
				int dataIdx = selectedIndex - VISIBLE / 2 + i;
				if (dataIdx >= 0 && dataIdx < fluidList.size()) {
					selectedIndex = dataIdx;
					return true;
				}
			}
		}
		return super.mouseClicked(mx, my, btn);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// ── Title & right static text ──────────────────────────────────────────
		guiGraphics.drawString(this.font,
				Component.translatable("gui.customrecipe.fluid_token_gui.label_fluid_token_generator"),
				280, 7, -12829636, false);

		guiGraphics.drawString(this.font,
				Component.translatable("gui.customrecipe.fluid_token_gui.label_fluid_token"),
				298, 34, -12829636, false);

		guiGraphics.drawString(this.font,
				Component.translatable("gui.customrecipe.fluid_token_gui.label_use_token_in_recipe"),
				298, 61, -3407872, false);

		guiGraphics.drawString(this.font,
				Component.translatable("gui.customrecipe.fluid_token_gui.label_to_represent_fluid"),
				298, 70, -3407872, false);

		// ── Fluid list ────────────────────────────────────────────────────────
		guiGraphics.drawString(this.font, "Select Fluid:", LIST_X, 4, 0xFFFFFF, true);

		if (fluidList.isEmpty()) {
			guiGraphics.drawString(this.font, "No fluids registered.",
					LIST_X, LIST_Y + 10, 0xFF5555, false);
		} else {
			// Counter
			String counter = (selectedIndex + 1) + " / " + fluidList.size();
			guiGraphics.drawString(this.font, counter,
					SCROLL_X - this.font.width(counter) - 1, 4, 0x888888, false);

			for (int i = 0; i < VISIBLE; i++) {
				// Selected row sits in the middle, highlighted with black text
				int dataIdx = selectedIndex - VISIBLE / 2 + i;
				if (dataIdx < 0 || dataIdx >= fluidList.size()) continue;
				int ry = LIST_Y + i * ENTRY_H;
				boolean sel = (dataIdx == selectedIndex);

				if (sel) {
					// The translucent bar spans x 3 to 191 and y ry-1 to ry+9. It is filled before
					// the black text so the text draws over it.
					guiGraphics.fill(LIST_X - 2, ry - 1, SCROLL_X - 1, ry + ENTRY_H - 2, 0x50FFFFFF);
					guiGraphics.drawString(this.font, fitText(fluidList.get(dataIdx)),
							LIST_X, ry, 0x000000, false);
				} else {
					guiGraphics.drawString(this.font, fitText(fluidList.get(dataIdx)),
							LIST_X, ry, 0xAAAAAA, false);
				}
			}
		}

		// ── Amount row ────────────────────────────────────────────────────────
		// grey separator line
		guiGraphics.fill(5, AMOUNT_Y - 14, 213, AMOUNT_Y - 13, 0x80AAAAAA);
		// white text
		guiGraphics.drawString(this.font, "Amount: " + fluidAmount + " mB",
				5, AMOUNT_Y - 11, 0xFFFFFF, true);
	}

	/** Truncates text if it is wider than SCROLL_X - LIST_X - 3 px. */
	private String fitText(String s) {
		// maxW is 192 - 5 - 3 = 184 px. A longer name is cut to 178 px so the appended "..." still
		// fits within it.
		int maxW = SCROLL_X - LIST_X - 3;
		if (this.font.width(s) <= maxW) return s;
		return this.font.plainSubstrByWidth(s, maxW - 6) + "...";
	}

	@Override
	public void init() {
		super.init();

		// ── Build fluid list ──────────────────────────────────────────────────
		fluidList = BuiltInRegistries.FLUID.entrySet().stream()
				.filter(e -> e.getValue() != Fluids.EMPTY && e.getValue().defaultFluidState().isSource())
				.map(e -> e.getKey().location().toString())
				.sorted()
				.collect(Collectors.toList());
		// fluidList is rebuilt on each init from source fluids other than Fluids.EMPTY, as
		// registry ids sorted as strings. The previous selection is kept while still in range and
		// otherwise reset to 0, which is also the value for an empty list.
		if (selectedIndex >= fluidList.size()) selectedIndex = 0;

		// ── Scroll ▲ ▼ ───────────────────────────────────────────────────────
		this.addRenderableWidget(Button.builder(Component.literal("▲"), e -> {
			if (selectedIndex > 0) selectedIndex--;
		}).bounds(this.leftPos + SCROLL_X, this.topPos + LIST_Y - 2, 22, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal("▼"), e -> {
			// The down button sits 36 px below the up button, at topPos+50.
			if (selectedIndex < fluidList.size() - 1) selectedIndex++;
		}).bounds(this.leftPos + SCROLL_X, this.topPos + LIST_Y - 2 + 18 + 18, 22, 20).build());

		// ── Amount step buttons −1000…+1000 ──────────────────────────────────
		int[][] amountDefs = {
			{-1000, 3},
			{ -100, 28},
			{  -10, 53},
			{   -1, 78},
			{    1, 103},
			{   10, 128},
			{  100, 153},
			{ 1000, 178}
		};
		// Each pair is {delta, x offset}. The buttons are 24 px wide at 25 px steps from x 3 to x
		// 178, and positive deltas get a "+" label.
		for (int[] ab : amountDefs) {
			final int delta = ab[0];
			final int bx = ab[1];
			String lbl = delta > 0 ? "+" + delta : String.valueOf(delta);
			this.addRenderableWidget(Button.builder(Component.literal(lbl), e -> {
				// The lower bound is 1: at 1000, the -1000 step gives 0 and stores 1. There is no
				// upper bound.
				fluidAmount = Math.max(1, fluidAmount + delta);
			}).bounds(this.leftPos + bx, this.topPos + AMOUNT_Y, 24, BTN_H).build());
		}

		// Reset button
		this.addRenderableWidget(Button.builder(Component.literal("Reset"), e -> {
			// Restores the same 1000 mB default the field starts with.
			fluidAmount = 1000;
		}).bounds(this.leftPos + 67, this.topPos + AMOUNT_Y + BTN_H + 3, 80, BTN_H).build());

		// ── Create Token button ───────────────────────────────────────────────
		this.addRenderableWidget(Button.builder(Component.literal("Create Token"), e -> {
			// Needed because get(selectedIndex) would throw on an empty list.
			if (fluidList.isEmpty()) return;
			String selected = fluidList.get(selectedIndex);
			// The click both sends id 0 with the fluid id and amount to the server and calls
			// handleButtonAction on the client with the same arguments.
			PacketDistributor.sendToServer(new FluidTokenGUIButtonMessage(0, x, y, z, selected, fluidAmount));
			FluidTokenGUIButtonMessage.handleButtonAction(entity, 0, x, y, z, selected, fluidAmount);
		}).bounds(this.leftPos + 12, this.topPos + AMOUNT_Y + BTN_H + 3 + BTN_H + 5, 188, BTN_H + 4).build());
	}
}
