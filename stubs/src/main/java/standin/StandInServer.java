// Stand-in server (not part of the Bukkit API) for the Minecraft server that can't be had here: it
// loads the plug-in jars in plugins/ and lets the console act as players, a line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInServer implements Server, PluginManager {
  final PrintStream out;
  private final List<Plugin> plugins = new ArrayList<Plugin>();
  private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
  private final List<Object[]> handlers = new ArrayList<Object[]>();
  private final List<Recipe> recipes = new ArrayList<Recipe>();
  private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
  private final List<Item> ground = new ArrayList<Item>();
  private Difficulty difficulty = Difficulty.NORMAL;

  private final World world = new World() {
    public void setDifficulty(Difficulty value) {
      difficulty = value;
      out.println("* world: difficulty " + difficulty);
    }
  };

  private final ConsoleCommandSender console = new ConsoleCommandSender() {
    public String getName() { return "CONSOLE"; }

    public void sendMessage(String message) { out.println(message); }

    public boolean hasPermission(String name) { return true; }

    public boolean isOp() { return true; }
  };

  public StandInServer(PrintStream out) {
    this.out = out;
    Bukkit.setServer(this);
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars != null ? jars : new File[0]) {
      server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
    }
    server.out.println("* ready: type <player> <verb> ..., or stop");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    String line;
    while ((line = in.readLine()) != null && server.line(line)) {}
    server.disable();
  }

  // Reads plugin.yml from the loader, declares its commands, creates the main class and enables it.
  public void enable(ClassLoader loader) throws Exception {
    org.bspfsystems.yamlconfiguration.file.YamlConfiguration yml = org.bspfsystems.yamlconfiguration.file.YamlConfiguration
      .loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), "UTF-8"));
    ConfigurationSection section = yml.getConfigurationSection("commands");
    for (String name : section != null ? section.getKeys(false) : Collections.<String>emptySet()) {
      commands.put(name.toLowerCase(), new PluginCommand(section.getString(name + ".usage")));
    }
    Plugin plugin = (Plugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
    plugins.add(plugin);
    out.println("* enabling " + yml.getString("name") + " v" + yml.getString("version"));
    plugin.onEnable();
  }

  public void disable() {
    for (Plugin plugin : plugins) {
      plugin.onDisable();
    }
    // As a server stops: the plug-ins' listeners go, then the players leave, closing their views.
    handlers.clear();
    for (StandInPlayer p : players.values()) {
      p.closeInventory();
    }
  }

  // Acts on one console line; false for stop.
  public boolean line(String line) {
    String[] w = line.trim().split("\\s+");
    try {
      if (w[0].isEmpty()) {
        return true;
      } else if (w[0].equals("stop")) {
        return false;
      } else if (w[0].equals("despawn") && w.length == 1) {
        despawn();
      } else if (w.length < 2) {
        out.println("? cannot read: " + line);
      } else {
        act(player(w[0]), w[1], Arrays.copyOfRange(w, 2, w.length), line);
      }
    } catch (RuntimeException e) {
      out.println("? cannot do '" + line + "': " + e);
    }
    return true;
  }

  public StandInPlayer player(String name) {
    if (!players.containsKey(name)) {
      players.put(name, new StandInPlayer(name, this));
    }
    return players.get(name);
  }

  private void act(StandInPlayer p, String verb, String[] args, String line) {
    ItemStack hand = p.getItemInHand();
    if (verb.startsWith("/")) {
      PluginCommand command = commands.get(verb.substring(1).toLowerCase());
      if (command == null) {
        p.sendMessage("Unknown command.");
      } else {
        command.execute(p, verb.substring(1), args);
      }
    } else if (verb.equals("op")) {
      p.op = true;
    } else if (verb.equals("perm")) {
      p.permissions.add(args[0].toLowerCase());
    } else if (verb.equals("craft")) {
      craft(p, materials(args), 1, false);
    } else if (verb.equals("shiftcraft")) {
      craft(p, materials(Arrays.copyOfRange(args, 1, args.length)), Integer.parseInt(args[0]), true);
    } else if (verb.equals("hold")) {
      int slot = Integer.parseInt(args[0]);
      if (slot < 0 || slot > 8) {
        throw new IllegalArgumentException("the held slot is 0 to 8");
      }
      p.held = slot;
    } else if (verb.equals("use")) {
      callEvent(new PlayerInteractEvent(p, hand.getType() == Material.AIR ? null : hand));
    } else if (verb.equals("put")) {
      int slot = Integer.parseInt(args[0]);
      ItemStack item = new ItemStack(materials(args[1])[0], args.length > 2 ? Integer.parseInt(args[2]) : 1);
      InventoryClickEvent click = new InventoryClickEvent(p, p.top().get(slot), false);
      callEvent(click);
      if (click.isCancelled()) {
        p.sendMessage("click cancelled, nothing changed");
      } else {
        p.top().set(slot, item);
      }
    } else if (verb.equals("close")) {
      p.closeInventory();
    } else if (verb.equals("place") || verb.equals("drop")) {
      if (hand.getType() == Material.AIR) {
        p.sendMessage("nothing in hand");
      } else if (verb.equals("drop")) {
        p.inventory.set(p.held, null);
        ground.add(() -> hand);
        p.sendMessage("dropped " + describe(hand));
      } else {
        BlockPlaceEvent place = new BlockPlaceEvent(p, new Block() {}, hand);
        callEvent(place);
        if (place.isCancelled() || !place.canBuild()) {
          p.sendMessage("place cancelled");
        } else {
          hand.setAmount(hand.getAmount() - 1);
          p.inventory.set(p.held, hand.getAmount() > 0 ? hand : null);
          p.sendMessage("placed " + hand.getType());
        }
      }
    } else if (verb.equals("show")) {
      p.sendMessage("view: " + p.getOpenInventory().getTitle());
      if (p.open != null) {
        show(p.open);
      }
      p.sendMessage("inventory (holding slot " + p.held + "):");
      show(p.inventory);
    } else {
      out.println("? cannot read: " + line);
    }
  }

  private Material[] materials(String... names) {
    Material[] materials = new Material[names.length];
    for (int i = 0; i < names.length; i++) {
      materials[i] = Material.matchMaterial(names[i]);
      if (materials[i] == null) {
        throw new IllegalArgumentException("unknown material " + names[i]);
      }
    }
    return materials;
  }

  // The shapeless recipe with just these ingredients gives its result, unless the event is cancelled.
  // A shift-click takes the result as often as the grid holds each ingredient.
  private void craft(StandInPlayer p, Material[] grid, int times, boolean shiftClick) {
    List<Material> given = new ArrayList<Material>(Arrays.asList(grid));
    Collections.sort(given);
    for (Recipe recipe : recipes) {
      List<Material> needed = new ArrayList<Material>();
      for (ItemStack ingredient : ((ShapelessRecipe) recipe).getIngredientList()) {
        needed.add(ingredient.getType());
      }
      Collections.sort(needed);
      if (needed.equals(given)) {
        ItemStack result = recipe.getResult();
        CraftItemEvent craft = new CraftItemEvent(p, result, shiftClick);
        callEvent(craft);
        if (craft.isCancelled()) {
          p.sendMessage("craft cancelled");
        } else {
          result.setAmount(times);
          p.inventory.addItem(result);
          p.sendMessage("crafted " + describe(result));
        }
        return;
      }
    }
    p.sendMessage("no recipe matches");
  }

  private void despawn() {
    for (Iterator<Item> it = ground.iterator(); it.hasNext();) {
      Item item = it.next();
      ItemDespawnEvent despawn = new ItemDespawnEvent(item);
      callEvent(despawn);
      out.println("* " + describe(item.getItemStack()) + (despawn.isCancelled() ? " stays" : " vanishes"));
      if (!despawn.isCancelled()) {
        it.remove();
      }
    }
  }

  private void show(StandInInventory inventory) {
    ItemStack[] slots = inventory.getContents();
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] != null && slots[i].getType() != Material.AIR) {
        out.println("  " + i + ": " + describe(slots[i]));
      }
    }
  }

  private static String describe(ItemStack item) {
    ItemMeta meta = item.getItemMeta();
    String text = item.getType() + " x" + item.getAmount();
    if (meta != null && meta.hasDisplayName()) {
      text += " \"" + meta.getDisplayName() + "\"";
    }
    if (meta != null && meta.hasLore()) {
      text += " " + meta.getLore();
    }
    return text;
  }

  public ConsoleCommandSender getConsoleSender() { return console; }

  public List<World> getWorlds() { return Collections.singletonList(world); }

  public Collection<StandInPlayer> getOnlinePlayers() { return players.values(); }

  public PluginManager getPluginManager() { return this; }

  public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }

  public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
    return new StandInInventory(title, type.getDefaultSize());
  }

  /**
   * The size is not checked here and the owner is ignored, while Bukkit requires a size that is a
   * multiple of nine and throws otherwise.
   */
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new StandInInventory(title, size);
  }

  public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

  /**
   * Only public methods with one parameter of any type are taken here, and the plugin argument is
   * ignored; Bukkit also takes declared non-public handler methods and passes over any handler
   * whose parameter is not an Event.
   */
  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
        handlers.add(new Object[] { listener, method });
      }
    }
  }

  // An event reaches every handler whose parameter type it is an instance of.
  public void callEvent(Event event) {
    for (Object[] handler : handlers) {
      Method method = (Method) handler[1];
      if (method.getParameterTypes()[0].isInstance(event)) {
        try {
          method.invoke(handler[0], event);
        } catch (InvocationTargetException e) {
          out.println("? " + method.getName() + " could not handle " + event.getClass().getSimpleName() + ": " + e.getCause());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
