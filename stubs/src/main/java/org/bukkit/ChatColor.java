// Stand-in for the Bukkit API: colour codes in chat text.
package org.bukkit;

public enum ChatColor {
  ;

  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] text = textToTranslate.toCharArray();
    for (int i = 0; i < text.length - 1; i++) {
      if (text[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(text[i + 1])) >= 0) {
        text[i] = '§';
        text[i + 1] = Character.toLowerCase(text[i + 1]);
      }
    }
    return new String(text);
  }
}
