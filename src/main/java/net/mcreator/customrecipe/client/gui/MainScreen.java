/*
 * Client-side container screen showing a fixed layout of buttons over a 400 by 166 background
 * texture. Each working button sends a MainButtonMessage with its id and the menu's x, y, z to the
 * server and at once calls MainButtonMessage.handleButtonAction with the same values on the
 * client. The other five buttons are drawn but their handlers do nothing. All buttons are created
 * in init(), so their bounds follow leftPos and topPos each time the screen is laid out.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.MainButtonMessage;
import net.mcreator.customrecipe.world.inventory.MainMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class MainScreen extends AbstractContainerScreen<MainMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	/**
	 * Each button field is assigned and added as a widget in init. They stay null until the first
	 * init.
	 */
	private Button button_3x3;
	private Button button_2x2;
	private Button button_farmers_delight;
	private Button button_create;
	private Button button_forbidden_arcanus;
	private Button button_ars_nouveau;
	private Button button_twilight_forest;
	private Button button_smelting;
	private Button button_fluid_token;
	private Button button_browse_recipes;
	private Button button_mekanism;
	private Button button_remove_recipe;
	private Button button_tags;

	public MainScreen(MainMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// The menu's world, position and player are copied here so the button handlers can pass x,
		// y, z and entity to MainButtonMessage.
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The same size serves as the panel bounds and as the texture size given to blit.
		this.imageWidth = 400;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/main.png");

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
		// Because the region and the texture size are both imageWidth by imageHeight, the whole
		// texture is drawn once at 1:1.
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Key code 256 closes the container and returns true so super does not handle it. Other
		// keys go to the base screen.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	/**
	 * The empty override draws no title or inventory label over the background; all visible text
	 * comes from the button labels.
	 */
	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void init() {
		// super.init() sets leftPos and topPos, which every button's bounds below depend on.
		super.init();
		// Button ids follow the order of the Button fields: 3x3 is 0, 2x2 1, create 3, smelting 7,
		// fluid token 8, browse 9, remove 11, tags 12. Buttons with empty handlers keep their places in
		// that count, so the ids are not consecutive.
		button_3x3 = Button.builder(Component.translatable("gui.customrecipe.main.button_3x3"), e -> {
			// The button's id goes both to the server and to the local handler, so both sides act
			// on the same value.
			PacketDistributor.sendToServer(new MainButtonMessage(0, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).bounds(this.leftPos + 10, this.topPos + 7, 40, 20).build();
		this.addRenderableWidget(button_3x3);
		button_2x2 = Button.builder(Component.translatable("gui.customrecipe.main.button_2x2"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(1, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).bounds(this.leftPos + 55, this.topPos + 7, 40, 20).build();
		this.addRenderableWidget(button_2x2);
		// The left column sits at x 10 with rows at y 7, 34, 61, 88, 115 and 142, 27 px apart.
		// Wider rows share a line with buttons further right.
		button_farmers_delight = Button.builder(Component.translatable("gui.customrecipe.main.button_farmers_delight"), e -> {
		}).bounds(this.leftPos + 10, this.topPos + 61, 108, 20).build();
		this.addRenderableWidget(button_farmers_delight);
		button_create = Button.builder(Component.translatable("gui.customrecipe.main.button_create"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(3, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 3, x, y, z);
		}).bounds(this.leftPos + 10, this.topPos + 34, 56, 20).build();
		this.addRenderableWidget(button_create);
		button_forbidden_arcanus = Button.builder(Component.translatable("gui.customrecipe.main.button_forbidden_arcanus"), e -> {
		}).bounds(this.leftPos + 10, this.topPos + 88, 124, 20).build();
		this.addRenderableWidget(button_forbidden_arcanus);
		button_ars_nouveau = Button.builder(Component.translatable("gui.customrecipe.main.button_ars_nouveau"), e -> {
		}).bounds(this.leftPos + 73, this.topPos + 34, 82, 20).build();
		this.addRenderableWidget(button_ars_nouveau);
		button_twilight_forest = Button.builder(Component.translatable("gui.customrecipe.main.button_twighlight_forest"), e -> {
		}).bounds(this.leftPos + 10, this.topPos + 115, 114, 20).build();
		this.addRenderableWidget(button_twilight_forest);
		button_smelting = Button.builder(Component.translatable("gui.customrecipe.main.button_smelting"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(7, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 7, x, y, z);
		}).bounds(this.leftPos + 100, this.topPos + 7, 67, 20).build();
		this.addRenderableWidget(button_smelting);
		// The right-hand group starts at x 289 and uses the same row heights of 7, 34 and 61.
		button_fluid_token = Button.builder(Component.translatable("gui.customrecipe.main.button_fluid_token"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(8, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 8, x, y, z);
		}).bounds(this.leftPos + 289, this.topPos + 7, 82, 20).build();
		this.addRenderableWidget(button_fluid_token);
		button_browse_recipes = Button.builder(Component.translatable("gui.customrecipe.main.button_browse_recipes"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(9, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 9, x, y, z);
		}).bounds(this.leftPos + 289, this.topPos + 34, 98, 20).build();
		this.addRenderableWidget(button_browse_recipes);
		button_mekanism = Button.builder(Component.translatable("gui.customrecipe.main.button_mekanism"), e -> {
		}).bounds(this.leftPos + 10, this.topPos + 142, 67, 20).build();
		this.addRenderableWidget(button_mekanism);
		button_remove_recipe = Button.builder(Component.translatable("gui.customrecipe.main.button_remove_recipe"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(11, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 11, x, y, z);
		}).bounds(this.leftPos + 289, this.topPos + 61, 93, 20).build();
		this.addRenderableWidget(button_remove_recipe);
		button_tags = Button.builder(Component.translatable("gui.customrecipe.main.button_tags"), e -> {
			PacketDistributor.sendToServer(new MainButtonMessage(12, x, y, z));
			MainButtonMessage.handleButtonAction(entity, 12, x, y, z);
		}).bounds(this.leftPos + 82, this.topPos + 142, 46, 20).build();
		// Tags shares the bottom row with mekanism, 5 px to its right, at x 82.
		this.addRenderableWidget(button_tags);
	}
}
