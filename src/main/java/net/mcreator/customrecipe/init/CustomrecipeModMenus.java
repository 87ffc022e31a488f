/*
 * Registers the mod's menu types in the game's menu registry under the "customrecipe" namespace
 * and defines a shared contract for keeping per-menu UI state in sync. Each holder is filled
 * lazily once REGISTRY is attached to the mod event bus, so get() on a holder only works after
 * registration has run. Menus implementing MenuAccessor keep element values in a string-keyed map.
 * sendMenuStateUpdate writes a value locally and forwards it to the other side as a
 * MenuStateUpdateMessage, and getMenuState reads it back with a typed fallback.
 */
package net.mcreator.customrecipe.init;

import java.util.Map;

import net.mcreator.customrecipe.network.MenuStateUpdateMessage;
import net.mcreator.customrecipe.world.inventory.BulkingGUIMenu;
import net.mcreator.customrecipe.world.inventory.CreateMainGUIMenu;
import net.mcreator.customrecipe.world.inventory.CrushingGUIMenu;
import net.mcreator.customrecipe.world.inventory.CuttingGUIMenu;
import net.mcreator.customrecipe.world.inventory.DeleteGUIMenu;
import net.mcreator.customrecipe.world.inventory.DeployingGUIMenu;
import net.mcreator.customrecipe.world.inventory.EmptyingGUIMenu;
import net.mcreator.customrecipe.world.inventory.FillingGUIMenu;
import net.mcreator.customrecipe.world.inventory.FluidTokenGUIMenu;
import net.mcreator.customrecipe.world.inventory.MainMenu;
import net.mcreator.customrecipe.world.inventory.MechanicalCraftingGUIMenu;
import net.mcreator.customrecipe.world.inventory.MillingGUIMenu;
import net.mcreator.customrecipe.world.inventory.MixingGUIMenu;
import net.mcreator.customrecipe.world.inventory.PressingGUIMenu;
import net.mcreator.customrecipe.world.inventory.RecipeBrowserGUIMenu;
import net.mcreator.customrecipe.world.inventory.RemovalGUIMenu;
import net.mcreator.customrecipe.world.inventory.SandpaperPolishingGUIMenu;
import net.mcreator.customrecipe.world.inventory.SmeltingGUIMenu;
import net.mcreator.customrecipe.world.inventory.TagsMenu;
import net.mcreator.customrecipe.world.inventory.ThreebythreeMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CustomrecipeModMenus {
	/**
	 * Registry keys combine this namespace with each path below, for example "customrecipe:main".
	 * The DeferredRegister in TwobytwoMenus uses the same namespace, so paths must not repeat
	 * across the two registers.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "customrecipe");
	/**
	 * IMenuTypeExtension.create builds a type whose client factory also receives the extra data
	 * buffer sent when the menu is opened, so each menu class must offer a constructor matching
	 * that factory shape.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<MainMenu>> MAIN = REGISTRY.register("main", () -> IMenuTypeExtension.create(MainMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<ThreebythreeMenu>> THREEBYTHREE = REGISTRY.register("threebythree", () -> IMenuTypeExtension.create(ThreebythreeMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<SmeltingGUIMenu>> SMELTING_GUI = REGISTRY.register("smelting_gui", () -> IMenuTypeExtension.create(SmeltingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<DeleteGUIMenu>> DELETE_GUI = REGISTRY.register("delete_gui", () -> IMenuTypeExtension.create(DeleteGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<MixingGUIMenu>> MIXING_GUI = REGISTRY.register("mixing_gui", () -> IMenuTypeExtension.create(MixingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<CreateMainGUIMenu>> CREATE_MAIN_GUI = REGISTRY.register("create_main_gui", () -> IMenuTypeExtension.create(CreateMainGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<FluidTokenGUIMenu>> FLUID_TOKEN_GUI = REGISTRY.register("fluid_token_gui", () -> IMenuTypeExtension.create(FluidTokenGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<RecipeBrowserGUIMenu>> RECIPE_BROWSER_GUI = REGISTRY.register("recipe_browser_gui", () -> IMenuTypeExtension.create(RecipeBrowserGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<RemovalGUIMenu>> REMOVAL_GUI = REGISTRY.register("removal_gui", () -> IMenuTypeExtension.create(RemovalGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<CrushingGUIMenu>> CRUSHING_GUI = REGISTRY.register("crushing_gui", () -> IMenuTypeExtension.create(CrushingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<PressingGUIMenu>> PRESSING_GUI = REGISTRY.register("pressing_gui", () -> IMenuTypeExtension.create(PressingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<MillingGUIMenu>> MILLING_GUI = REGISTRY.register("milling_gui", () -> IMenuTypeExtension.create(MillingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<MechanicalCraftingGUIMenu>> MECHANICAL_CRAFTING_GUI = REGISTRY.register("mechanical_crafting_gui",
			() -> IMenuTypeExtension.create(MechanicalCraftingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<BulkingGUIMenu>> BULKING_GUI = REGISTRY.register("bulking_gui", () -> IMenuTypeExtension.create(BulkingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<CuttingGUIMenu>> CUTTING_GUI = REGISTRY.register("cutting_gui", () -> IMenuTypeExtension.create(CuttingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<EmptyingGUIMenu>> EMPTYING_GUI = REGISTRY.register("emplyting_gui", () -> IMenuTypeExtension.create(EmptyingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<FillingGUIMenu>> FILLING_GUI = REGISTRY.register("filling_gui", () -> IMenuTypeExtension.create(FillingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<DeployingGUIMenu>> DEPLOYING_GUI = REGISTRY.register("deploying_gui", () -> IMenuTypeExtension.create(DeployingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<SandpaperPolishingGUIMenu>> SANDPAPER_POLISHING_GUI = REGISTRY.register("sandpaper_polishing_gui",
			() -> IMenuTypeExtension.create(SandpaperPolishingGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<TagsMenu>> TAGS = REGISTRY.register("tags", () -> IMenuTypeExtension.create(TagsMenu::new));

	/**
	 * Contract for menus that expose their slots by index and a mutable map of UI element state.
	 * Both default methods depend on getMenuState() returning the same live, writable map on every
	 * call.
	 */
	public interface MenuAccessor {
		public Map<String, Object> getMenuState();

		public Map<Integer, Slot> getSlots();

		/**
		 * Stores the value under the key "elementType:name" (type 2 and name "count" give
		 * "2:count") and then mirrors it across the network. On the server the change is pushed to
		 * that player's client. On the client it is sent to the server, and the open screen is
		 * also told directly when needClientUpdate is true. A player that is neither a
		 * ServerPlayer nor on the client side gets only the local map write.
		 */
		default void sendMenuStateUpdate(Player player, int elementType, String name, Object elementState, boolean needClientUpdate) {
			getMenuState().put(elementType + ":" + name, elementState);
			if (player instanceof ServerPlayer serverPlayer) {
				PacketDistributor.sendToPlayer(serverPlayer, new MenuStateUpdateMessage(elementType, name, elementState));
			} else if (player.level().isClientSide()) {
				// The pattern match succeeds only when the displayed screen implements
				// ScreenAccessor, so other screens skip the local refresh; the server message
				// below is sent either way.
				if (Minecraft.getInstance().screen instanceof CustomrecipeModScreens.ScreenAccessor accessor && needClientUpdate)
					accessor.updateMenuState(elementType, name, elementState);
				PacketDistributor.sendToServer(new MenuStateUpdateMessage(elementType, name, elementState));
			}
		}

		@SuppressWarnings("unchecked")
		default <T> T getMenuState(int elementType, String name, T defaultValue) {
			try {
				return (T) getMenuState().getOrDefault(elementType + ":" + name, defaultValue);
			} catch (ClassCastException e) {
				return defaultValue;
			}
		}
	}
}
