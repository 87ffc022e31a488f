/*
 * Registers one more menu type, "customrecipe:twobytwo", through its own DeferredRegister. That
 * register must be attached to the mod event bus separately from CustomrecipeModMenus.REGISTRY, or
 * TWOBYTWO.get() will fail.
 */
package net.mcreator.customrecipe.init;

import net.mcreator.customrecipe.world.inventory.TwobytwoMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TwobytwoMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "customrecipe");
	public static final DeferredHolder<MenuType<?>, MenuType<TwobytwoMenu>> TWOBYTWO = REGISTRY.register("twobytwo", () -> IMenuTypeExtension.create(TwobytwoMenu::new));
}
