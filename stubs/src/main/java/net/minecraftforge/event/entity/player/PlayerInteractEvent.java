// Stand-in for Forge's PlayerInteractEvent (host stand-in): a right-click with an item.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) {
        super(player);
    }

    /**
     * There is no hand, position or cancelling here, all of which Forge's RightClickItem has.
     */
    public static class RightClickItem extends PlayerInteractEvent {
        private final ItemStack stack;

        public RightClickItem(Player player, ItemStack stack) {
            super(player);
            this.stack = stack;
        }

        public ItemStack getItemStack() {
            return stack;
        }
    }
}
