/*
 * Client screen for the pressing setup, drawing a 201×166 textured panel with one label and three
 * buttons. A heat button cycles a local heatState through 0, 1 and 2 and relabels itself; both
 * save buttons send a PressingGUIButtonMessage carrying the block position, a mode value and
 * heatState to the server and also run its handler on the client. The save-pressing button first
 * checks the menu's slots and stops with a chat message unless exactly one input and one output
 * slot hold items. Menu state updates arriving through updateMenuState change nothing here.
 */
package net.mcreator.customrecipe.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.customrecipe.init.CustomrecipeModScreens;
import net.mcreator.customrecipe.network.PressingGUIButtonMessage;
import net.mcreator.customrecipe.world.inventory.PressingGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class PressingGUIScreen extends AbstractContainerScreen<PressingGUIMenu> implements CustomrecipeModScreens.ScreenAccessor {

    private final Level world;

    private final int x, y, z;

    private final Player entity;

    private boolean menuStateUpdateActive = false;

    private Button button_save_recipe;

    private Button button_heated;

    private Button button_save_pressing;

    // 0 = not heated, 1 = heated, 2 = superheated
    private int heatState = 0;

    public PressingGUIScreen(PressingGUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);

        this.world = container.world;

        this.x = container.x;

        this.y = container.y;

        this.z = container.z;

        this.entity = container.entity;

        this.imageWidth = 201;

        this.imageHeight = 166;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {

        // The flag is set and cleared with nothing between, so incoming updates have no effect on
        // this screen.
        this.menuStateUpdateActive = true;

        this.menuStateUpdateActive = false;
    }

    private static final ResourceLocation texture = ResourceLocation.parse("customrecipe:textures/screens/pressing_gui.png");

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
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {

        guiGraphics.drawString(this.font, Component.translatable("gui.customrecipe.pressing_gui.label_pressing"), 136, 7, -12829636, false);
    }

    /**
     * Any value other than 1 or 2 is shown as "Not Heated".
     */
    private static String heatLabel(int state) { return state == 2 ? "Superheated" : state == 1 ? "Heated" : "Not Heated"; }

    @Override
    public void init() {

        super.init();

        this.button_save_recipe = Button.builder(Component.translatable("gui.customrecipe.pressing_gui.button_save_recipe"), e -> {

            // Sends 1 as the fifth argument, with no slot checks, unlike the save-pressing button,
            // which sends 0.
            PacketDistributor.sendToServer(new PressingGUIButtonMessage(0, this.x, this.y, this.z, 1, this.heatState));

            PressingGUIButtonMessage.handleButtonAction(entity, 0, this.x, this.y, this.z, 1, this.heatState);

        }).bounds(this.leftPos + 10, this.topPos + 61, 82, 20).build();

        this.addRenderableWidget(this.button_save_recipe);

        // The label is built from the current heatState, so when init runs again the button keeps
        // showing the state already chosen; a new screen starts from 0.
        this.button_heated = Button.builder(Component.literal(heatLabel(this.heatState)), e -> {

            // Cycles 0 → 1 → 2 → 0; from 2, (2 + 1) % 3 gives 0.
            this.heatState = (this.heatState + 1) % 3;

            // The text is fixed when the button is built, so it must be replaced by hand after
            // each change.
            this.button_heated.setMessage(Component.literal(heatLabel(this.heatState)));

        }).bounds(this.leftPos + 127, this.topPos + 25, 56, 20).build();

        this.addRenderableWidget(this.button_heated);

        this.button_save_pressing = Button.builder(Component.translatable("gui.customrecipe.pressing_gui.button_save_pressing"), e -> {

            // Slots 0-8 are inputs, 9-12 are outputs
            int _inputCount = 0;

            for (int i = 0; i <= 8; i++) {

                // Counts occupied slots, not item amounts, so a stack of many items still counts
                // as one.
                if (!menu.getSlot(i).getItem().isEmpty())

                    _inputCount++;
            }

            int _outputCount = 0;

            for (int i = 9; i <= 12; i++) {

                if (!menu.getSlot(i).getItem().isEmpty())

                    _outputCount++;
            }

            // Inputs are checked before outputs, so with two inputs and no output only the message
            // "got 2" for inputs appears and nothing is sent.
            if (_inputCount != 1) {

                entity.sendSystemMessage(Component.literal("Pressing: requires exactly 1 input slot filled (got " + _inputCount + ")."));

                return;
            }

            if (_outputCount != 1) {

                entity.sendSystemMessage(Component.literal("Pressing: requires exactly 1 output slot filled (got " + _outputCount + ")."));

                return;
            }

            // Reached only when exactly one input and one output slot are filled.
            PacketDistributor.sendToServer(new PressingGUIButtonMessage(0, this.x, this.y, this.z, 0, this.heatState));

            PressingGUIButtonMessage.handleButtonAction(entity, 0, this.x, this.y, this.z, 0, this.heatState);

        }).bounds(this.leftPos + 100, this.topPos + 61, 93, 20).build();

        this.addRenderableWidget(this.button_save_pressing);
    }
}
