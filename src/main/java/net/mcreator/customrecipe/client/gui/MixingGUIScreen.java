/*
 * Client screen over a MixingGUIMenu that draws a 260 by 166 background, a title and two
 * right-hand buttons. One button cycles a local heat state through three values and relabels
 * itself. The other sends a MixingGUIButtonMessage with button id 0, the menu's coordinates and
 * that state to the server, then runs the message's action locally with the menu's player. Escape
 * closes the container.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.MixingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.MixingGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Screen for mixing recipes, with a three-way heat toggle and a save button that sends the heat state.
 */
public class MixingGUIScreen extends AbstractContainerScreen<MixingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Copied from the menu and passed unchanged with every save message.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private Button button_save_recipe;
	private Button button_heated;
	// 0 = not heated, 1 = heated, 2 = superheated
	private int heatState = 0;

	public MixingGUIScreen(MixingGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Set before super.init so the panel is centred at this size.
		this.imageWidth = 260;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/mixing_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		// Tooltips are drawn after the rest so they stay on top.
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// Opaque white tint and blending let the texture's alpha show. The later disable keeps
		// this from leaking into other drawing.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is GLFW's Escape key code, and returning true stops further handling.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Relative to the panel corner, in packed ARGB 0xFF3C3C3C with no shadow.
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.mixing_gui.label_mixing"), 8, 6, -12829636, false);
	}

	/**
	 * Any state other than 1 or 2 is labelled "Not Heated".
	 */
	private static String heatLabel(int state) { return state == 2 ? "Superheated" : state == 1 ? "Heated" : "Not Heated"; }

	@Override
	public void init() {
		super.init();
		button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.mixing_gui.button_save_recipe"), e -> {
			// heatState is read when the button is clicked, so the message matches the toggle's
			// current label.
			PacketDistributor.sendToServer(new MixingGUIButtonMessage(0, x, y, z, this.heatState));
			MixingGUIButtonMessage.handleButtonAction(entity, 0, x, y, z, this.heatState);
		}).bounds(this.leftPos + 180, this.topPos + 8, 74, 20).build();
		this.addRenderableWidget(button_save_recipe);
		// heatState is kept across re-init, so the label is built from the current state.
		button_heated = Button.builder(Component.literal(heatLabel(this.heatState)), e -> {
			// Cycles 0 → 1 → 2 → 0.
			this.heatState = (this.heatState + 1) % 3;
			// Relabels immediately. From 2, (2 + 1) % 3 gives 0, so the label goes back to Not
			// Heated.
			button_heated.setMessage(Component.literal(heatLabel(this.heatState)));
		}).bounds(this.leftPos + 180, this.topPos + 32, 74, 20).build();
		// The toggle is 24 pixels below the save button: 20 for the button height and a 4-pixel
		// gap.
		this.addRenderableWidget(button_heated);
	}
}
