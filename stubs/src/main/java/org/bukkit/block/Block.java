// Stand-in for the Bukkit API: a block in a world.
package org.bukkit.block;

public interface Block {
}
