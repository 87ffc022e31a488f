/*
 * Client screen for the milling setup, drawing a 180×200 textured panel with three labels, four
 * 0–100 chance sliders and a save button. Each slider reports its value to the menu through
 * sendMenuStateUpdate when it is built in init and whenever it moves, while updateMenuState pushes
 * values from the menu back into the sliders. The menuStateUpdateActive flag is shared by those
 * two paths so that a value being applied from the menu is not reported straight back. Pressing
 * save reads all four sliders as whole numbers and sends them with the block position in a
 * MillingGUIButtonMessage to the server, then runs the same handler on the client.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.MillingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.MillingGUIMenu;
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

public class MillingGUIScreen extends AbstractContainerScreen<MillingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {

    private final Level world;

    /**
     * Block coordinates taken from the menu; the only use here is as the position in the save
     * message.
     */
    private final int x, y, z;

    private final Player entity;

    /**
     * True only while updateMenuState is writing into the sliders; every slider callback and the
     * init-time reports check it and stay silent while it is set.
     */
    private boolean menuStateUpdateActive = false;

    private Button button_save_recipe;

    /**
     * On screen Chance3 sits above Chance4 (topPos + 69 against + 96), even though Chance4 is
     * declared and built first.
     */
    private ExtendedSlider Chance1;

    private ExtendedSlider Chance2;

    private ExtendedSlider Chance4;

    private ExtendedSlider Chance3;

    public MillingGUIScreen(MillingGUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);

        this.world = container.world;

        this.x = container.x;

        this.y = container.y;

        this.z = container.z;

        this.entity = container.entity;

        // The blit in renderBg passes these same sizes as the texture size, so the whole image is
        // drawn once at 1:1.
        this.imageWidth = 180;

        this.imageHeight = 200;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {

        // Set before any setValue call so that a slider callback triggered by the change sees the
        // flag and does not send the value back to the menu.
        this.menuStateUpdateActive = true;

        // Only numeric updates of element type 2, the same type the sliders send, are applied; an
        // unknown name or a non-number is ignored. For example ("Chance3", 40) sets Chance3 to
        // 40.0.
        if (elementType == 2 && elementState instanceof Number n) {

            if (name.equals("Chance1")) {

                this.Chance1.setValue(n.doubleValue());

            } else if (name.equals("Chance2")) {

                this.Chance2.setValue(n.doubleValue());

            } else if (name.equals("Chance4")) {

                this.Chance4.setValue(n.doubleValue());

            } else if (name.equals("Chance3")) {

                this.Chance3.setValue(n.doubleValue());
            }
        }

        this.menuStateUpdateActive = false;
    }

    private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/milling_gui.png");

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        this.renderTooltip(guiGraphics, mouseX, mouseY);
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
    public boolean keyPressed(int key, int scanCode, int modifiers) {

        // Escape closes the container
        if (key == 256) {

            this.minecraft.player.closeContainer();

            return true;
        }

        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {

        // While the left button drags a focused widget, the drag goes straight to that widget, so
        // a slider keeps following the mouse after the cursor leaves its bounds; all other drags
        // take the default path.
        return this.getFocused() != null && this.isDragging() && button == 0 ? this.getFocused().mouseDragged(mouseX, mouseY, button, dragX, dragY) : super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {

        // Label positions are relative to the panel's top-left corner, since the container screen
        // draws labels translated to leftPos and topPos.
        guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.milling_gui.label_milling"), 8, 6, -12829636, false);

        guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.milling_gui.label_sliders_are"), 8, 51, -12829636, false);

        guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.milling_gui.label_chance_modifiers"), 8, 60, -12829636, false);
    }

    @Override
    public void init() {

        super.init();

        // Widgets are created in init rather than the constructor because their bounds depend on
        // leftPos and topPos, which super.init computes.
        this.button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.milling_gui.button_save_recipe"), e -> {

            // The cast truncates, but with a step of 1 and zero decimal places each slider holds
            // whole values, so 37.0 becomes 37.
            int c1 = (int) this.Chance1.getValue();

            int c2 = (int) this.Chance2.getValue();

            int c3 = (int) this.Chance3.getValue();

            int c4 = (int) this.Chance4.getValue();

            // Values go in the order c1, c2, c3, c4, which is the slider numbering and not the
            // order the sliders are built in.
            PacketDistributor.sendToServer(new MillingGUIButtonMessage(0, this.x, this.y, this.z, c1, c2, c3, c4));

            // The same action with the same values is also run on the client right after the
            // packet is sent.
            MillingGUIButtonMessage.handleButtonAction(entity, 0, this.x, this.y, this.z, c1, c2, c3, c4);

        }).bounds(this.leftPos + 3, this.topPos + 96, 82, 20).build();

        this.addRenderableWidget(this.button_save_recipe);

        // The arguments give a range of 0 to 100, a starting value of 5, a step of 1, no decimal
        // places and a drawn value string.
        this.Chance1 = new ExtendedSlider(this.leftPos + 116, this.topPos + 15, 51, 20, Component.translatable("gui.customrecipe.milling_gui.Chance1_prefix"), Component.translatable("gui.customrecipe.milling_gui.Chance1_suffix"), 0, 100, 5, 1, 0, true) {

            @Override
            protected void applyValue() {

                // Reports each user change under the name "Chance1" unless the change came from
                // updateMenuState.
                if (!MillingGUIScreen.this.menuStateUpdateActive)

                    menu.sendMenuStateUpdate(MillingGUIScreen.this.entity, 2, "Chance1", getValue(), false);
            }
        };

        this.addRenderableWidget(this.Chance1);

        // Every run of init, such as after a resize, builds a new slider starting at 5 and reports
        // that value, replacing whatever the menu held before.
        if (!this.menuStateUpdateActive)

            menu.sendMenuStateUpdate(this.entity, 2, "Chance1", this.Chance1.getValue(), false);

        this.Chance2 = new ExtendedSlider(this.leftPos + 116, this.topPos + 42, 51, 20, Component.translatable("gui.customrecipe.milling_gui.Chance2_prefix"), Component.translatable("gui.customrecipe.milling_gui.Chance2_suffix"), 0, 100, 5, 1, 0, true) {

            @Override
            protected void applyValue() {

                if (!MillingGUIScreen.this.menuStateUpdateActive)

                    menu.sendMenuStateUpdate(MillingGUIScreen.this.entity, 2, "Chance2", getValue(), false);
            }
        };

        this.addRenderableWidget(this.Chance2);

        if (!this.menuStateUpdateActive)

            menu.sendMenuStateUpdate(this.entity, 2, "Chance2", this.Chance2.getValue(), false);

        this.Chance4 = new ExtendedSlider(this.leftPos + 116, this.topPos + 96, 51, 20, Component.translatable("gui.customrecipe.milling_gui.Chance4_prefix"), Component.translatable("gui.customrecipe.milling_gui.Chance4_suffix"), 0, 100, 5, 1, 0, true) {

            @Override
            protected void applyValue() {

                if (!MillingGUIScreen.this.menuStateUpdateActive)

                    menu.sendMenuStateUpdate(MillingGUIScreen.this.entity, 2, "Chance4", getValue(), false);
            }
        };

        this.addRenderableWidget(this.Chance4);

        if (!this.menuStateUpdateActive)

            menu.sendMenuStateUpdate(this.entity, 2, "Chance4", this.Chance4.getValue(), false);

        this.Chance3 = new ExtendedSlider(this.leftPos + 116, this.topPos + 69, 51, 20, Component.translatable("gui.customrecipe.milling_gui.Chance3_prefix"), Component.translatable("gui.customrecipe.milling_gui.Chance3_suffix"), 0, 100, 5, 1, 0, true) {

            @Override
            protected void applyValue() {

                if (!MillingGUIScreen.this.menuStateUpdateActive)

                    menu.sendMenuStateUpdate(MillingGUIScreen.this.entity, 2, "Chance3", getValue(), false);
            }
        };

        this.addRenderableWidget(this.Chance3);

        if (!this.menuStateUpdateActive)

            menu.sendMenuStateUpdate(this.entity, 2, "Chance3", this.Chance3.getValue(), false);
    }
}
