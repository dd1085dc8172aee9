/*
 * Checks that the first start left one table in each database file and registered both command
 * trees.
 */
package net.zenredor;

import static net.zenredor.Console.run;
import static net.zenredor.Console.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingCreatesBothTablesAndAnswersEveryPartsCommands() throws Exception {
        // sqlite_master lists every table, so each file holds exactly one, created when the mod
        // started.
        assertEquals(List.of("player_classes"), sql("classes.db", "SELECT name FROM sqlite_master WHERE type = ?", "table"));
        assertEquals(List.of("player_skills"), sql("skills.db", "SELECT name FROM sqlite_master WHERE type = ?", "table"));
        // Registered at server start: /skills answers, and /ability quietly ignores the console.
        assertEquals(List.of("[Server] Player not found!"), run("/skills Nobody"));
        assertEquals(List.of(), run("/ability"));
    }
}
