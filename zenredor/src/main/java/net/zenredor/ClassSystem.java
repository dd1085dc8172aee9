/*
 * Assigns each player one of eight fixed classes, saves the choice in a SQLite table, and answers
 * per-skill bonus lookups from that class. Common setup runs the constructor, which fills the
 * static boost and description maps and creates the table; those maps are empty until then, and
 * the commands, suggestions and lookups all depend on them. The nested event handler registers the
 * /class command tree. On login it reads the stored class into the in-memory playerClasses cache,
 * which selection also writes and every getter reads. Class names are stored and compared in
 * uppercase, while suggestions are offered in lowercase.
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
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod("zenredor")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClassSystem {

    /**
     * In-memory cache of each player's uppercase class name. It is filled on login when the
     * database holds a row, and on a successful /class select; the static getters read only this
     * map, never the database.
     */
    private static final Map<UUID, String> playerClasses = new HashMap<>();
    /**
     * Maps a class name to its bonuses. Each bonus key is a skill name plus "_SPEED" or "_CHANCE".
     * The key set also serves as the list of valid classes for selection, suggestions and /class
     * list.
     */
    private static final Map<String, Map<String, Double>> classBoosts = new HashMap<>();
    /**
     * Keyed by the same uppercase names as classBoosts, so a class name taken from classBoosts or
     * playerClasses finds its text here.
     */
    private static final Map<String, String> classDescriptions = new HashMap<>(); // Map for class descriptions

    /**
     * Relative SQLite URL, so classes.db is opened in the server process's working directory; each
     * method below opens and closes its own connection.
     */
    private static final String DB_URL = "jdbc:sqlite:classes.db";

    /**
     * Suggests class names that start with what the player has typed, ignoring case: "pa" becomes
     * "PA", matches "PALADIN", and "paladin" is offered. The lowercase suggestion is still
     * accepted because selectClass uppercases its argument.
     */
    private static final SuggestionProvider<CommandSourceStack> CLASS_SUGGESTIONS = (context, builder) -> {
        String input = builder.getRemaining().toUpperCase();
        for (String className : classBoosts.keySet()) {
            if (className.startsWith(input)) {
                builder.suggest(className.toLowerCase());
            }
        }
        return builder.buildFuture();
    };

    /**
     * The maps are filled before the table is created. A database failure in initDatabase is only
     * printed and does not undo the maps already set up.
     */
    public ClassSystem() {
        initializeClassBoosts();
        initializeClassDescriptions(); // Initialize the class descriptions
        initDatabase();
    }

    /**
     * Values are fractions, so 0.1 means 10%, which showClassInfo prints as value * 100. The key
     * prefixes are the skill names SkillSystem's maxLevels uses. Each class gets exactly one SPEED
     * key and one CHANCE key.
     */
    private void initializeClassBoosts() {
        // Gladiator: +Strength, +Swordsmanship Chance
        Map<String, Double> gladiatorBoosts = new HashMap<>();
        gladiatorBoosts.put("STRENGTH_SPEED", 0.1);
        gladiatorBoosts.put("SWORDSMANSHIP_CHANCE", 0.15);
        classBoosts.put("GLADIATOR", gladiatorBoosts);

        // Shadowblade: +Agility, +Swordsmanship Chance
        Map<String, Double> shadowbladeBoosts = new HashMap<>();
        shadowbladeBoosts.put("AGILITY_SPEED", 0.1);
        shadowbladeBoosts.put("SWORDSMANSHIP_CHANCE", 0.05);
        classBoosts.put("SHADOWBLADE", shadowbladeBoosts);

        // Arcanist: +Intelligence, +Vitality Chance
        Map<String, Double> arcanistBoosts = new HashMap<>();
        arcanistBoosts.put("INTELLIGENCE_SPEED", 0.1);
        arcanistBoosts.put("VITALITY_CHANCE", 0.05);
        classBoosts.put("ARCANIST", arcanistBoosts);

        // Paladin: +Vitality, +Strength Chance
        Map<String, Double> paladinBoosts = new HashMap<>();
        paladinBoosts.put("VITALITY_SPEED", 0.15);
        paladinBoosts.put("STRENGTH_CHANCE", 0.05);
        classBoosts.put("PALADIN", paladinBoosts);

        // Marksman: +Archery, +Agility Chance
        Map<String, Double> marksmanBoosts = new HashMap<>();
        marksmanBoosts.put("ARCHERY_SPEED", 0.1);
        marksmanBoosts.put("AGILITY_CHANCE", 0.05);
        classBoosts.put("MARKSMAN", marksmanBoosts);

        // Knight: +Swordsmanship, +Vitality Chance
        Map<String, Double> knightBoosts = new HashMap<>();
        knightBoosts.put("SWORDSMANSHIP_SPEED", 0.1);
        knightBoosts.put("VITALITY_CHANCE", 0.05);
        classBoosts.put("KNIGHT", knightBoosts);

        // Beastmaster: +Agility, +Strength Chance
        Map<String, Double> beastmasterBoosts = new HashMap<>();
        beastmasterBoosts.put("AGILITY_SPEED", 0.1);  // Boost Agility
        beastmasterBoosts.put("STRENGTH_CHANCE", 0.05); // Boost Strength Chance
        classBoosts.put("BEASTMASTER", beastmasterBoosts);

        // Necromancer: +Intelligence, +Vitality Chance
        Map<String, Double> necromancerBoosts = new HashMap<>();
        necromancerBoosts.put("INTELLIGENCE_SPEED", 0.15); // Boost Intelligence
        necromancerBoosts.put("VITALITY_CHANCE", 0.05);   // Boost Vitality Chance
        classBoosts.put("NECROMANCER", necromancerBoosts);
    }

    private void initializeClassDescriptions() {
        classDescriptions.put("GLADIATOR", "Gladiators focus on pure physical power, allowing them to increase their strength faster through combat.");
        classDescriptions.put("SHADOWBLADE", "Shadowblades are nimble and acrobatic, allowing them to level up their Agility faster.");
        classDescriptions.put("ARCANIST", "Arcanists gain XP faster due to their deep understanding of magic and knowledge.");
        classDescriptions.put("PALADIN", "Paladins are known for their tankiness, allowing them to level up Vitality more quickly.");
        classDescriptions.put("MARKSMAN", "Marksmen excel in ranged combat, making their Archery skill level up more quickly.");
        classDescriptions.put("KNIGHT", "Knights excel in sword combat, enabling them to level Swordsmanship faster.");
        classDescriptions.put("BEASTMASTER", "Beastmasters are in tune with nature, making them naturally agile.");
        classDescriptions.put("NECROMANCER", "Necromancers are well-versed in magic, speeding up their ability to level up Intelligence.");
    }

    /**
     * Creates a table with one row per player. The uuid primary key lets savePlayerClass's INSERT
     * OR REPLACE overwrite an earlier choice instead of adding a second row.
     */
    private void initDatabase() {
        try (Connection conn = DriverManager.getConnection(DB_URL)) {
            conn.createStatement().execute(
                    "CREATE TABLE IF NOT EXISTS player_classes (" +
                            "uuid TEXT PRIMARY KEY, " +
                            "class TEXT NOT NULL" +
                            ")"
            );
        } catch (Exception e) {
            // Failures are only printed, and the maps filled earlier stay usable.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the mod event bus at common setup. The new instance is not kept; only its effects on
     * the static maps and the database remain.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new ClassSystem();
    }

    /**
     * Writes the choice keyed by the UUID's text form. Any exception is printed and swallowed, so
     * selectClass's in-memory update and its success message do not depend on this write.
     */
    private static void savePlayerClass(UUID playerUUID, String className) {
        try (Connection conn = DriverManager.getConnection(DB_URL)) {
            PreparedStatement stmt = conn.prepareStatement(
                    "INSERT OR REPLACE INTO player_classes (uuid, class) VALUES (?, ?)"
            );
            stmt.setString(1, playerUUID.toString());
            stmt.setString(2, className);
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored class into playerClasses when a row exists. When there is no row, or an
     * exception occurs, the cached entry for that UUID is left as it was.
     */
    private static void loadPlayerClass(UUID playerUUID) {
        try (Connection conn = DriverManager.getConnection(DB_URL)) {
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT class FROM player_classes WHERE uuid = ?"
            );
            stmt.setString(1, playerUUID.toString());
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                playerClasses.put(playerUUID, rs.getString("class"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the cache. It returns null for a player with no stored or selected class, or
     * before loadPlayerClass has run for them.
     */
    public static String getPlayerClass(UUID playerUUID) {
        return playerClasses.get(playerUUID);
    }

    /**
     * Looks up the player's class, then that class's entry for skill + "_SPEED"; skill must be
     * uppercase to match. A GLADIATOR asking for "STRENGTH" gets 0.1 and asking for "AGILITY" gets
     * 0.0. A player with no class also gets 0.0.
     */
    public static double getSkillSpeedBoost(UUID playerUUID, String skill) {
        String playerClass = playerClasses.get(playerUUID);
        if (playerClass != null) {
            Map<String, Double> boosts = classBoosts.get(playerClass);
            return boosts != null ? boosts.getOrDefault(skill + "_SPEED", 0.0) : 0.0;
        }
        return 0.0;
    }

    /**
     * Same lookup with the "_CHANCE" suffix: a GLADIATOR asking for "SWORDSMANSHIP" gets 0.15, and
     * a KNIGHT asking for "VITALITY" gets 0.05.
     */
    public static double getSkillChanceBoost(UUID playerUUID, String skill) {
        String playerClass = playerClasses.get(playerUUID);
        if (playerClass != null) {
            Map<String, Double> boosts = classBoosts.get(playerClass);
            return boosts != null ? boosts.getOrDefault(skill + "_CHANCE", 0.0) : 0.0;
        }
        return 0.0;
    }

    /**
     * No bus is named here, so these handlers go on Forge's main event bus, where command
     * registration and login events are posted. The outer class's setup handler is on the mod bus
     * instead.
     */
    @Mod.EventBusSubscriber
    public static class ClassSystemEvents {
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            // Builds /class select <className>, /class info and /class list. className is a
            // single-word argument with CLASS_SUGGESTIONS attached, and each handler's int return
            // value becomes the command's result.
            dispatcher.register(Commands.m_82127_("class")
                    .then(Commands.m_82127_("select")
                            .then(Commands.m_82129_("className", StringArgumentType.word())
                                    .suggests(CLASS_SUGGESTIONS)
                                    .executes(context -> selectClass(context.getSource(),
                                            StringArgumentType.getString(context, "className")))))
                    .then(Commands.m_82127_("info")
                            .executes(context -> showClassInfo(context.getSource())))
                    .then(Commands.m_82127_("list")
                            .executes(context -> listClasses(context.getSource()))));
        }

        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // Only server-side players are handled. The database read comes before the cache
            // check, so a returning player's class is known before the greeting is chosen.
            if (event.getEntity() instanceof ServerPlayer player) {
                loadPlayerClass(player.m_20148_());
                String playerClass = playerClasses.get(player.m_20148_());
                if (playerClass != null) {
                    player.m_213846_(Component.m_237113_("Welcome back, " + playerClass + "!")
                            .m_130940_(ChatFormatting.GOLD));
                } else {
                    player.m_213846_(Component.m_237113_("You haven't selected a class yet! Use /class select <className>")
                            .m_130940_(ChatFormatting.YELLOW));
                }
            }
        }

        /**
         * Matching ignores case: "knight" becomes "KNIGHT" and is accepted because it is a
         * classBoosts key. The cache is updated before the save, so the bonus getters see the new
         * class at once. Returns 1 on success; it returns 0 for an unknown name, and also for a
         * source that is not a player, which gets no message.
         */
        private static int selectClass(CommandSourceStack source, String className) {
            if (source.m_81373_() instanceof ServerPlayer player) {
                String upperClassName = className.toUpperCase();
                if (classBoosts.containsKey(upperClassName)) {
                    playerClasses.put(player.m_20148_(), upperClassName);
                    savePlayerClass(player.m_20148_(), upperClassName);
                    source.m_288197_(() -> Component.m_237113_("You are now a " + upperClassName + "!")
                            .m_130940_(ChatFormatting.GREEN), true);

                    // Provide a brief description of the selected class
                    source.m_288197_(() -> Component.m_237113_(classDescriptions.get(upperClassName))
                            .m_130940_(ChatFormatting.GRAY), false);
                    return 1;
                } else {
                    source.m_81352_(Component.m_237113_("Invalid class name! Use /class list to see available classes."));
                }
            }
            return 0;
        }

        /**
         * Prints the cached class, its description and each of its bonuses. A source that is not a
         * player gets 0 and no message.
         */
        private static int showClassInfo(CommandSourceStack source) {
            if (source.m_81373_() instanceof ServerPlayer player) {
                String playerClass = playerClasses.get(player.m_20148_());
                if (playerClass != null) {
                    source.m_288197_(() -> Component.m_237113_("Your class: ")
                            .m_7220_(Component.m_237113_(playerClass).m_130940_(ChatFormatting.GOLD)), false);

                    // Provide a detailed description of the selected class
                    source.m_288197_(() -> Component.m_237113_(classDescriptions.get(playerClass))
                            .m_130940_(ChatFormatting.GRAY), false);

                    Map<String, Double> boosts = classBoosts.get(playerClass);
                    source.m_288197_(() -> Component.m_237113_("Class Bonuses:")
                            .m_130940_(ChatFormatting.YELLOW), false);

                    // Each key is split at "_" into skill and kind, so every key needs an
                    // underscore before its suffix. "SWORDSMANSHIP_CHANCE" with 0.15 prints "•
                    // SWORDSMANSHIP: +15% effect chance". "VITALITY_SPEED" with 0.15 prints "•
                    // VITALITY: +15% leveling speed". Lines follow HashMap order.
                    for (Map.Entry<String, Double> boost : boosts.entrySet()) {
                        String[] parts = boost.getKey().split("_");
                        String type = parts[1].equals("SPEED") ? "leveling speed" : "effect chance";
                        source.m_288197_(() -> Component.m_237113_(String.format("\u2022 %s: +%.0f%% %s",
                                parts[0], boost.getValue() * 100, type))
                                .m_130940_(ChatFormatting.GRAY), false);
                    }
                    return 1;
                } else {
                    source.m_81352_(Component.m_237113_("You haven't selected a class yet! Use /class select <className>"));
                }
            }
            return 0;
        }

        /**
         * Does not check the source type, so it also runs for sources that are not players and
         * always returns 1. Classes are listed in HashMap iteration order, not in the order they
         * were added.
         */
        private static int listClasses(CommandSourceStack source) {
            source.m_288197_(() -> Component.m_237113_("Available Classes:")
                    .m_130940_(ChatFormatting.GOLD), false);

            for (String className : classBoosts.keySet()) {
                // Display the class name and its description
                source.m_288197_(() -> Component.m_237113_("\u2022 " + className)
                        .m_130940_(ChatFormatting.YELLOW)
                        .m_7220_(Component.m_237113_(": " + classDescriptions.get(className))
                                .m_130940_(ChatFormatting.GRAY)), false);
            }
            return 1;
        }
    }
}
