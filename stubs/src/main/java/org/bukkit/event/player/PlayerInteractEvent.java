// Stand-in for the Bukkit API: a player right-clicks with the held item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
  private final Player player;
  private final ItemStack item;
  private Result useItemInHand = Result.DEFAULT;
  private Result useInteractedBlock = Result.DEFAULT;
  private boolean cancelled;

  public PlayerInteractEvent(Player player, ItemStack item) {
    this.player = player;
    this.item = item;
  }

  public Player getPlayer() { return player; }

  public ItemStack getItem() { return item; }

  public void setUseItemInHand(Result useItemInHand) { this.useItemInHand = useItemInHand; }

  public void setUseInteractedBlock(Result useInteractedBlock) { this.useInteractedBlock = useInteractedBlock; }

  /**
   * This stub keeps a flag of its own; in Bukkit, cancelling sets both results to DENY, and
   * isCancelled reads the block result.
   */
  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
