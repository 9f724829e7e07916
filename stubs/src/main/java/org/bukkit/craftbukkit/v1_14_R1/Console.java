// Stand-in for the host server.
package org.bukkit.craftbukkit.v1_14_R1;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** All stand-in output: printed to standard output and kept until the next drain. */
public final class Console {
    private static final List<String> lines = new ArrayList<>();
    private Console() {}

    public static synchronized void print(String line) { System.out.println(line); lines.add(line); }
    /** What was printed since the last drain. */
    public static synchronized List<String> drain() { List<String> l = new ArrayList<>(lines); lines.clear(); return l; }
    /** Prints each line of text as "[who] line", colour codes stripped. */
    public static void say(String who, String text) { for (String l : strip(text).split("\n", -1)) print("[" + who + "] " + l); }
    public static String strip(String s) { return s == null ? "" : s.replaceAll("§.", ""); }
    public static String num(double v) { return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }
}
