/*
 * Exercises skill levels kept in skills.db: loading or seeding on login, checking, paying ten
 * experience levels per level-up, the level cap, listing and completion. Rows are read straight
 * from the database.
 */
package net.zenredor;

import static net.zenredor.Console.run;
import static net.zenredor.Console.sql;
import static net.zenredor.Console.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import org.junit.jupiter.api.Test;

class SkillSystemTest {
    /**
     * Sorted by skill so the rows compare as a list in a fixed order.
     */
    private static final String LEVELS = "SELECT skill, level FROM player_skills WHERE uuid = ? ORDER BY skill";

    @Test
    void loginLoadsStoredSkillsOrSeedsLevelOneAndGivesTheCost() throws Exception {
        sql("skills.db", "INSERT INTO player_skills (uuid, skill, level) VALUES (?, ?, ?)", uuid("Sam").toString(), "STRENGTH", 42);
        assertTrue(run("join Sam").contains("[Sam] Each skill level-up costs 10 experience levels"));
        assertEquals(List.of("[Sam] Your strength level is: 42"), run("as Sam /skills check strength"));
        // Only the stored row exists afterwards, since the join seeded no other skills in the
        // database; yet AGILITY still levels from 1 to 2 below.
        assertEquals(List.of("STRENGTH 42"), sql("skills.db", LEVELS, uuid("Sam").toString()));
        run("xp Sam 10");
        assertTrue(run("as Sam /skills levelup agility").contains("[Sam] ⬆ Your AGILITY skill increased to level 2!"));
        run("join Sid", "leave Sid");
        // After Sid joins and leaves, all six skills sit at level 1.
        assertEquals(List.of("AGILITY 1", "ARCHERY 1", "INTELLIGENCE 1", "STRENGTH 1", "SWORDSMANSHIP 1", "VITALITY 1"),
                sql("skills.db", LEVELS, uuid("Sid").toString()));
    }

    @Test
    void aLoginWhoseLoadFailsSeedsNothing() throws Exception {
        sql("skills.db", "INSERT INTO player_skills (uuid, skill, level) VALUES (?, ?, ?)", uuid("Ray").toString(), "STRENGTH", 42);
        try (Connection lock = DriverManager.getConnection("jdbc:sqlite:skills.db")) {
            // An exclusive transaction blocks the mod's use of skills.db while Ray joins, so
            // loading fails. The console then finds no skills for Ray, and once the lock closes
            // the stored row is unchanged.
            lock.createStatement().execute("BEGIN EXCLUSIVE");
            run("join Ray");
            assertEquals(List.of("[Server] Player does not have any skills initialized!"), run("/skills Ray"));
        }
        assertEquals(List.of("STRENGTH 42"), sql("skills.db", LEVELS, uuid("Ray").toString()));
    }

    @Test
    void checkGivesTheLevelRefusesUnknownSkillsAndCompletes() {
        run("join Tia");
        // Names match in any case and are echoed as typed: "Archery" here, "strength" above;
        // completion gives the upper-case name.
        assertEquals(List.of("[Tia] Your Archery level is: 1"), run("as Tia /skills check Archery"));
        assertEquals(List.of("[Tia] Invalid skill name!"), run("as Tia /skills check cooking"));
        assertEquals(List.of("[tab] SWORDSMANSHIP"), run("tab Tia /skills check sw"));
    }

    @Test
    void levelUpCostsTenLevelsStoresTheLevelAndTellsThePlayer() throws Exception {
        run("join Uma", "xp Uma 25");
        // 25 levels less the cost of 10 leaves 15.
        assertEquals(List.of("[Uma] ⬆ Your AGILITY skill increased to level 2!", "[world] Uma now has 15 experience levels",
                "[Uma] Successfully leveled up agility!"), run("as Uma /skills levelup agility"));
        assertTrue(sql("skills.db", LEVELS, uuid("Uma").toString()).contains("AGILITY 2"));
    }

    @Test
    void levelUpRefusesTooFewLevelsTheCapAndUnknownSkillsWithoutCharging() throws Exception {
        sql("skills.db", "INSERT INTO player_skills (uuid, skill, level) VALUES (?, ?, ?)", uuid("Vic").toString(), "VITALITY", 100);
        run("join Vic", "xp Vic 9");
        // Nine is one short, and at ten the level-100 vitality is at the cap. Neither refusal
        // charges: no experience line prints and the row stays 100.
        assertEquals(List.of("[Vic] You need 10 experience levels to level up a skill! Current levels: 9"),
                run("as Vic /skills levelup vitality"));
        run("xp Vic 10");
        assertEquals(List.of("[Vic] Maximum level reached!"), run("as Vic /skills levelup vitality"));
        assertEquals(List.of("[Vic] Invalid skill name!"), run("as Vic /skills levelup cooking"));
        assertEquals(List.of("VITALITY 100"), sql("skills.db", LEVELS, uuid("Vic").toString()));
    }

    @Test
    void skillsOfAPlayerAreListedForAnySourceAndNamesComplete() {
        run("join Wyn");
        List<String> lines = run("/skills Wyn");
        assertEquals(6, lines.size());
        // Each skill prints as its own line ending in a newline, six in all, even from the
        // console.
        assertTrue(lines.contains("[Server] ARCHERY: Level 1\n"));
        assertEquals(List.of("[Server] Player not found!"), run("/skills Zoe"));
        assertEquals(List.of("[tab] Wyn"), run("tab Wyn /skills wy"));
    }
}
