/*
 * Checks class selection end to end: listing, case-insensitive selection stored in classes.db, tab
 * completion, info, the login greeting and the boost numbers other code reads.
 */
package net.zenredor;

import static net.zenredor.Console.run;
import static net.zenredor.Console.sql;
import static net.zenredor.Console.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class ClassSystemTest {
    /**
     * The eight class names as listed; with the header line, /class list prints nine lines.
     */
    private static final List<String> CLASSES = List.of("GLADIATOR", "SHADOWBLADE", "ARCANIST", "PALADIN", "MARKSMAN",
            "KNIGHT", "BEASTMASTER", "NECROMANCER");

    @Test
    void listShowsEveryClassWithItsDescription() {
        List<String> lines = run("/class list");
        assertEquals("[Server] Available Classes:", lines.get(0));
        assertEquals(9, lines.size());
        CLASSES.forEach(name -> assertTrue(lines.stream().anyMatch(l -> l.startsWith("[Server] • " + name + ": "))));
        assertTrue(lines.contains("[Server] • KNIGHT: Knights excel in sword combat, enabling them to level Swordsmanship faster."));
    }

    @Test
    void selectTakesAnyCaseAndStoresTheClass() throws Exception {
        run("join Cara");
        assertEquals(List.of("[Cara] You are now a PALADIN!",
                        "[Cara] Paladins are known for their tankiness, allowing them to level up Vitality more quickly."),
                run("as Cara /class select PaLaDiN"));
        // The class is stored in upper case whatever case was typed, keyed by the player's UUID as
        // text.
        assertEquals(List.of("PALADIN"), sql("classes.db", "SELECT class FROM player_classes WHERE uuid = ?", uuid("Cara").toString()));
    }

    @Test
    void selectRefusesAnUnknownClassAndCompletesNames() throws Exception {
        run("join Dan");
        assertEquals(List.of("[Dan] Invalid class name! Use /class list to see available classes."),
                run("as Dan /class select wizard"));
        // A refused name leaves no row, and completing PA suggests the lower-case name.
        assertEquals(List.of(), sql("classes.db", "SELECT class FROM player_classes WHERE uuid = ?", uuid("Dan").toString()));
        assertEquals(List.of("[tab] paladin"), run("tab Dan /class select PA"));
    }

    @Test
    void infoShowsTheClassAndEachBonusOrRefusesWithoutAClass() {
        run("join Ivy");
        // Info before any selection refuses with the same hint the login gives.
        assertEquals(List.of("[Ivy] You haven't selected a class yet! Use /class select <className>"), run("as Ivy /class info"));
        run("as Ivy /class select gladiator");
        List<String> lines = run("as Ivy /class info");
        assertEquals("[Ivy] Your class: GLADIATOR", lines.get(0));
        assertTrue(lines.contains("[Ivy] • STRENGTH: +10% leveling speed"));
        assertTrue(lines.contains("[Ivy] • SWORDSMANSHIP: +15% effect chance"));
    }

    @Test
    void loginWelcomesBackTheStoredClassOrGivesTheHint() throws Exception {
        // The row is written before Finn joins, so the greeting comes from the stored class; Gus
        // has none and gets the hint.
        sql("classes.db", "INSERT INTO player_classes (uuid, class) VALUES (?, ?)", uuid("Finn").toString(), "MARKSMAN");
        assertTrue(run("join Finn").contains("[Finn] Welcome back, MARKSMAN!"));
        assertTrue(run("join Gus").contains("[Gus] You haven't selected a class yet! Use /class select <className>"));
    }

    @Test
    void boostsAreTheClassFractionForThatSkillOnly() {
        run("join Hal", "as Hal /class select knight");
        // A knight gets 0.1 extra speed on swordsmanship and 0.05 extra chance on vitality. Speed
        // on vitality, and any boost for a player with no class, is 0.0.
        assertEquals(0.1, ClassSystem.getSkillSpeedBoost(uuid("Hal"), "SWORDSMANSHIP"));
        assertEquals(0.05, ClassSystem.getSkillChanceBoost(uuid("Hal"), "VITALITY"));
        assertEquals(0.0, ClassSystem.getSkillSpeedBoost(uuid("Hal"), "VITALITY"));
        assertEquals(0.0, ClassSystem.getSkillChanceBoost(uuid("Nobody"), "VITALITY"));
    }
}
