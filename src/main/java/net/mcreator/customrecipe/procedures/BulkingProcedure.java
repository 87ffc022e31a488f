/*
 * Builds one of four KubeJS recipe scripts from the input in slot 0 and the output stack in slot 1
 * of the player's open menu: smoking for bulkType 1, Create splashing for 2, Create haunting for 3
 * and blasting for any other value. Like the blasting procedure, it strips the entity's effects
 * and runs clear on the server side, and only on the client posts the script building to the
 * client thread. Label, script body and file prefix come from two switches on bulkType that have
 * to agree, and each script goes into the shared generated folder, one file per type and output
 * item.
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

public class BulkingProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int bulkType) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity _entity)
            _entity.removeAllEffects();

        if (world instanceof ServerLevel _level)
            _level.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""),
                            _level.getServer(), entity).withSuppressedOutput(),
                    "clear");

        if (!world.isClientSide()) return;

        if (entity instanceof LocalPlayer _lp) {
            // Menu and slot access run inside Minecraft.getInstance().execute, so they happen on
            // the client thread.
            Minecraft.getInstance().execute(() -> {
                try {
                    AbstractContainerMenu _menu = _lp.containerMenu;
                    // Both slots are read by index below, so this size check must come first.
                    if (_menu == null || _menu.slots == null || _menu.slots.size() < 2) {
                        _lp.sendSystemMessage(Component.literal("Bulking GUI: menu not ready."));
                        return;
                    }

                    // The stacks are read in place, not copied; they are only inspected, never
                    // changed.
                    ItemStack _inputStack = _menu.getSlot(0).getItem();
                    if (_inputStack.isEmpty()) {
                        _lp.sendSystemMessage(Component.literal("Bulking GUI: no input."));
                        return;
                    }
                    ItemStack _outputStack = _menu.getSlot(1).getItem();
                    if (_outputStack.isEmpty()) {
                        _lp.sendSystemMessage(Component.literal("Bulking GUI: no output."));
                        return;
                    }

                    String _inputId = RecipeHelper.ingredientOf(_inputStack);
                    String _outputId = BuiltInRegistries.ITEM.getKey(_outputStack.getItem()).toString();
                    int _outCnt = _outputStack.getCount();
                    // Counts above one use Item.of so the amount reaches KubeJS, while a single
                    // item is passed as a plain quoted id. For 3 copper ingots this gives
                    // Item.of('minecraft:copper_ingot', 3), and the header shows '3x
                    // minecraft:copper_ingot'.
                    String _outExpr = _outCnt > 1 ? "Item.of('" + _outputId + "', " + _outCnt + ")" : "'" + _outputId + "'";
                    String _metaOut = (_outCnt > 1 ? _outCnt + "x " : "") + _outputId;

                    StringBuilder _script = new StringBuilder();
                    String _typeLabel;

                    // The four cases differ only in the label and the event method; every body has
                    // the header line, the output expression and the single quoted input.
                    switch (bulkType) {
                        case 1 -> {
                            _typeLabel = "Smoking";
                            _script.append("// [customrecipe] type=").append(_typeLabel)
                                    .append(" | out=").append(_metaOut)
                                    .append(" | in=").append(_inputId).append("\n");
                            _script.append("ServerEvents.recipes(event => {\n");
                            _script.append("  event.smoking(\n");
                            _script.append("    ").append(_outExpr).append(",\n");
                            _script.append("    '").append(_inputId).append("'\n");
                            _script.append("  )\n");
                            _script.append("})\n");
                        }
                        case 2 -> {
                            _typeLabel = "FanWashing";
                            _script.append("// [customrecipe] type=").append(_typeLabel)
                                    .append(" | out=").append(_metaOut)
                                    .append(" | in=").append(_inputId).append("\n");
                            _script.append("ServerEvents.recipes(event => {\n");
                            _script.append("  event.recipes.create.splashing(\n");
                            _script.append("    ").append(_outExpr).append(",\n");
                            _script.append("    '").append(_inputId).append("'\n");
                            _script.append("  )\n");
                            _script.append("})\n");
                        }
                        case 3 -> {
                            _typeLabel = "FanHaunting";
                            _script.append("// [customrecipe] type=").append(_typeLabel)
                                    .append(" | out=").append(_metaOut)
                                    .append(" | in=").append(_inputId).append("\n");
                            _script.append("ServerEvents.recipes(event => {\n");
                            _script.append("  event.recipes.create.haunting(\n");
                            _script.append("    ").append(_outExpr).append(",\n");
                            _script.append("    '").append(_inputId).append("'\n");
                            _script.append("  )\n");
                            _script.append("})\n");
                        }
                        // Any bulkType other than 1, 2 or 3, including 0 and negatives, falls here
                        // and makes a blasting recipe.
                        default -> {
                            _typeLabel = "Blasting";
                            _script.append("// [customrecipe] type=").append(_typeLabel)
                                    .append(" | out=").append(_metaOut)
                                    .append(" | in=").append(_inputId).append("\n");
                            _script.append("ServerEvents.recipes(event => {\n");
                            _script.append("  event.blasting(\n");
                            _script.append("    ").append(_outExpr).append(",\n");
                            _script.append("    '").append(_inputId).append("'\n");
                            _script.append("  )\n");
                            _script.append("})\n");
                        }
                    }

                    // This switch must map the same bulkType values as the one above, or the file
                    // name would not match the recipe inside it.
                    String _prefix = switch (bulkType) {
                        case 1  -> "smoking_";
                        case 2  -> "fan_washing_";
                        case 3  -> "fan_haunting_";
                        default -> "blasting_";
                    };

                    Path _gameDir = FMLPaths.GAMEDIR.get();
                    Path _outDir = _gameDir.resolve(Path.of("kubejs", "server_scripts", "customrecipegui", "generated"));
                    Files.createDirectories(_outDir);
                    // The default case writes blasting_<namespace>_<path>.js, the same name
                    // BlastingProcedure uses, so blasting recipes from either class for the same
                    // output overwrite each other.
                    String _fileName = _prefix + _outputId.replace(":", "_") + ".js";
                    Path _file = _outDir.resolve(_fileName);
                    Files.writeString(_file, _script.toString(), StandardCharsets.UTF_8);

                    // The label in the message shows the player which of the four recipe types was
                    // written.
                    _lp.sendSystemMessage(Component.literal("Wrote: " + _file.toAbsolutePath() + " [" + _typeLabel + "] (run /reload)"));

                } catch (Exception e) {
                    // Exceptions from building or writing the file are shown in chat as class name
                    // plus message, and the stack trace goes to standard error.
                    _lp.sendSystemMessage(Component.literal("Write failed: " + e.getClass().getSimpleName() + ": " + e.getMessage()));
                    e.printStackTrace();
                }
            });
        }
    }
}
