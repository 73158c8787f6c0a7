// Stand-in for the Bukkit API: an entity is hurt by another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {
  private final Entity entity;

  public EntityDamageByEntityEvent(Entity entity) {
    this.entity = entity;
  }

  public Entity getEntity() { return entity; }
}
