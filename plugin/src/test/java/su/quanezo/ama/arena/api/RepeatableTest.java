/*
 * Checks Repeatable.isInRange over waves 1 to 12, and the priority picks made by getPriorited and
 * getPrioriteds.
 */
package su.quanezo.ama.arena.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class RepeatableTest {

    private static Repeatable r(int priority, int interval, int start, int end, int... skip) {
        // Built through an empty anonymous subclass.
        return new Repeatable(priority, interval, start, end, skip) { };
    }

    private static List<Integer> waves(Repeatable r) {
        return IntStream.rangeClosed(1, 12).filter(r::isInRange).boxed().toList();
    }

    @Test
    void isInRange() {
        // interval <= 0 turns it off
        assertEquals(List.of(), waves(r(0, 0, 0, -1)));
        assertEquals(List.of(), waves(r(0, -2, 0, -1)));
        // skipped waves win; a null skip list skips nothing
        assertEquals(List.of(2, 6, 8, 10, 12), waves(r(0, 2, 0, -1, 4)));
        assertEquals(12, waves(new Repeatable(0, 1, 0, -1, null) { }).size());
        // start <= 0 and end < 0 are no bounds; otherwise both ends are included
        assertEquals(List.of(6, 9, 12), waves(r(0, 3, 5, 12)));
        assertEquals(List.of(5, 6, 7), waves(r(0, 1, 5, 7)));
        // An end of 0 is a real bound because it is not below 0, so no wave in 1..12 matches.
        assertEquals(List.of(), waves(r(0, 1, 0, 0)));
        // interval: every n-th wave counted from 0
        assertEquals(List.of(4, 8, 12), waves(r(0, 4, -3, -1)));
    }

    @Test
    void priorities() {
        Repeatable low = r(1, 1, 0, -1), high = r(5, 1, 0, -1), tie = r(5, 1, 0, -1), even = r(9, 2, 0, -1);
        List<Repeatable> all = List.of(low, high, tie, even);

        // On wave 3, even is out of range, and high and tie share the top priority of 5, so the
        // first in list order wins.
        assertSame(high, Repeatable.getPriorited(all, 3));
        // getPrioriteds returns every match at the top priority, in list order.
        assertEquals(List.of(high, tie), Repeatable.getPrioriteds(all, 3));
        // On wave 4, even matches with priority 9 and beats the priority-5 entries.
        assertSame(even, Repeatable.getPriorited(all, 4));
        assertEquals(List.of(even), Repeatable.getPrioriteds(all, 4));

        // With nothing in range the single pick is null and the list is empty.
        assertNull(Repeatable.getPriorited(List.of(even), 3));
        assertEquals(List.of(), Repeatable.getPrioriteds(List.of(even), 3));
    }
}
