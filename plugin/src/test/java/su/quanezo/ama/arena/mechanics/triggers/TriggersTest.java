/*
 * Tests arena triggers, wave conditions and join conditions by loading each from a small YAML file
 * and evaluating it against an Arena subclass. The subclass's wave number, timer, score, mob sets
 * and counts are set by hand. The trigger test walks the wave-start, wave-end, score and region
 * lock and unlock branches, plus the placeholder replacement in lore lines. The wave-condition
 * test covers alive percentages against the last spawned amounts, including zero counts. The join
 * test checks each requirement's refusal message in turn and what pay takes.
 */
package su.quanezo.ama.arena.mechanics.triggers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftLivingEntity;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.nexmedia.engine.config.api.JYML;
import su.nexmedia.engine.hooks.EconomyHK;
import su.quanezo.ama.AMA;
import su.quanezo.ama.StandIn;
import su.quanezo.ama.arena.api.Arena;

class TriggersTest {

    /**
     * JUnit temp directory shared by the harness and by t.yml.
     */
    @TempDir File dir;

    /**
     * Overrides the state getters so each test can set wave, timer, score, mobs and counts
     * directly; everything else comes from the wrapped arena's config.
     */
    static class A extends Arena {
        int wave, time, score, last, lastBoss;
        boolean allowed = true;
        Set<LivingEntity> mobs = new HashSet<>(), bosses = new HashSet<>();
        A(Arena a) { super(a.getConfig()); }
        @Override public int getWaveNum() { return wave; }
        @Override public int getNextWaveTime() { return time; }
        @Override public int getTotalScore() { return score; }
        @Override public boolean isNextWaveAllowed() { return allowed; }
        @Override public Set<LivingEntity> getMobs() { return mobs; }
        @Override public Set<LivingEntity> getBosses() { return bosses; }
        @Override public int getLastMobsAmount() { return last; }
        @Override public int getLastBossAmount() { return lastBoss; }
    }

    /**
     * Each call overwrites t.yml, so a loaded trigger or condition reflects only the latest text.
     */
    JYML y(String text) throws Exception {
        File f = new File(dir, "t.yml");
        Files.writeString(f.toPath(), text);
        return new JYML(f);
    }

    /**
     * Wraps the fields in a map under key t, loads it as a trigger and evaluates it against a.
     */
    boolean t(String yaml, A a) throws Exception { return IArenaTrigger.load(y("t: {" + yaml + "}"), "t").trigger(a); }

    /**
     * pit gets a default wave delay of 5 and two regions, open active and shut inactive, which the
     * region cases rely on.
     */
    StandIn start() throws Exception {
        StandIn s = new StandIn(dir);
        s.write("arenas/pit/config.yml", "waves: {delay: {default: 5}}\n");
        s.write("arenas/pit/regions/open.yml", "active: true\n");
        s.write("arenas/pit/regions/shut.yml", "active: false\n");
        s.restart();
        return s;
    }

    @Test
    void triggerBranchesAndHiddenLines() throws Exception {
        try (StandIn s = start()) {
            A a = new A(AMA.getInstance().getArenaManager().getArenaById("pit"));
            a.time = 7;
            // At wave 0 with 7 on the timer, the list 0,3 is expected to match.
            assertTrue(t("on-wave-start: '0,3'", a));
            a.wave = 3;
            // At wave 3 with 7 still on the timer the trigger fails; once time is 0 it passes.
            assertFalse(t("on-wave-start: '0,3'", a));
            a.time = 0;
            assertTrue(t("on-wave-start: '0,3'", a));
            a.wave = 2;
            assertFalse(t("on-wave-start: 3", a));
            // on-wave-end 2 passes at wave 2 with time 5, which equals the default delay; a
            // disallowed next wave or time 4 makes it fail.
            a.time = 5;
            assertTrue(t("on-wave-end: 2", a));
            assertFalse(t("on-wave-end: 1", a));
            a.allowed = false;
            assertFalse(t("on-wave-end: 2", a));
            a.allowed = true; a.time = 4;
            assertFalse(t("on-wave-end: 2", a));
            a.score = 120;
            // A score of 120 meets 100 from the list 500,100, so reaching any listed value is
            // enough; 121 is above the score and fails.
            assertTrue(t("on-score-amount: '500,100'", a));
            assertFalse(t("on-score-amount: 121", a));
            // shut is inactive and open is active, so both match; any unknown region in a list
            // makes the trigger fail.
            assertTrue(t("on-region-lock: shut, on-region-unlock: open", a));
            assertFalse(t("on-region-lock: open", a));
            assertFalse(t("on-region-unlock: shut", a));
            assertFalse(t("on-region-lock: 'shut,nope'", a));
            assertFalse(t("on-region-unlock: nope", a));

            // A line whose placeholder requirement is unset is removed; when all are set, each
            // placeholder is replaced by its value.
            List<String> lines = List.of("W %requirement-wave%", "S %requirement-score%", "L %requirement-region-lock%", "U %requirement-region-unlock%", "x");
            assertEquals(List.of("x"), IArenaTrigger.load(y("t: {on-wave-start: 0}"), "t").replace(new ArrayList<>(lines)));
            assertEquals(List.of("W 2", "S 100", "L shut", "U open", "x"), IArenaTrigger.load(
                y("t: {on-wave-start: 2, on-score-amount: 100, on-region-lock: shut, on-region-unlock: open}"), "t").replace(new ArrayList<>(lines)));
        }
    }

