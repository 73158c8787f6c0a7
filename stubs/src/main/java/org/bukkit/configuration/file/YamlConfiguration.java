// Stand-in for the Bukkit API: a YAML file, handed on to org.bspfsystems:yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.serialization.ConfigurationSerialization;
import org.bukkit.inventory.ItemStack;

public class YamlConfiguration {
  static {
    ConfigurationSerialization.registerClass(ItemStack.class);
  }

  private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

  /**
   * Private, unlike Bukkit's public constructor, so only loadConfiguration makes an instance.
   */
  private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
    this.yaml = yaml;
  }

  // A missing or unreadable file gives an empty configuration.
  public static YamlConfiguration loadConfiguration(File file) {
    return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file));
  }

  public Object get(String path) {
    return yaml.get(path);
  }

  public String getString(String path) {
    return yaml.getString(path);
  }

  public void set(String path, Object value) {
    yaml.set(path, value);
  }

  public void save(File file) throws IOException {
    file.getAbsoluteFile().getParentFile().mkdirs();
    yaml.save(file);
  }
}
