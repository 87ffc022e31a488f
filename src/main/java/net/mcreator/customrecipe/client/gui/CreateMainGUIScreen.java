/*
 * Client screen for a menu of eleven buttons, each picking one recipe type by index. The
 * constructor copies the block position and player from CreateMainGUIMenu. init lays the buttons
 * out in columns relative to leftPos/topPos. Each click sends a CreateMainGUIButtonMessage to the
 * server and also runs CreateMainGUIButtonMessage.handleButtonAction on the client, with the same
 * index and position. renderBg draws the panel texture, render adds slot tooltips over the base
 * container drawing, and updateMenuState restores no state.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.CreateMainGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.CreateMainGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class CreateMainGUIScreen extends AbstractContainerScreen<CreateMainGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	/**
	 * Block position the menu was opened at, passed unchanged in every button message so the
	 * server and client handlers act on the same spot.
	 */
	private final int x, y, z;
	/**
	 * Player that opened the menu, handed to the client-side handleButtonAction call.
	 */
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private Button button_mixing;
	private Button button_crushing;
	private Button button_pressing;
	private Button button_milling;
	private Button button_mechanical_crafting;
	private Button button_bulking;
	private Button button_cutting;
	private Button button_emptying;
	private Button button_filling;
	private Button button_deploying;
	private Button button_polishing;

	public CreateMainGUIScreen(CreateMainGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Panel size in pixels, which the base class uses to centre leftPos/topPos. renderBg also
		// declares the texture with this same 176×166 size.
		this.imageWidth = 176;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		// Nothing on this screen is restored from incoming state, so the guard flag is raised and
		// lowered with no work between.
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	/**
	 * Panel background in the customrecipe namespace. Its size as declared in renderBg must match
	 * the image file for a 1:1 draw.
	 */
	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/create_main_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super.render draws the background, widgets and slots. Tooltips are drawn last so they
		// sit above all of them.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// Resets the tint to opaque white so a colour left by earlier rendering does not tint the
		// panel. Enables blending so transparent texture pixels show what is behind.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Draws the whole texture at panel size. Because the texture width and height equal
		// imageWidth/imageHeight, u 0..176 and v 0..166 cover the entire file.
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		// Blending is switched off again so later draws start from the default state.
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Key code 256 is consumed here: the player's closeContainer is called, and returning true
		// keeps super.keyPressed from handling the key as well.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void init() {
		// super.init computes leftPos and topPos, so it must run before the button bounds below
		// use them.
		super.init();
		// Each button's index (0 for mixing through 10 for polishing) is its action id. The same
		// id goes to the server packet and to the local handleButtonAction call, so the two must
		// stay in step. For example, crushing sends 1 and sits at leftPos+6, topPos+34 with size
		// 67×20.
		button_mixing = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_mxing"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(0, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).bounds(this.leftPos + 6, this.topPos + 7, 51, 20).build();
		this.addRenderableWidget(button_mixing);
		button_crushing = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_crushing"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(1, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).bounds(this.leftPos + 6, this.topPos + 34, 67, 20).build();
		this.addRenderableWidget(button_crushing);
		button_pressing = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_pressing"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(2, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 2, x, y, z);
		}).bounds(this.leftPos + 6, this.topPos + 61, 67, 20).build();
		this.addRenderableWidget(button_pressing);
		button_milling = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_milling"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(3, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 3, x, y, z);
		}).bounds(this.leftPos + 6, this.topPos + 88, 61, 20).build();
		this.addRenderableWidget(button_milling);
		button_mechanical_crafting = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_mechanical_crafting"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(4, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 4, x, y, z);
		}).bounds(this.leftPos + 6, this.topPos + 115, 124, 20).build();
		this.addRenderableWidget(button_mechanical_crafting);
		// The right-hand column starts here: bulking sits beside mixing at x offset 60, and the
		// next three buttons sit at x offset 78.
		button_bulking = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_bulking"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(5, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 5, x, y, z);
		}).bounds(this.leftPos + 60, this.topPos + 7, 61, 20).build();
		this.addRenderableWidget(button_bulking);
		button_cutting = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_cutting"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(6, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 6, x, y, z);
		}).bounds(this.leftPos + 78, this.topPos + 34, 61, 20).build();
		this.addRenderableWidget(button_cutting);
		button_emptying = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_emptying"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(7, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 7, x, y, z);
		}).bounds(this.leftPos + 78, this.topPos + 61, 67, 20).build();
		this.addRenderableWidget(button_emptying);
		button_filling = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_filling"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(8, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 8, x, y, z);
		}).bounds(this.leftPos + 78, this.topPos + 88, 61, 20).build();
		this.addRenderableWidget(button_filling);
		// The bottom row at y offset 142 holds deploying on the left and polishing at x offset 87.
		button_deploying = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_deploying"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(9, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 9, x, y, z);
		}).bounds(this.leftPos + 6, this.topPos + 142, 72, 20).build();
		this.addRenderableWidget(button_deploying);
		button_polishing = Button.builder(Component.translatable("gui.customrecipe.create_main_gui.button_polishing"), e -> {
			PacketDistributor.sendToServer(new CreateMainGUIButtonMessage(10, x, y, z));
			CreateMainGUIButtonMessage.handleButtonAction(entity, 10, x, y, z);
		}).bounds(this.leftPos + 87, this.topPos + 142, 72, 20).build();
		this.addRenderableWidget(button_polishing);
	}
}
