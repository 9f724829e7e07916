// Stand-in for the engine library's number utilities.
package su.nexmedia.engine.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUT {

    private static final DecimalFormat FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /** 50.0 -> "50", 12.5 -> "12.5". */
    public static String format(double d) {
        synchronized (FORMAT) {
            return FORMAT.format(d);
        }
    }

    public static String toRoman(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (n >= VALUES[i]) {
                n -= VALUES[i];
                sb.append(ROMAN[i]);
            }
        }
        return sb.length() == 0 ? String.valueOf(n) : sb.toString();
    }
}
