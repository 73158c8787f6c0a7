// Stand-in for the Bukkit API: a command that a plugin.yml declares.
package org.bukkit.command;

public final class PluginCommand extends Command {
  private final String usage;
  private CommandExecutor executor;

  public PluginCommand(String usage) {
    this.usage = usage;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  // A command whose executor returns false sends its usage to the sender.
  public boolean execute(CommandSender sender, String commandLabel, String[] args) {
    boolean done = executor.onCommand(sender, this, commandLabel, args);
    if (!done && usage != null) {
      sender.sendMessage(usage.replace("<command>", commandLabel));
    }
    return done;
  }
}
