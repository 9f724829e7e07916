// Stand-in for the host server's API.
package org.bukkit.craftbukkit.libs.org.apache.commons.lang3;

/** The server's shaded copy, handing on to the served library. */
public final class ArrayUtils {
    private ArrayUtils() {}
    public static boolean contains(int[] array, int value) { return org.apache.commons.lang3.ArrayUtils.contains(array, value); }
}