    @Test
    void waveConditionPercentsAndZeroCounts() throws Exception {
        try (StandIn s = start()) {
            A a = new A(AMA.getInstance().getArenaManager().getArenaById("pit"));
            // The limits are 30 percent for mobs and 0 percent for bosses.
            IArenaWaveCondition c = IArenaWaveCondition.load(y("c: {alive-mobs-percent: 30, alive-boss-percent: 0}"), "c");
            for (int i = 0; i < 4; i++) a.mobs.add(new CraftLivingEntity(EntityType.ZOMBIE, s.server.getPlayer().getLocation()));
            a.bosses.addAll(a.mobs);
            // With both last amounts at 0 the condition is expected to pass whatever is alive.
            assertTrue(c.check(a));
            a.last = 10;
            // 4 alive of 10 last spawned is 40 percent, above 30, so it fails; after one is
            // removed it is 3 of 10, 30 percent, and passes.
            assertFalse(c.check(a));
            a.mobs.remove(a.mobs.iterator().next());
            assertTrue(c.check(a));
            a.lastBoss = 8;
            // The bosses set still holds 4, and 4 of 8 is 50 percent, above the 0 limit, so the
            // check fails.
            assertFalse(c.check(a));
            // An empty condition sets no limits and passes.
            assertTrue(IArenaWaveCondition.load(y("c: {}"), "c").check(a));
        }
    }

    @Test
    void joinRequirementsCheckAndPay() throws Exception {
        try (StandIn s = start()) {
            Arena a = AMA.getInstance().getArenaManager().getArenaById("pit");
            Player p = s.server.getPlayer();
            // The checks run in the order permission, empty inventory, money, level; each refusal
            // message is read from the harness output before the next requirement is met.
            IArenaJoinCondition j = IArenaJoinCondition.load(y("j: {permission: true, clear-inventory: true, money: 10, exp-level: 2}"), "j");
            p.setOp(false);
            assertFalse(j.check(p, a));
            assertTrue(s.run().contains("You may not join this arena."));
            p.setOp(true);
            p.getInventory().addItem(new ItemStack(Material.DIRT));
            assertFalse(j.check(p, a));
            assertTrue(s.run().contains("Empty your inventory to join."));
            p.getInventory().clear();
            EconomyHK.setBalance(p, 9);
            assertFalse(j.check(p, a));
            assertTrue(s.run().contains("You need 10 coins to join."));
            EconomyHK.setBalance(p, 10);
            assertFalse(j.check(p, a));
            assertTrue(s.run().contains("You need level 2 to join."));
            p.setLevel(2);
            assertTrue(j.check(p, a));
            // pay takes the required 10, leaving 0.
            j.pay(p, a);
            assertEquals(0, AMA.getInstance().getEconomy().getBalance(p));
            // A negative money requirement gives nothing back, so the balance stays 0.
            IArenaJoinCondition.load(y("j: {money: -5}"), "j").pay(p, a);
            assertEquals(0, AMA.getInstance().getEconomy().getBalance(p));
        }
    }
}
