// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The recipes a level knows, by id, in the private map byName as in the game. */
public class RecipeManager {
	private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

	public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
		Map<ResourceLocation, RecipeHolder<?>> map = new LinkedHashMap<>();
		recipes.forEach(r -> map.put(r.id(), r));
		this.byName = map;
	}
}
