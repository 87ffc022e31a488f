/*
 * Binds each menu type from CustomrecipeModMenus to the client screen class that draws it, and
 * declares the hook that screens use to receive menu state changes. The class subscribes on the
 * client distribution only, so a dedicated server never loads these screen classes. clientLoad
 * runs when the game fires RegisterMenuScreensEvent, by which point the menu holders are
 * registered and get() on them is valid. When the client is told to open a menu of one of these
 * types, the factory registered here builds the matching screen.
 */
package net.mcreator.customrecipe.init;

import net.mcreator.customrecipe.client.gui.BulkingGUIScreen;
import net.mcreator.customrecipe.client.gui.CreateMainGUIScreen;
import net.mcreator.customrecipe.client.gui.CrushingGUIScreen;
import net.mcreator.customrecipe.client.gui.CuttingGUIScreen;
import net.mcreator.customrecipe.client.gui.DeleteGUIScreen;
import net.mcreator.customrecipe.client.gui.DeployingGUIScreen;
import net.mcreator.customrecipe.client.gui.EmptyingGUIScreen;
import net.mcreator.customrecipe.client.gui.FillingGUIScreen;
import net.mcreator.customrecipe.client.gui.FluidTokenGUIScreen;
import net.mcreator.customrecipe.client.gui.MainScreen;
import net.mcreator.customrecipe.client.gui.MechanicalCraftingGUIScreen;
import net.mcreator.customrecipe.client.gui.MillingGUIScreen;
import net.mcreator.customrecipe.client.gui.MixingGUIScreen;
import net.mcreator.customrecipe.client.gui.PressingGUIScreen;
import net.mcreator.customrecipe.client.gui.RecipeBrowserGUIScreen;
import net.mcreator.customrecipe.client.gui.RemovalGUIScreen;
import net.mcreator.customrecipe.client.gui.SandpaperPolishingGUIScreen;
import net.mcreator.customrecipe.client.gui.SmeltingGUIScreen;
import net.mcreator.customrecipe.client.gui.TagsScreen;
import net.mcreator.customrecipe.client.gui.ThreebythreeScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(Dist.CLIENT)
public class CustomrecipeModScreens {
	/**
	 * Each call pairs one menu type with its screen constructor. A menu type left out here could
	 * still be opened on the server but would have no screen to show on the client.
	 */
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(CustomrecipeModMenus.MAIN.get(), MainScreen::new);
		event.register(CustomrecipeModMenus.THREEBYTHREE.get(), ThreebythreeScreen::new);
		event.register(CustomrecipeModMenus.SMELTING_GUI.get(), SmeltingGUIScreen::new);
		event.register(CustomrecipeModMenus.DELETE_GUI.get(), DeleteGUIScreen::new);
		event.register(CustomrecipeModMenus.MIXING_GUI.get(), MixingGUIScreen::new);
		event.register(CustomrecipeModMenus.CREATE_MAIN_GUI.get(), CreateMainGUIScreen::new);
		event.register(CustomrecipeModMenus.FLUID_TOKEN_GUI.get(), FluidTokenGUIScreen::new);
		event.register(CustomrecipeModMenus.RECIPE_BROWSER_GUI.get(), RecipeBrowserGUIScreen::new);
		event.register(CustomrecipeModMenus.REMOVAL_GUI.get(), RemovalGUIScreen::new);
		event.register(CustomrecipeModMenus.CRUSHING_GUI.get(), CrushingGUIScreen::new);
		event.register(CustomrecipeModMenus.PRESSING_GUI.get(), PressingGUIScreen::new);
		event.register(CustomrecipeModMenus.MILLING_GUI.get(), MillingGUIScreen::new);
		event.register(CustomrecipeModMenus.MECHANICAL_CRAFTING_GUI.get(), MechanicalCraftingGUIScreen::new);
		event.register(CustomrecipeModMenus.BULKING_GUI.get(), BulkingGUIScreen::new);
		event.register(CustomrecipeModMenus.CUTTING_GUI.get(), CuttingGUIScreen::new);
		event.register(CustomrecipeModMenus.EMPTYING_GUI.get(), EmptyingGUIScreen::new);
		event.register(CustomrecipeModMenus.FILLING_GUI.get(), FillingGUIScreen::new);
		event.register(CustomrecipeModMenus.DEPLOYING_GUI.get(), DeployingGUIScreen::new);
		event.register(CustomrecipeModMenus.SANDPAPER_POLISHING_GUI.get(), SandpaperPolishingGUIScreen::new);
		event.register(CustomrecipeModMenus.TAGS.get(), TagsScreen::new);
	}

	/**
	 * Implemented by screens that react to state changes. On the client,
	 * MenuAccessor.sendMenuStateUpdate calls updateMenuState with the element type, name and new
	 * value when the current screen implements this interface and the caller asks for a client
	 * update.
	 */
	public interface ScreenAccessor {
		public void updateMenuState(int elementType, String name, Object elementState);
	}
}
