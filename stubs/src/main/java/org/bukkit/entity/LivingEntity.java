// Stand-in for the Bukkit API: an entity that lives.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
