// Stand-in for the engine library's collection utilities.
package su.nexmedia.engine.utils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CollectionsUT {

    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> out = new ArrayList<>();
        if (size <= 0) return out;
        for (int i = 0; i < list.size(); i += size) {
            out.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return out;
    }

    public static List<String> getEnumsList(Class<?> clazz) {
        List<String> out = new ArrayList<>();
        for (Object o : clazz.getEnumConstants()) out.add(((Enum<?>) o).name());
        return out;
    }

    @Nullable
    public static <T extends Enum<T>> T getEnum(String name, Class<T> clazz) {
        for (T t : clazz.getEnumConstants()) {
            if (t.name().equalsIgnoreCase(name)) return t;
        }
        return null;
    }
}
