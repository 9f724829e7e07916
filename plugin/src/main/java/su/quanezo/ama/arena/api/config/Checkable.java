/*
 * Lets a config part list its problems; it counts as ready only when that list is empty.
 */
package su.quanezo.ama.arena.api.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface Checkable {

    default boolean isReady() {
        return this.getProblems().isEmpty();
    }

    @NotNull List<String> getProblems();
}
