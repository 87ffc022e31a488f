/*
 * Client screen for entering a crushing recipe, with four percentage sliders for output chances, a
 * processing-time slider and a save button. Slider values are kept in the menu through
 * menu.sendMenuStateUpdate. Each value is sent once as its slider is created in init, and again
 * whenever that slider applies a new value. updateMenuState writes incoming values back into the
 * sliders while the menuStateUpdateActive guard is raised, so they are not sent straight back. The
 * save button reads all five sliders as ints and sends them with index 0 in a
 * CrushingGUIButtonMessage to the server, also running its handleButtonAction locally.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.CrushingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.CrushingGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;
import net.neoforged.neoforge.network.PacketDistributor;

public class CrushingGUIScreen extends AbstractContainerScreen<CrushingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * True only while updateMenuState is setting slider values. Every applyValue override and
	 * every initial send in init checks it, so a value arriving from the menu is not echoed back
	 * as a new update.
	 */
	private boolean menuStateUpdateActive = false;
	private Button button_save_recipe;
	private ExtendedSlider Chance1;
	private ExtendedSlider Chance2;
	private ExtendedSlider Chance3;
	private ExtendedSlider Chance4;
	private ExtendedSlider processingTime;

	public CrushingGUIScreen(CrushingGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Wider than the 176-pixel default so the captions at x 131–140 and the save button at x
		// 167 fit. renderBg declares the texture as 300×166.
		this.imageWidth = 300;
		this.imageHeight = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		// Type 2 is the code this screen uses for sliders in sendMenuStateUpdate. Other types,
		// non-numeric state and unknown names are ignored. The slider fields are created in init,
		// so this relies on init having run. For example, (2, "Chance3", 75) moves Chance3 to 75.
		if (elementType == 2 && elementState instanceof Number number) {
			if (name.equals("Chance1"))
				Chance1.setValue(number.doubleValue());
			else if (name.equals("Chance2"))
				Chance2.setValue(number.doubleValue());
			else if (name.equals("Chance3"))
				Chance3.setValue(number.doubleValue());
			else if (name.equals("Chance4"))
				Chance4.setValue(number.doubleValue());
			else if (name.equals("processingTime"))
				processingTime.setValue(number.doubleValue());
		}
		menuStateUpdateActive = false;
	}

	private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/crushing_gui.png");

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super.render draws the background, the sliders, the button and the labels, and the slot
		// tooltip is drawn after them so it is on top.
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// Resets the tint to white and enables blending for the texture's transparency, then
		// switches blending off again once the panel is drawn.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean keyPressed(int key, int b, int c) {
		// Key code 256 closes the container through the player and returns true so
		// super.keyPressed does not also handle it.
		if (key == 256) {
			this.minecraft.player.closeContainer();
			return true;
		}
		return super.keyPressed(key, b, c);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// While the left button drags a focused widget, the drag goes straight to that widget.
		// This keeps a slider following the pointer rather than passing the event to the
		// container's slot-drag handling.
		if (getFocused() != null && isDragging() && button == 0)
			return getFocused().mouseDragged(mouseX, mouseY, button, dragX, dragY);
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Positions are relative to the panel's top-left corner, colours are ARGB ints, and false
		// turns off the text shadow.
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_crushing"), 131, 7, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_sliders_represent_percentage_cha"), 140, 25, -65536, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_chance_of_the_output"), 140, 34, -65536, false);
		// The processing-time caption is split over y 142 and 151, beside the processingTime
		// slider at y 142.
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_processing"), 5, 142, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_time"), 5, 151, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_in"), 14, 16, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_out"), 41, 16, -12829636, false);
		guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.crushing_gui.label_chance"), 68, 16, -12829636, false);
	}

	@Override
	public void init() {
		super.init();
		// Slider values are doubles, so the casts truncate. With step 1 and precision 0 they
		// already hold whole numbers, so 73.0 becomes 73. Index 0 and the five values go to the
		// server and to the local handler in the same order.
		button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.crushing_gui.button_save_recipe"), e -> {
			int c1 = (int) Chance1.getValue();
			int c2 = (int) Chance2.getValue();
			int c3 = (int) Chance3.getValue();
			int c4 = (int) Chance4.getValue();
			int pt = (int) processingTime.getValue();
			PacketDistributor.sendToServer(new CrushingGUIButtonMessage(0, x, y, z, c1, c2, c3, c4, pt));
			CrushingGUIButtonMessage.handleButtonAction(entity, 0, x, y, z, c1, c2, c3, c4, pt);
		}).bounds(this.leftPos + 167, this.topPos + 52, 82, 20).build();
		this.addRenderableWidget(button_save_recipe);
		// ExtendedSlider arguments are the position, a 51×20 size, prefix and suffix text, a range
		// of 0 to 100, a start of 50, step 1, 0 decimals, and true to draw the value text.
		// applyValue is overridden to push the slider's current value to the menu under the guard.
		Chance1 = new ExtendedSlider(this.leftPos + 68, this.topPos + 34, 51, 20, Component.translatable("gui.customrecipe.crushing_gui.Chance1_prefix"), Component.translatable("gui.customrecipe.crushing_gui.Chance1_suffix"), 0, 100, 50, 1, 0, true) {
			@Override
			protected void applyValue() {
				if (!menuStateUpdateActive)
					menu.sendMenuStateUpdate(entity, 2, "Chance1", getValue(), false);
			}
		};
		this.addRenderableWidget(Chance1);
		// Sends the starting value right away, so the menu holds 50 for Chance1 even if the player
		// never moves the slider.
		if (!menuStateUpdateActive)
			menu.sendMenuStateUpdate(entity, 2, "Chance1", Chance1.getValue(), false);
		Chance2 = new ExtendedSlider(this.leftPos + 68, this.topPos + 61, 51, 20, Component.translatable("gui.customrecipe.crushing_gui.Chance2_prefix"), Component.translatable("gui.customrecipe.crushing_gui.Chance2_suffix"), 0, 100, 50, 1, 0, true) {
			@Override
			protected void applyValue() {
				if (!menuStateUpdateActive)
					menu.sendMenuStateUpdate(entity, 2, "Chance2", getValue(), false);
			}
		};
		this.addRenderableWidget(Chance2);
		if (!menuStateUpdateActive)
			menu.sendMenuStateUpdate(entity, 2, "Chance2", Chance2.getValue(), false);
		Chance3 = new ExtendedSlider(this.leftPos + 68, this.topPos + 88, 51, 20, Component.translatable("gui.customrecipe.crushing_gui.Chance3_prefix"), Component.translatable("gui.customrecipe.crushing_gui.Chance3_suffix"), 0, 100, 50, 1, 0, true) {
			@Override
			protected void applyValue() {
				if (!menuStateUpdateActive)
					menu.sendMenuStateUpdate(entity, 2, "Chance3", getValue(), false);
			}
		};
		this.addRenderableWidget(Chance3);
		if (!menuStateUpdateActive)
			menu.sendMenuStateUpdate(entity, 2, "Chance3", Chance3.getValue(), false);
		Chance4 = new ExtendedSlider(this.leftPos + 68, this.topPos + 115, 51, 20, Component.translatable("gui.customrecipe.crushing_gui.Chance4_prefix"), Component.translatable("gui.customrecipe.crushing_gui.Chance4_suffix"), 0, 100, 50, 1, 0, true) {
			@Override
			protected void applyValue() {
				if (!menuStateUpdateActive)
					menu.sendMenuStateUpdate(entity, 2, "Chance4", getValue(), false);
			}
		};
		this.addRenderableWidget(Chance4);
		if (!menuStateUpdateActive)
			menu.sendMenuStateUpdate(entity, 2, "Chance4", Chance4.getValue(), false);
		// Processing time ranges from 0 to 2000 with a start of 200 and a width of 56 pixels. It
		// uses the same step and precision as the chance sliders.
		processingTime = new ExtendedSlider(this.leftPos + 68, this.topPos + 142, 56, 20, Component.translatable("gui.customrecipe.crushing_gui.processingTime_prefix"), Component.translatable("gui.customrecipe.crushing_gui.processingTime_suffix"), 0, 2000, 200, 1, 0, true) {
			@Override
			protected void applyValue() {
				if (!menuStateUpdateActive)
					menu.sendMenuStateUpdate(entity, 2, "processingTime", getValue(), false);
			}
		};
		this.addRenderableWidget(processingTime);
		// Last initial send; after this the menu has received all five starting values.
		if (!menuStateUpdateActive)
			menu.sendMenuStateUpdate(entity, 2, "processingTime", processingTime.getValue(), false);
	}
}
