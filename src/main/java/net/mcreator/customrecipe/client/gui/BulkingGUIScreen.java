/*
 * Client screen over a BulkingGUIMenu that draws a 260 by 166 background, a title and two buttons
 * stacked on the right. One button cycles a local bulk type through four values and relabels
 * itself. The other sends a BulkingGUIButtonMessage to the server carrying button id 0, the menu's
 * coordinates and that type, then runs the message's action on the client with the menu's player.
 * Escape closes the container.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.BulkingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.BulkingGUIMenu;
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
 * Screen for bulk processing recipes, with a four-way type toggle and a save button that sends the type.
 */
public class BulkingGUIScreen extends AbstractContainerScreen<BulkingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Copied from the menu and sent unchanged with every save message.
	 */
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private Button button_save_recipe;
	private Button button_bulk_type;
	// 0 = blasting, 1 = smoking, 2 = washing, 3 = haunting
	private int bulkType = 0;

	public BulkingGUIScreen(BulkingGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These replace the base class's panel size before super.init centres the panel from them.
		this.imageWidth = 260;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/bulking_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Tooltips are drawn after everything else so they sit on top of the slots and buttons.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// The tint is reset to opaque white and blending is turned on so the texture's alpha is
		// honoured. Blending is turned off afterwards so later drawing is not affected.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// 256 is GLFW's Escape key code. The container is closed through the player, and returning
		// true keeps the key from reaching the base handler.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Coordinates are relative to the panel's top-left corner. The colour is packed ARGB
		// 0xFF3C3C3C, and false turns off the text shadow.
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.bulking_gui.label_bulking"), 8, 6, -12829636, false);
	}

	/**
	 * Any state other than 1, 2 or 3 is labelled "Blasting".
	 */
	private static String bulkTypeLabel(int state) { return state == 3 ? "Haunting" : state == 2 ? "Washing" : state == 1 ? "Smoking" : "Blasting"; }

	@Override
	public void init() {
		super.init();
		button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.bulking_gui.button_save_recipe"), e -> {
			// The packet goes out first, and then the same action also runs here at once with
			// whatever bulkType is current when the button is clicked.
			PacketDistributor.sendToServer(new BulkingGUIButtonMessage(0, x, y, z, this.bulkType));
			BulkingGUIButtonMessage.handleButtonAction(entity, 0, x, y, z, this.bulkType);
		}).bounds(this.leftPos + 180, this.topPos + 8, 74, 20).build();
		this.addRenderableWidget(button_save_recipe);
		// bulkType is kept across re-init, so the label is built from the current state.
		button_bulk_type = Button.builder(Component.literal(bulkTypeLabel(this.bulkType)), e -> {
			// Cycles 0 → 1 → 2 → 3 → 0.
			this.bulkType = (this.bulkType + 1) % 4;
			// Without setMessage the label would show the old type until the next init. For
			// example, from 3 the step (3 + 1) % 4 gives 0, and the label returns to Blasting.
			button_bulk_type.setMessage(Component.literal(bulkTypeLabel(this.bulkType)));
		}).bounds(this.leftPos + 180, this.topPos + 32, 74, 20).build();
		this.addRenderableWidget(button_bulk_type);
	}
}
