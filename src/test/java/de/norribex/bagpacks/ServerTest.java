/*
 * Gives each test a fresh plugins folder and a running server. type() sends console lines and
 * returns everything printed since its last call, then clears it, which is why enable and stop
 * return exactly the start and stop output.
 */
package de.norribex.bagpacks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Starts the stand-in server on BagPack as it starts the jar, in an empty server folder, and types
 * console lines at it.
 */
abstract class ServerTest
{
  static final String SMALL = "craft leather leather leather leather leather leather leather iron_block chest";
  static final String BIG = "craft chest diamond leather leather leather leather leather leather leather";
  /**
   * A relative path, resolved against the folder the tests run in.
   */
  static final File BAGS = new File("plugins/BagPacks/PlayerBags");
  
  ByteArrayOutputStream bytes;
  StandInServer server;
  String started;
  
  @BeforeEach
  void start() throws Exception
  {
    // Wiping plugins first means no config or bag file carries over from an earlier test.
    delete(new File("plugins"));
    started = enable();
  }
  
  String enable() throws Exception
  {
    bytes = new ByteArrayOutputStream();
    server = new StandInServer(new PrintStream(bytes, true, "UTF-8"));
    server.enable(getClass().getClassLoader());
    return type();
  }
  
  String stop()
  {
    server.disable();
    return type();
  }
  
  String type(String... lines)
  {
    for (String line : lines) {
      server.line(line);
    }
    String s = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    // Reset so the next call returns only new output.
    bytes.reset();
    return s;
  }
  
  static YamlConfiguration bag(int index)
  {
    // listFiles gives no set order, so index 0 is meaningful only when there is a single bag file;
    // a missing folder makes this throw.
    return YamlConfiguration.loadConfiguration(BAGS.listFiles()[index]);
  }
  
  static void delete(File f)
  {
    File[] files = f.listFiles();
    // listFiles gives null for a plain file or a missing path, which ends the recursion.
    for (int i = 0; files != null && i < files.length; i++) {
      delete(files[i]);
    }
    f.delete();
  }
}
