/*
 * Client screen over a DeployingGUIMenu that draws a 260 by 166 background, a title and two
 * right-hand buttons. One button flips a local keep-held flag between two values and relabels
 * itself. The other sends a DeployingGUIButtonMessage to the server with button id 0, the menu's
 * coordinates and that flag, then runs the message's action locally with the menu's player. Escape
 * closes the container.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.DeployingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.DeployingGUIMenu;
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
 * Screen for deploying recipes, with a keep-held-item toggle and a save button that sends it.
 */
public class DeployingGUIScreen extends AbstractContainerScreen<DeployingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Taken from the menu and passed unchanged in every save message.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private Button button_save_recipe;
	private Button button_keep_held_item;
	// 0 = held item is used up, 1 = held item is kept
	private int keepHeldItem = 0;

	public DeployingGUIScreen(DeployingGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Set before super.init so that the centring there uses this panel size.
		this.imageWidth = 260;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/deploying_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		// Tooltips are drawn after the rest so they appear above slots and buttons.
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// White tint and blending give the texture its own colours and alpha. Blending is switched
		// off again so later rendering is unaffected.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is GLFW's Escape key code, and returning true ends handling here.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Panel-relative position with a packed ARGB colour of 0xFF3C3C3C and no shadow.
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.deploying_gui.label_deploying"), 8, 6, -12829636, false);
	}

	/**
	 * Any state other than 1 is labelled "Keep Held: No".
	 */
	private static String keepHeldLabel(int state) { return state == 1 ? "Keep Held: Yes" : "Keep Held: No"; }

	@Override
	public void init() {
		super.init();
		button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.deploying_gui.button_save_recipe"), e -> {
			// The flag is read at click time, so the message carries whatever the toggle shows
			// then. The local call follows the send.
			PacketDistributor.sendToServer(new DeployingGUIButtonMessage(0, x, y, z, this.keepHeldItem));
			DeployingGUIButtonMessage.handleButtonAction(entity, 0, x, y, z, this.keepHeldItem);
		}).bounds(this.leftPos + 180, this.topPos + 8, 74, 20).build();
		this.addRenderableWidget(button_save_recipe);
		// keepHeldItem is kept across re-init, so the label is built from the current state.
		button_keep_held_item = Button.builder(Component.literal(keepHeldLabel(this.keepHeldItem)), e -> {
			// Cycles 0 → 1 → 0.
			this.keepHeldItem = (this.keepHeldItem + 1) % 2;
			// Relabels at once. From 1, (1 + 1) % 2 gives 0, so the label goes back to Keep Held:
			// No.
			button_keep_held_item.setMessage(Component.literal(keepHeldLabel(this.keepHeldItem)));
		}).bounds(this.leftPos + 180, this.topPos + 32, 74, 20).build();
		// The toggle sits 24 pixels below the save button: 20 for the button's height and a
		// 4-pixel gap.
		this.addRenderableWidget(button_keep_held_item);
	}
}
