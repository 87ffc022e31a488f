// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
	public static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.parse("air"));
	public static final Item NAME_TAG = BuiltInRegistries.ITEM.get(ResourceLocation.parse("name_tag"));
}
