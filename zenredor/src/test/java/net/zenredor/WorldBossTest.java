/*
 * Drives the world boss commands in a fixed order on one shared server. It covers spawn point and
 * pool checks, adding and removing spawn-egg bosses, saved settings, command bosses, forced and
 * timed spawns, renaming, the /wb alias and reloading the JSON config at restart. Each test reads
 * the config file or the printed lines to confirm what was kept.
 */
package net.zenredor;

import static net.zenredor.Console.run;
import static net.zenredor.Console.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import standin.Host;

/** The boss pool and settings are one server's, so these run in order, each leaving the state the next one names. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldBossTest {
    private static final Path CONFIG = Path.of("config/worldboss/worldboss.json");

    private static String config() throws Exception {
        // Whitespace is stripped so the checks hold however the JSON is indented.
        return Files.readString(CONFIG).replaceAll("\\s+", "");
    }

    @Test
    @Order(1)
    void forceSpawnNeedsASpawnPointAndABoss() {
        assertEquals(List.of("[Server] [WorldBoss] No spawn position set"), run("/worldboss forcespawn"));
        run("/worldboss setspawn 0 64 2");
        // The spawn point is now set, so the pool check is reached.
        assertEquals(List.of("[Server] [WorldBoss] No bosses in pool"), run("/worldboss forcespawn"));
    }

    @Test
    @Order(2)
    void selectAndRemoveTakeTheHeldSpawnEgg() throws Exception {
        assertEquals(List.of("[Server] [WorldBoss] This command must be run by a player"), run("/worldboss select"));
        run("join Wes", "join Nia", "hold Nia minecraft:cave_spider_spawn_egg");
        // Nia is no operator: select and toggle are unknown to her, and completion offers only the
        // four subcommands she may run.
        assertEquals(List.of("[Nia] Unknown or incomplete command", "[Nia] Unknown or incomplete command"),
                run("as Nia /worldboss select", "as Nia /worldboss toggle"));
        assertEquals(List.of("[tab] list, register, unregister, help"), run("tab Nia /worldboss "));
        // op adds the name to the host's operators, whose command sources get permission level 4
        // instead of 0.
        run("op Wes");
        // Wes holds nothing yet, having joined empty-handed.
        assertEquals(List.of("[Wes] [WorldBoss] You must hold a spawn egg in your main hand"), run("as Wes /worldboss select"));
        run("hold Wes minecraft:cave_spider_spawn_egg");
        // The pool stores the id minecraft:cave_spider but shows the entity's name, cave spider.
        assertEquals(List.of("[Wes] [WorldBoss] cave spider has been added to the boss pool!"), run("as Wes /worldboss select"));
        assertTrue(config().contains("\"entityId\":\"minecraft:cave_spider\""));
        assertEquals(List.of("[Wes] [WorldBoss] This entity is already in the boss pool"), run("as Wes /worldboss select"));
        // Multi-word names are suggested in quotes; the skeleton in a later test comes bare.
        assertEquals(List.of("[tab] \"cave spider\""), run("tab Wes /worldboss rename "));
        assertEquals(List.of("[Wes] [WorldBoss] Renamed boss to: Webby"), run("as Wes /worldboss rename \"cave spider\" Webby"));
        // Remove also goes by the held egg, so a second remove finds nothing.
        assertEquals(List.of("[Wes] [WorldBoss] cave spider removed from the boss pool"), run("as Wes /worldboss remove"));
        assertEquals(List.of("[Wes] [WorldBoss] This entity was not in the boss pool"), run("as Wes /worldboss remove"));
        assertTrue(config().contains("\"bossPool\":[]"));
    }

    @Test
    @Order(3)
    void setSpawnIntervalAndToggleAreSaved() throws Exception {
        // Relative z of ~2 from Wes at z 1 gives 3; subList skips the teleport line.
        assertEquals(List.of("[Wes] [WorldBoss] Spawn point set to 0, 64, 3"), run("tp Wes 0 64 1", "as Wes /worldboss setspawn ~ ~ ~2").subList(1, 2));
        // The interval argument's minimum is 1, and the refusal is the argument parser's own
        // message.
        assertEquals(List.of("[Server] Integer must not be less than 1, found 0"), run("/worldboss interval 0"));
        assertEquals(List.of("[Server] [WorldBoss] Spawn interval set to 2 minutes"), run("/worldboss interval 2"));
        assertEquals(List.of("[Server] [WorldBoss] System disabled"), run("/worldboss toggle"));
        // Two minutes are saved as 2400 ticks, 2 × 60 × 20.
        assertTrue(config().contains("\"spawnPosition\":{\"x\":0,\"y\":64,\"z\":3},\"spawnInterval\":2400,\"isEnabled\":false"));
        // Toggled back on so the later tests run enabled.
        assertEquals(List.of("[Server] [WorldBoss] System enabled"), run("/worldboss toggle"));
    }

    @Test
    @Order(4)
    void registerParsesCommandAndNameNeedsLevelTwoAndTheCommandSpawnsAtTheSpawnPoint() {
        assertEquals(List.of("[Nia] [WorldBoss] You don't have permission to register boss commands"),
                run("as Nia /worldboss register [summon minecraft:zombie] Zed"));
        String invalid = "[Server] [WorldBoss] Invalid format. Use: /worldboss register [command] bossname";
        String missing = "[Server] [WorldBoss] Both command and boss name are required";
        // Without brackets, or with them reversed, the format is invalid; empty brackets or no
        // name count as missing parts.
        assertEquals(List.of(invalid, invalid, missing, missing), run("/worldboss register summon Zed",
                "/worldboss register ]summon[ Zed", "/worldboss register [ ] Zed", "/worldboss register [summon minecraft:zombie]"));
        assertEquals(List.of("[Wes] [WorldBoss] Registered command summon minecraft:zombie for boss Zed"),
                run("as Wes /worldboss register [summon minecraft:zombie] Zed"));
        List<String> lines = run("/worldboss forcespawn");
        // The egg pool has been empty since the remove above, so the boss comes from Zed's summon
        // command. It appears at spawn point 0 64 3 with 0.5 added to x and z.
        assertEquals(List.of("[world] zombie spawned at 0.50 64.00 3.50", "[Server] Summoned new zombie"), lines.subList(0, 2));
        assertTrue(lines.contains("[Wes] Zed has emerged!"));
        assertEquals(List.of("[Server] [WorldBoss] No command registered for boss: Nobody"), run("/worldboss unregister Nobody"));
        assertEquals(List.of("[Server] [WorldBoss] Unregistered command for boss Zed"), run("/worldboss unregister Zed"));
    }

    @Test
    @Order(5)
    void forceSpawnRemovesThePreviousBossAndBroadcasts() {
        run("hold Wes minecraft:skeleton_spawn_egg", "as Wes /worldboss select");
        List<String> lines = run("/worldboss forcespawn");
        assertTrue(lines.contains("[Wes] skeleton has emerged!"));
        // Only server and world lines are compared; the broadcast also reaches Wes as his own
        // line.
        assertEquals(List.of("[world] skeleton spawned at 0.50 64.00 3.50", "[Server] ⚠ WORLD BOSS EVENT ⚠",
                "[Server] skeleton has emerged!", "[Server] Prepare for battle!", "[Server] [WorldBoss] Boss spawn forced!"),
                lines.stream().filter(line -> line.startsWith("[Server]") || line.startsWith("[world]")).toList());
        // The next forced spawn first discards the skeleton still alive from this one.
        assertEquals("[world] skeleton removed (DISCARDED)", run("/worldboss forcespawn").get(0));
    }

    @Test
    @Order(6)
    void renameGivesTheNameShownInListAndBroadcasts() {
        assertEquals(List.of("[Server] [WorldBoss] Couldn't find boss: dragon"), run("/worldboss rename dragon Big One"));
        assertEquals(List.of("[tab] skeleton"), run("tab Wes /worldboss rename "));
        // The new name may have spaces: Bone King.
        assertEquals(List.of("[Server] [WorldBoss] Renamed boss to: Bone King"), run("/worldboss rename skeleton Bone King"));
        assertTrue(run("/worldboss list").get(0).contains("\n- Bone King\n"));
        assertTrue(run("/worldboss forcespawn").contains("[Server] Bone King has emerged!"));
    }

    @Test
    @Order(7)
    void listShowsBothKindsOfBossAndHelpTheCommands() {
        run("/worldboss register [summon minecraft:zombie] Zed");
        // Egg bosses list by name, command bosses with their command in brackets.
        assertEquals(List.of("[Server] [WorldBoss] Current boss pool:\nSpawn Egg Bosses:\n- Bone King\n"
                + "Command Bosses:\n- Zed (summon minecraft:zombie)\n"), run("/worldboss list"));
        assertTrue(text("/worldboss help").contains("- /worldboss register [command] bossname: Register a command to spawn a boss."));
    }

    @Test
    @Order(8)
    void aBossSpawnsEveryIntervalWhileTheSystemIsOn() {
        run("/worldboss interval 1");
        assertFalse(text("tick 1199").contains("has emerged!"));
        // Interval 1 is 1200 ticks: 1199 pass without a boss and the next one brings it.
        assertTrue(text("tick 1").contains("has emerged!"));
        run("/worldboss toggle");
        // While disabled, a full interval passes with no boss; it is enabled again afterwards.
        assertFalse(text("tick 1200").contains("has emerged!"));
        run("/worldboss toggle");
    }

    @Test
    @Order(9)
    void wbRunsTheWorldbossTree() {
        assertEquals(run("/worldboss help"), run("/wb help"));
        assertEquals(List.of("[tab] list"), run("tab Wes /wb li"));
    }

    @Test
    @Order(10)
    void theConfigIsReadAtServerStartAndAnEmptyOrBrokenOneIsLeftUnread() throws Exception {
        // An empty file and a cut-off JSON both leave the earlier pool, still holding Bone King,
        // after a restart.
        for (String broken : List.of("", "{\"bossPool\":[")) {
            Files.writeString(CONFIG, broken);
            Host.start();
            assertTrue(run("/worldboss list").get(0).contains("- Bone King"));
        }
        Files.writeString(CONFIG, "{\"bossPool\":[{\"entityId\":\"minecraft:creeper\",\"customName\":\"Boomer\"}],"
                + "\"bossCommands\":{},\"spawnPosition\":{\"x\":7,\"y\":70,\"z\":7},\"spawnInterval\":1200,\"isEnabled\":true}");
        Host.start();
        assertEquals(List.of("[Server] [WorldBoss] Current boss pool:\nSpawn Egg Bosses:\n- Boomer\n"), run("/worldboss list"));
        // The spawn point read from the file puts the creeper at block 7 70 7, plus 0.5 on x and
        // z.
        assertTrue(run("/worldboss forcespawn").contains("[world] creeper spawned at 7.50 70.00 7.50"));
    }
}
