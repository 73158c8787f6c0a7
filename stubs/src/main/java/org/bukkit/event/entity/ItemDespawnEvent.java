// Stand-in for the Bukkit API: an item on the ground reaches its despawn time.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

public class ItemDespawnEvent extends Event {
  private final Item entity;
  private boolean cancelled;

  public ItemDespawnEvent(Item entity) {
    this.entity = entity;
  }

  public Item getEntity() { return entity; }

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
