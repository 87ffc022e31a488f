package net.mcreator.customrecipe.procedures;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;

/**
 * Opens a menu of the mod for a server player at a position; the client side does nothing, the
 * server sends the menu to it.
 */
public class OpenMenuHelper {
	public static void open(Entity entity, double x, double y, double z, MenuType<?> type, String title) {
		if (entity instanceof ServerPlayer _ent) {
			BlockPos _bpos = BlockPos.containing(x, y, z);
			_ent.openMenu(new SimpleMenuProvider((id, inventory, player) -> {
				RegistryFriendlyByteBuf _buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), _ent.registryAccess());
				_buf.writeBlockPos(_bpos);
				return type.create(id, inventory, _buf);
			}, Component.literal(title)), _bpos);
		}
	}
}
