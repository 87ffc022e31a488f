/*
 * Turns the input in slot 0 and the stack in slot 1 of the player's open menu into a KubeJS
 * blasting recipe script and saves it under the game directory. On the server side the entity only
 * loses its effects and has the clear command run as it. Script writing happens only on the
 * client, where the world is not a ServerLevel, and is posted to the client thread. Feedback,
 * including any I/O failure, reaches the player as a chat message.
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

public class BlastingProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity _entity)
            _entity.removeAllEffects();

        // The command source acts as the entity at permission level 4 with output suppressed, so
        // clear with no arguments targets that entity and prints nothing.
        if (world instanceof ServerLevel _level)
            _level.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""),
                            _level.getServer(), entity).withSuppressedOutput(),
                    "clear");

        // A ServerLevel is never client side, so the server leaves here and the client skips the
        // block above; each side runs exactly one half.
        if (!world.isClientSide()) return;

        if (entity instanceof LocalPlayer _lp) {
            Minecraft.getInstance().execute(() -> {
                try {
                    AbstractContainerMenu _menu = _lp.containerMenu;
                    // Slots 0 and 1 are read by index below, so a menu with fewer than two slots
                    // would make getSlot throw; this check reports that case in chat instead.
                    if (_menu == null || _menu.slots == null || _menu.slots.size() < 2) {
                        _lp.sendSystemMessage(Component.literal("Smelting GUI: menu not ready or has <2 slots."));
                        return;
                    }

                    // read input (slot 0) and output (slot 1)
                    ItemStack _in = _menu.getSlot(0).getItem().copy();
                    // Copies keep the values fixed even if the slots change while the script is
                    // being built.
                    ItemStack _out = _menu.getSlot(1).getItem().copy();

                    if (_in.isEmpty()) {
                        _lp.sendSystemMessage(Component.literal("Smelting GUI: input slot is empty."));
                        return;
                    }
                    if (_out.isEmpty()) {
                        _lp.sendSystemMessage(Component.literal("Smelting GUI: output slot is empty."));
                        return;
                    }

                    // get input ingredient id
                    String _inId = RecipeHelper.ingredientOf(_in);

                    // get output item id and count
                    String _outId = BuiltInRegistries.ITEM.getKey(_out.getItem()).toString();
                    int _outCount = _out.getCount();
                    // Only the header comment drops the count for single items; the recipe call
                    // below always writes it. For example, 4 iron ingots give '4x
                    // minecraft:iron_ingot' in the call and 'minecraft:iron_ingot x4' in the
                    // header.
                    String _metaOut = _outId + (_outCount > 1 ? " x" + _outCount : "");

                    // XP and cooking time defaults
                    double _xp = 0.0;
                    // XP and cook time are fixed, so every generated recipe uses 0.0 XP and 200
                    // ticks; appending the double prints it as 0.0.
                    int _cookTime = 200;

                    // build KubeJS script
                    StringBuilder _script = new StringBuilder();
                    _script.append("// [customrecipe] type=Blasting | out=").append(_metaOut)
                            .append(" | in=").append(_inId).append("\n");
                    _script.append("ServerEvents.recipes(event => {\n");
                    _script.append("  event.blasting('")
                            .append(_outCount).append("x ").append(_outId).append("', '")
                            .append(_inId).append("', ").append(_xp).append(", ").append(_cookTime).append(")\n");
                    _script.append("})\n");

                    // write to file
                    Path _gameDir = FMLPaths.GAMEDIR.get();
                    Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
                    // createDirectories does nothing when the folders already exist, so repeated
                    // writes reuse them.
                    Files.createDirectories(_outDir);
                    // "minecraft:iron_ingot" becomes "blasting_minecraft_iron_ingot.js". There is
                    // one file per output item, so a later recipe for the same output replaces the
                    // earlier one.
                    String _fileName = "blasting_" + _outId.replace(":", "_") + ".js";
                    Path _file = _outDir.resolve(_fileName);
                    Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

                    _lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " (run /reload)"));

                } catch (Exception e) {
                    // Exceptions from building or writing the file are reported in chat as class
                    // name plus message, and the stack trace goes to standard error.
                    _lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
                    e.printStackTrace();
                }
            });
        }
    }
}
