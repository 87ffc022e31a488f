// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.core.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/**
 * The game's registries, filled from the small data file vanilla.json in stubs/ (a few vanilla
 * items, blocks, fluids, entity types, recipe types and their tags); menus are registered by mods.
 */
public class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
	public static final Registry<Fluid> FLUID = new Registry<>(Registries.FLUID);
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
	public static final Registry<RecipeType<?>> RECIPE_TYPE = new Registry<>(Registries.RECIPE_TYPE);
	public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
	private static final List<Registry<?>> ALL = List.of(ITEM, BLOCK, FLUID, ENTITY_TYPE, RECIPE_TYPE, MENU);
	public static final JsonObject DATA;

	static {
		try (Reader in = new InputStreamReader(BuiltInRegistries.class.getResourceAsStream("/vanilla.json"), StandardCharsets.UTF_8)) {
			DATA = JsonParser.parseReader(in).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("vanilla.json is missing from the class path", e);
		}
		fill(ITEM, "items", id -> new Item());
		fill(BLOCK, "blocks", id -> new Block());
		fill(ENTITY_TYPE, "entity_types", id -> new EntityType<>());
		fill(RECIPE_TYPE, "recipe_types", id -> new RecipeType<>() {
		});
		for (Map.Entry<String, JsonElement> e : DATA.getAsJsonObject("fluids").entrySet())
			FLUID.register(ResourceLocation.parse(e.getKey()), new Fluid(e.getValue().getAsBoolean()));
		// Tags are bound here from the data file; the game binds registry tags when data packs
		// load, not in this class.
		for (Map.Entry<String, JsonElement> byType : DATA.getAsJsonObject("tags").entrySet()) {
			Registry<Object> registry = byKey(ResourceLocation.parse(byType.getKey()));
			for (Map.Entry<String, JsonElement> tag : byType.getValue().getAsJsonObject().entrySet())
				for (JsonElement member : tag.getValue().getAsJsonArray())
					registry.addTag(ResourceLocation.parse(tag.getKey()), registry.get(ResourceLocation.parse(member.getAsString())));
		}
	}

	private static <T> void fill(Registry<T> registry, String name, Function<ResourceLocation, T> factory) {
		for (JsonElement e : DATA.getAsJsonArray(name)) {
			ResourceLocation id = ResourceLocation.parse(e.getAsString());
			registry.register(id, factory.apply(id));
		}
	}

	/** The registry with that key, for DeferredRegister. */
	@SuppressWarnings("unchecked")
	public static <T> Registry<T> byKey(ResourceLocation key) {
		return (Registry<T>) ALL.stream().filter(r -> r.key().location().equals(key)).findFirst().orElseThrow();
	}

	public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
		return byKey(key.location());
	}
}
