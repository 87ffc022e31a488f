package net.mcreator.customrecipe.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.customrecipe.init.CustomrecipeModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shared body of the mod's menus. The menu's own slots come first (index 0 up, at the given
 * positions); a menu with own slots then gets the player's 36 inventory slots at (invX, invY), so
 * items and tokens can be moved in and out. Items left in the own slots go back to the player on
 * close.
 */
public abstract class CustomrecipeMenu extends AbstractContainerMenu implements CustomrecipeModMenus.MenuAccessor {
	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private final Container internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	/**
	 * The opening buffer carries the BlockPos the menu was opened at.
	 */
	protected CustomrecipeMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData, int[][] slotPositions, int invX, int invY) {
		super(type, id);
		this.entity = inv.player;
		this.world = inv.player.level();
		if (extraData != null) {
			BlockPos pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
		}
		this.internal = new SimpleContainer(slotPositions.length);
		for (int i = 0; i < slotPositions.length; i++)
			this.customSlots.put(i, this.addSlot(new Slot(internal, i, slotPositions[i][0], slotPositions[i][1])));
		if (slotPositions.length > 0) {
			for (int si = 0; si < 3; ++si)
				for (int sj = 0; sj < 9; ++sj)
					this.addSlot(new Slot(inv, sj + (si + 1) * 9, invX + sj * 18, invY + si * 18));
			for (int si = 0; si < 9; ++si)
				this.addSlot(new Slot(inv, si, invX + si * 18, invY + 58));
		}
	}

	/**
	 * Positions of a grid of cols x rows slots read row by row from (x, y), followed by the extra
	 * positions.
	 */
	protected static int[][] grid(int x, int y, int cols, int rows, int[]... extra) {
		int[][] positions = new int[cols * rows + extra.length][];
		for (int i = 0; i < cols * rows; i++)
			positions[i] = new int[] {x + (i % cols) * 18, y + (i / cols) * 18};
		System.arraycopy(extra, 0, positions, cols * rows, extra.length);
		return positions;
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		return customSlots;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	/**
	 * Shift-click moves nothing; stacks are moved by hand.
	 */
	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		return ItemStack.EMPTY;
	}

	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		if (playerIn instanceof ServerPlayer)
			this.clearContainer(playerIn, internal);
	}
}
