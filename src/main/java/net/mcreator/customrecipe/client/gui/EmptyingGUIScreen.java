/*
 * Client screen over an EmptyingGUIMenu. It draws a 260 by 166 background and a title, closes on
 * Escape, and has a single button. That button sends an EmptyingGUIButtonMessage with button id 0
 * and the menu's coordinates to the server, then runs that message's action locally with the
 * menu's player.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.EmptyingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.EmptyingGUIMenu;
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
 * Screen for emptying recipes, with one save button.
 */
public class EmptyingGUIScreen extends AbstractContainerScreen<EmptyingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Menu coordinates, sent unchanged with each save message.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private Button button_save_recipe;

	public EmptyingGUIScreen(EmptyingGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Assigned before super.init, which centres the panel from these values.
		this.imageWidth = 260;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	/**
	 * The translation keys in this screen share this path's emplyting_gui spelling.
	 */
	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/emplyting_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		// Tooltips are rendered last so nothing covers them.
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// An opaque white tint and blending keep the texture's own colours and transparency.
		// Blending is turned off afterwards.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is GLFW's Escape key code. The container is closed through the player.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Relative to the panel corner, in packed ARGB 0xFF3C3C3C without a shadow.
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.emplyting_gui.label_emptying"), 8, 6, -12829636, false);
	}

	@Override
	public void init() {
		super.init();
		button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.emplyting_gui.button_save_recipe"), e -> {
			// The send comes first, then the same action runs locally.
			PacketDistributor.sendToServer(new EmptyingGUIButtonMessage(0, x, y, z));
			EmptyingGUIButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).bounds(this.leftPos + 180, this.topPos + 8, 74, 20).build();
		this.addRenderableWidget(button_save_recipe);
	}
}
