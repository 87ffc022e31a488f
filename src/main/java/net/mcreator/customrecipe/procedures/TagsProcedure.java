/*
 * Writes a KubeJS tag-editing script for the item in the open menu's first slot, with the action
 * picked by button number: 0 adds the item to a tag, 1 removes it from one, 2 strips all its item
 * tags, and 3 adds it to a newly named tag. The server side runs a bare clear command as the
 * entity, removes effects and stops. The client side queues the work for the local player on the
 * client thread. The tag id and registry type are normalized before the lambda captures them. Each
 * action writes its own named file under the game directory's generated script folder.
 */
package net.mcreator.customrecipe.procedures;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

public class TagsProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int buttonID, String tagId, String tagType) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		if (world instanceof ServerLevel _level)
			_level.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), entity)
							.withSuppressedOutput(),
					"clear");

		if (!world.isClientSide())
			return;

		if (entity instanceof LocalPlayer _lp) {
			// A null tag id becomes empty, which the checks below reject for actions 0, 1 and 3;
			// surrounding whitespace is trimmed.
			final String _tagId    = tagId  == null ? "" : tagId.trim();
			// A null or blank type falls back to the "item" registry, so an unset type still
			// yields a usable ServerEvents.tags call.
			final String _tagType  = tagType == null || tagType.isBlank() ? "item" : tagType.trim();

			Minecraft.getInstance().execute(() -> {
				try {
					AbstractContainerMenu _menu = _lp.containerMenu;
					if (_menu == null || _menu.slots == null || _menu.slots.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Tags GUI: menu not ready."));
						return;
					}

					ItemStack _itemStack = _menu.getSlot(0).getItem();
					if (_itemStack.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Tags GUI: place an item in the item slot first."));
						return;
					}

					String _itemId = BuiltInRegistries.ITEM.getKey(_itemStack.getItem()).toString();

					// Actions 0 and 1 need a tag chosen beforehand, so an empty id stops them;
					// action 2 needs no tag at all.
					if ((buttonID == 0 || buttonID == 1) && _tagId.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Tags GUI: select a tag from the browser first."));
						return;
					}

					if (buttonID == 3 && _tagId.isEmpty()) {
						_lp.sendSystemMessage(Component.literal("Tags GUI: enter a new tag name in the input box first."));
						return;
					}
					// Only the presence of a colon is checked, so "mytags:my_tag" passes while
					// "my_tag" is rejected.
					if (buttonID == 3 && !_tagId.contains(":")) {
						_lp.sendSystemMessage(Component.literal("Tags GUI: new tag must be in 'namespace:path' format (e.g. 'mytags:my_tag')."));
						return;
					}

					StringBuilder _script = new StringBuilder();
					String _fileName;

					switch (buttonID) {
						case 0 -> {
							_script.append("// [customrecipe] type=TagAdd | item=").append(_itemId)
							       .append(" | tag=").append(_tagId).append(" | registry=").append(_tagType).append("\n");
							_script.append("ServerEvents.tags('").append(_tagType).append("', event => {\n");
							_script.append("  event.add('").append(_tagId).append("', '").append(_itemId).append("')\n");
							_script.append("})\n");
							// Example: type item, tag minecraft:logs and item minecraft:oak_log
							// give tags_add_item_minecraft_logs_minecraft_oak_log.js, so repeating
							// the same triple overwrites the earlier file.
							_fileName = "tags_add_" + sanitize(_tagType) + "_" + sanitize(_tagId) + "_" + sanitize(_itemId) + ".js";
						}
						case 1 -> {
							_script.append("// [customrecipe] type=TagRemove | item=").append(_itemId)
							       .append(" | tag=").append(_tagId).append(" | registry=").append(_tagType).append("\n");
							_script.append("ServerEvents.tags('").append(_tagType).append("', event => {\n");
							_script.append("  event.remove('").append(_tagId).append("', '").append(_itemId).append("')\n");
							_script.append("})\n");
							_fileName = "tags_remove_" + sanitize(_tagType) + "_" + sanitize(_tagId) + "_" + sanitize(_itemId) + ".js";
						}
						case 2 -> {
							// Always written against the item registry
							_script.append("// [customrecipe] type=TagRemoveAll | item=").append(_itemId).append("\n");
							_script.append("ServerEvents.tags('item', event => {\n");
							_script.append("  event.removeAllTagsFrom('").append(_itemId).append("')\n");
							_script.append("})\n");
							// The file name carries only the item, so there is one remove-all file
							// per item and a repeat replaces it.
							_fileName = "tags_removeall_" + sanitize(_itemId) + ".js";
						}
						case 3 -> {
							_script.append("// [customrecipe] type=TagNew | item=").append(_itemId)
							       .append(" | tag=").append(_tagId).append(" | registry=").append(_tagType).append("\n");
							_script.append("ServerEvents.tags('").append(_tagType).append("', event => {\n");
							// The body matches action 0; only the header type and the tags_new_
							// prefix differ, so new-tag and existing-tag additions land in
							// separate files.
							_script.append("  event.add('").append(_tagId).append("', '").append(_itemId).append("')\n");
							_script.append("})\n");
							_fileName = "tags_new_" + sanitize(_tagType) + "_" + sanitize(_tagId) + "_" + sanitize(_itemId) + ".js";
						}
						// Any other button number, including negatives, returns here, so only 0 to
						// 3 reach the file write and the label lookup below always finds an entry.
						default -> {
							_lp.sendSystemMessage(Component.literal("Tags GUI: unknown action."));
							return;
						}
					}

					Path _gameDir = FMLPaths.GAMEDIR.get();
					Path _outDir  = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
					Files.createDirectories(_outDir);
					Path _file    = _outDir.resolve(_fileName);
					Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

					// Labels follow the same order as the switch cases, indexed by button number.
					String[] _labels = {"Added to tag", "Removed from tag", "Removed from all tags", "New tag created"};
					String _label    = buttonID < _labels.length ? _labels[buttonID] : "Done";
					_lp.sendSystemMessage(Component.literal(_label + " [" + _tagType + "]: " + _file.toAbsolutePath() + " (run /reload)"));

				} catch (Exception e) {
					// Folder creation or write failures are reported with the exception class and
					// message, and the stack trace goes to standard error.
					_lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
					e.printStackTrace();
				}
			});
		}
	}

	/**
	 * Replaces colons, slashes and spaces with underscores so each id fits in a single file name;
	 * for example "forge:ores/iron" becomes "forge_ores_iron".
	 */
	private static String sanitize(String s) {
		return s.replace(":", "_").replace("/", "_").replace(" ", "_");
	}
}
