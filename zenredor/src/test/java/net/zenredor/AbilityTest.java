/*
 * Plays each class's ability from the console. A helper puts a player with a class at their own x,
 * and each test triggers the ability by command, key press or right click. The tests check the
 * printed world and chat lines, including those from projectiles that land only after ticks.
 */
package net.zenredor;

import static net.zenredor.Console.run;
import static net.zenredor.Console.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Each test plays at its own x, so that no projectile or mob reaches another test's. */
class AbilityTest {
    /**
     * Players join at 0 64 0, so the teleport is what parts the tests; the output of all three
     * lines is returned.
     */
    private static List<String> player(String name, int x, String className) {
        return run("join " + name, "tp " + name + " " + x + " 64 0", "as " + name + " /class select " + className);
    }

    @Test
    void abilityCommandRunsTheClassAbilityThenStartsTheCooldown() {
        player("Abe", 100, "gladiator");
        assertEquals(List.of("[world] Abe gets strength II for 200 ticks", "[world] Abe gets speed I for 200 ticks",
                "[world] 10 particles f_123792_ at 100.00 65.00 0.00", "[Abe] Activated GLADIATOR ability!"), run("as Abe /ability"));
        // An immediate second use meets the cooldown; the seconds left may read 9 or 10, so both
        // pass.
        assertTrue(text("as Abe /ability").matches("\\[Abe] Ability on cooldown! Ready in (9|10) seconds\\."));
    }

    @Test
    void abilityNeedsAClassAndItsCooldownIsKeptPerClass() {
        run("join Bo");
        assertEquals(List.of("[Bo] You need to select a class first! Use /class select <className>"), run("as Bo /ability"));
        // Shadowblade's cooldown does not stop the arcanist's ability, and back on shadowblade it
        // is still cooling down.
        run("tp Bo 150 64 0", "as Bo /class select shadowblade", "as Bo /ability", "as Bo /class select arcanist");
        assertTrue(text("as Bo /ability").contains("[Bo] Activated ARCANIST ability!"));
        run("as Bo /class select shadowblade");
        assertTrue(text("as Bo /ability").startsWith("[Bo] Ability on cooldown!"));
    }

    @Test
    void theRKeySendsThePacketThatActivatesThePressersAbility() {
        player("Cy", 200, "shadowblade");
        // Key 81 prints nothing; 82 sends the packet, whose sender the press line sets to Cy.
        assertEquals(List.of(), run("press Cy 81"));
        assertEquals(List.of("[world] Cy gets invisibility I for 100 ticks", "[world] Cy gets speed II for 100 ticks",
                "[world] 20 particles f_123762_ at 200.00 65.00 0.00", "[Cy] Activated SHADOWBLADE ability!"), run("press Cy 82"));
    }

    @Test
    void rightClickWithANetherStarActivatesOtherItemsDoNothing() {
        player("Di", 250, "beastmaster");
        run("hold Di minecraft:stick");
        assertEquals(List.of(), run("use Di"));
        run("hold Di minecraft:nether_star");
        assertTrue(run("use Di").contains("[Di] Activated BEASTMASTER ability!"));
    }

    @Test
    void projectilesFlyAndTheNecromancersWithersWhatItHits() {
        player("Ed", 300, "necromancer");
        run("/summon minecraft:zombie 300 64 6");
        run("as Ed /ability");
        // From 6 blocks away on z, the arrow hits within 5 ticks for 5.0 of 20 health, is
        // discarded, and the wither follows; later lines are not compared.
        assertEquals(List.of("[world] zombie hurt by arrow of Ed for 5.0, health 15.0", "[world] arrow (invisible) removed (DISCARDED)",
                "[world] zombie gets wither II for 40 ticks"), run("tick 5").subList(0, 3));
        player("Flo", 350, "arcanist");
        run("/summon minecraft:spider 350 64 6", "as Flo /ability");
        assertTrue(run("tick 5").contains("[world] spider hurt by fireball of Flo for 5.0, health 15.0"));
        player("Gil", 400, "marksman");
        run("/summon minecraft:skeleton 400 64 6", "as Gil /ability");
        // The marksman's arrow does half that: 2.5, leaving 17.5.
        assertTrue(run("tick 5").contains("[world] skeleton hurt by arrow of Gil for 2.5, health 17.5"));
    }

    @Test
    void shieldBashHitsOnlyWhatIsInFrontAndPushesItAway() {
        player("Hu", 500, "knight");
        // One zombie stands 2 blocks along +z, the other 3 along -z; only one is hurt, and it is
        // pushed 2.00 along +z.
        run("/summon minecraft:zombie 500 64 2", "/summon minecraft:zombie 500 64 -3");
        List<String> lines = run("as Hu /ability");
        assertEquals(1, lines.stream().filter(l -> l.startsWith("[world] zombie hurt")).count());
        assertTrue(lines.contains("[world] zombie knocked back, motion 0.00 0.00 2.00"));
    }

    @Test
    void paladinAuraReachesPlayersInRangeOnly() {
        player("Io", 600, "paladin");
        // Near is 3 and 3 blocks off, about 4.24 away; Far is 6 away and gets nothing.
        run("join Near", "tp Near 603 64 3", "join Far", "tp Far 606 64 0");
        String out = text("as Io /ability");
        assertTrue(out.contains("[world] Io gets regeneration II for 100 ticks"));
        assertTrue(out.contains("[world] Near gets resistance I for 200 ticks"));
        assertFalse(out.contains("Far"));
    }
}
