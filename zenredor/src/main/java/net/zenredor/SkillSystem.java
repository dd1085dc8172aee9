/*
 * Tracks six skills per player, each from level 1 up to a cap of 100, stored in a SQLite table
 * with one row per player and skill. Common setup runs the constructor, which fills the static
 * maxLevels and skillColors maps and creates the table. On login the player's rows are read into
 * the playerSkills cache, with level 1 seeded for a player who has no rows. The player is also
 * recorded in onlinePlayers so level-up notices can reach them. /skills check reads the cache;
 * /skills levelup charges LEVEL_COST per level and calls levelUpSkill, which updates the cache and
 * the database together; /skills <playername> lists a loaded player's cached levels.
 */
package net.zenredor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod("zenredor")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SkillSystem {

    /**
     * Per-player cache mapping skill name to level. loadPlayerSkills replaces a player's whole map
     * on each login, and levelUpSkill updates it in place.
     */
    private static final Map<UUID, Map<String, Integer>> playerSkills = new HashMap<>();
    /**
     * Its key set is the list of valid skill names for suggestions, command checks and default
     * seeding; every cap is 100.
     */
    private static final Map<String, Integer> maxLevels = new HashMap<>();
    private static final Map<String, ChatFormatting> skillColors = new HashMap<>();
    /**
     * Players currently logged in, used only to decide whether levelUpSkill sends its chat notice.
     * Entries are added on login and removed on logout.
     */
    private static final Map<UUID, ServerPlayer> onlinePlayers = new HashMap<>();

    /**
     * Relative SQLite file, separate from the class system's database; each method opens and
     * closes its own connection.
     */
    private static final String DB_URL = "jdbc:sqlite:skills.db";

    /**
     * Checked and charged once per single level in levelUpSkillCommand, and quoted in the login
     * message.
     */
    private static final int LEVEL_COST = 10;

    /**
     * Offers the uppercase keys of maxLevels. The commands uppercase their argument, so a name
     * typed in lowercase is accepted too.
     */
    private static final SuggestionProvider<CommandSourceStack> SKILL_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.m_82970_(maxLevels.keySet(), builder);

    public SkillSystem() {
        maxLevels.put("STRENGTH", 100);
        maxLevels.put("AGILITY", 100);
        maxLevels.put("INTELLIGENCE", 100);
        maxLevels.put("VITALITY", 100);
        maxLevels.put("ARCHERY", 100);
        maxLevels.put("SWORDSMANSHIP", 100);

        skillColors.put("STRENGTH", ChatFormatting.RED);
        skillColors.put("AGILITY", ChatFormatting.GREEN);
        skillColors.put("INTELLIGENCE", ChatFormatting.BLUE);
        skillColors.put("VITALITY", ChatFormatting.GOLD);
        skillColors.put("ARCHERY", ChatFormatting.AQUA);
        skillColors.put("SWORDSMANSHIP", ChatFormatting.DARK_PURPLE);

        // The table is created after the maps are filled; a failure there is only printed.
        initDatabase();
    }

    /**
     * The composite key (uuid, skill) gives one row per skill per player. That is what lets
     * saveSkillLevel's INSERT OR REPLACE overwrite a level instead of adding rows.
     */
    private void initDatabase() {
        try (Connection conn = DriverManager.getConnection(DB_URL)) {
            conn.createStatement().execute(
                    "CREATE TABLE IF NOT EXISTS player_skills (" +
                            "uuid TEXT NOT NULL, " +
                            "skill TEXT NOT NULL, " +
                            "level INTEGER NOT NULL, " +
                            "PRIMARY KEY (uuid, skill)" +
                            ")"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup handler on the mod bus; only the constructor's effects on the static maps and the
     * database are kept.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new SkillSystem();
    }

    /**
     * Exceptions are printed and swallowed, so callers keep the cached level whether or not the
     * row was written.
     */
    private static void saveSkillLevel(UUID playerUUID, String skill, int level) {
        try (Connection conn = DriverManager.getConnection(DB_URL)) {
            PreparedStatement stmt = conn.prepareStatement(
                    "INSERT OR REPLACE INTO player_skills (uuid, skill, level) VALUES (?, ?, ?)"
            );
            stmt.setString(1, playerUUID.toString());
            stmt.setString(2, skill);
            stmt.setInt(3, level);
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the cached map for the player with the rows found in the database. A failed query
     * leaves the cached map as it was.
     */
    private static void loadPlayerSkills(UUID playerUUID) {
        Map<String, Integer> skills = new HashMap<>();
        try (Connection conn = DriverManager.getConnection(DB_URL)) {
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT skill, level FROM player_skills WHERE uuid = ?"
            );
            stmt.setString(1, playerUUID.toString());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                skills.put(rs.getString("skill"), rs.getInt("level"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Defaults are seeded only when the query found no row at all; a failed query seeds
        // nothing, so it can't overwrite the stored levels. Each seeded skill is written at level 1.
        if (skills.isEmpty()) {
            for (String skill : maxLevels.keySet()) {
                skills.put(skill, 1);
                saveSkillLevel(playerUUID, skill, 1);
            }
        }

        // Stored rows are taken as they are. A player with a row only for STRENGTH gets a map
        // holding just that key, and the other skills read as 1 through getOrDefault until they
        // are levelled.
        playerSkills.put(playerUUID, skills);
    }

    /**
     * Falls back to 1 both when the player's map is not loaded and when the skill has no entry,
     * matching the seeded starting level.
     */
    private static int getSkillLevel(UUID playerUUID, String skill) {
        Map<String, Integer> skills = playerSkills.get(playerUUID);
        return skills != null ? skills.getOrDefault(skill, 1) : 1;
    }

    /**
     * Returns true only when the level went up and was saved: 99 becomes 100, but 100 stays 100
     * and nothing is written. The player's map must be loaded, and the skill must be a key of
     * maxLevels; a skill with no stored row counts as level 1, as getSkillLevel reads it.
     */
    private static boolean levelUpSkill(UUID playerUUID, String skill) {
        Map<String, Integer> skills = playerSkills.get(playerUUID);
        if (skills != null) {
            int currentLevel = skills.getOrDefault(skill, 1);
            int maxLevel = maxLevels.get(skill);
            if (currentLevel < maxLevel) {
                int newLevel = currentLevel + 1;
                skills.put(skill, newLevel);
                saveSkillLevel(playerUUID, skill, newLevel);

                // The notice goes only to players in onlinePlayers; the new level is saved whether
                // or not one is sent.
                ServerPlayer player = onlinePlayers.get(playerUUID);
                if (player != null) {
                    ChatFormatting color = skillColors.get(skill);
                    player.m_213846_(
                            Component.m_237113_("\u2b06 Your ")
                                    .m_7220_(Component.m_237113_(skill).m_130940_(color))
                                    .m_7220_(Component.m_237113_(" skill increased to level " + newLevel + "!"))
                    );
                }
                return true;
            }
        }
        return false;
    }

    /**
     * No bus is named here, so these handlers go on Forge's main event bus, where command
     * registration and player login and logout events are posted.
     */
    @Mod.EventBusSubscriber
    public static class SkillSystemEvents {
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            // Builds /skills check <skill>, /skills levelup <skill> and /skills <playername>. Both
            // skill arguments share SKILL_SUGGESTIONS, while the player-name argument draws its
            // suggestions through the source's server.
            dispatcher.register(
                    Commands.m_82127_("skills")
                            .then(Commands.m_82127_("check")
                                    .then(Commands.m_82129_("skill", StringArgumentType.word())
                                            .suggests(SKILL_SUGGESTIONS)
                                            .executes(context -> checkSkill(context.getSource(), StringArgumentType.getString(context, "skill")))))
                            .then(Commands.m_82127_("levelup")
                                    .then(Commands.m_82129_("skill", StringArgumentType.word())
                                            .suggests(SKILL_SUGGESTIONS)
                                            .executes(context -> levelUpSkillCommand(context.getSource(), StringArgumentType.getString(context, "skill")))))
                            .then(Commands.m_82129_("playername", StringArgumentType.word())
                                    .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(context.getSource().m_81377_().m_7641_(), builder))
                                    .executes(context -> showPlayerSkills(context.getSource(), StringArgumentType.getString(context, "playername"))))
            );
        }

        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Loading comes first, so the cache exists before the player is listed as online.
                // The seeding path writes rows directly and sends no level-up notices.
                loadPlayerSkills(player.m_20148_());
                onlinePlayers.put(player.m_20148_(), player);
                player.m_213846_(Component.m_237113_("Each skill level-up costs " + LEVEL_COST + " experience levels").m_130940_(ChatFormatting.YELLOW));
            }
        }

        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Only the online entry is dropped. The cached levels in playerSkills stay until
                // the next login replaces them.
                onlinePlayers.remove(player.m_20148_());
            }
        }

        /**
         * Validation uses the uppercase name, but the reply echoes what was typed: "strength" is
         * looked up as STRENGTH and shown as "strength" in red. A source that is not a player gets
         * 0 and no message.
         */
        private static int checkSkill(CommandSourceStack source, String skillName) {
            if (source.m_81373_() instanceof ServerPlayer player) {
                String upperSkill = skillName.toUpperCase();
                if (maxLevels.containsKey(upperSkill)) {
                    int level = getSkillLevel(player.m_20148_(), upperSkill);
                    ChatFormatting color = skillColors.get(upperSkill);
                    source.m_288197_(() -> Component.m_237113_("Your ")
                            .m_7220_(Component.m_237113_(skillName).m_130940_(color))
                            .m_7220_(Component.m_237113_(String.format(" level is: %d", level))), false);
                    return 1;
                } else {
                    source.m_81352_(Component.m_237113_("Invalid skill name!"));
                }
            }
            return 0;
        }

        private static int levelUpSkillCommand(CommandSourceStack source, String skillName) {
            if (source.m_81373_() instanceof ServerPlayer player) {
                String upperSkill = skillName.toUpperCase();
                if (maxLevels.containsKey(upperSkill)) {
                    // The cost check against player.f_36078_ runs before levelUpSkill, so a
                    // refused request changes neither the cache nor the database.
                    if (player.f_36078_ < LEVEL_COST) {
                        source.m_81352_(Component.m_237113_("You need " + LEVEL_COST + " experience levels to level up a skill! Current levels: " + player.f_36078_));
                        return 0;
                    }

                    if (levelUpSkill(player.m_20148_(), upperSkill)) {
                        // The -LEVEL_COST call runs only after levelUpSkill returned true. A skill
                        // already at 100, or a player whose map is not loaded, goes to the
                        // "Maximum level reached!" branch without it.
                        player.m_6749_(-LEVEL_COST);
                        ChatFormatting color = skillColors.get(upperSkill);
                        source.m_288197_(() -> Component.m_237113_("Successfully leveled up ")
                                .m_7220_(Component.m_237113_(skillName).m_130940_(color))
                                .m_7220_(Component.m_237113_("!")), true);
                        return 1;
                    } else {
                        source.m_81352_(Component.m_237113_("Maximum level reached!"));
                    }
                } else {
                    source.m_81352_(Component.m_237113_("Invalid skill name!"));
                }
            }
            return 0;
        }

        /**
         * Reads only the target's cached map, so the target must be found online by name and must
         * have been loaded; any source type may run it. Each skill is sent as its own message, in
         * HashMap order.
         */
        private static int showPlayerSkills(CommandSourceStack source, String playerName) {
            MinecraftServer server = source.m_81377_();
            if (server != null) {
                ServerPlayer targetPlayer = server.m_6846_().m_11255_(playerName);
                if (targetPlayer != null) {
                    Map<String, Integer> skills = playerSkills.get(targetPlayer.m_20148_());

                    if (skills != null) {
                        for (Map.Entry<String, Integer> entry : skills.entrySet()) {
                            ChatFormatting color = skillColors.get(entry.getKey());
                            source.m_288197_(() -> Component.m_237113_("")
                                    .m_7220_(Component.m_237113_(entry.getKey()).m_130940_(color))
                                    .m_7220_(Component.m_237113_(String.format(": Level %d\n", entry.getValue()))), false);
                        }
                        return 1;
                    } else {
                        source.m_81352_(Component.m_237113_("Player does not have any skills initialized!"));
                    }
                } else {
                    source.m_81352_(Component.m_237113_("Player not found!"));
                }
            }
            return 0;
        }
    }
}
