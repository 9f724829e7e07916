package su.quanezo.ama.nms;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Ticks a goal as the server does: a() to start, then c(); while it runs, b() to go on or d() to stop; then e(). */
final class GoalTicker {

    private final Object goal;
    private final Runnable worldTick;
    private final Supplier<Float> targetHealth;
    private boolean running;

    GoalTicker(Object goal, Runnable worldTick, Supplier<Float> targetHealth) {
        this.goal = goal;
        this.worldTick = worldTick;
        this.targetHealth = targetHealth;
    }

    boolean running() {
        return this.running;
    }

    /** Runs n ticks and returns those (counted from 0) on which the target lost health. */
    List<Integer> run(int n) throws Exception {
        List<Integer> hits = new ArrayList<>();
        for (int t = 0; t < n; t++) {
            // Health is read after the world tick, so only damage from the goal's calls is
            // counted.
            this.worldTick.run();
            float health = this.targetHealth.get();
            if (!this.running) {
                // running is assigned inside the test: c() runs only on the tick a() returns true.
                if (this.running = this.call("a")) this.call("c");
            }
            else if (!(this.running = this.call("b"))) this.call("d");
            // e() also runs on the starting tick, so a hit can land on tick 0.
            if (this.running) this.call("e");
            if (this.targetHealth.get() < health) hits.add(t);
        }
        return hits;
    }

    private boolean call(String method) throws Exception {
        // getMethod finds public methods only; a void or false result counts as false.
        return Boolean.TRUE.equals(this.goal.getClass().getMethod(method).invoke(this.goal));
    }
}
