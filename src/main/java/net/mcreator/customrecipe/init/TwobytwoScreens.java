/*
 * Links the twobytwo menu type to TwobytwoScreen on the client only, handling the same
 * RegisterMenuScreensEvent as CustomrecipeModScreens through a separate subscriber.
 */
package net.mcreator.customrecipe.init;

import net.mcreator.customrecipe.client.gui.TwobytwoScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(Dist.CLIENT)
public class TwobytwoScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(TwobytwoMenus.TWOBYTWO.get(), TwobytwoScreen::new);
	}
}
