// Stand-in for the engine library's string utilities.
package su.nexmedia.engine.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUT {

    public static String color(String s) {
        return s == null ? null : s.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public static List<String> color(List<String> list) {
        List<String> out = new ArrayList<>();
        for (String s : list) out.add(color(s));
        return out;
    }

    /** Colour codes back to their typed '&' form. */
    public static String colorRaw(String s) {
        return s == null ? null : s.replace('\u00a7', '&');
    }

    /** Text without colour codes. */
    public static String colorOff(String s) {
        return s == null ? null : color(s).replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", "");
    }

    public static int getInteger(String s, int def) {
        return getInteger(s, def, false);
    }

    public static int getInteger(String s, int def, boolean allowNegative) {
        try {
            int i = Integer.parseInt(s.trim());
            return i < 0 && !allowNegative ? def : i;
        }
        catch (RuntimeException e) {
            return def;
        }
    }

    public static double getDouble(String s, double def) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : def;
        }
        catch (RuntimeException e) {
            return def;
        }
    }

    /** "1,2,3" -> {1,2,3}; parts that are not numbers are skipped. */
    public static int[] getIntArray(String s) {
        if (s == null) return new int[0];
        return java.util.Arrays.stream(s.split(",")).map(String::trim).filter(p -> p.matches("-?\\d+"))
            .mapToInt(Integer::parseInt).toArray();
    }
}
