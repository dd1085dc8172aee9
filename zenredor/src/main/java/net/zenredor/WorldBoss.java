/*
 * Runs a timed world boss event on a Forge server: an operator builds a pool of entity types from
 * held spawn eggs and a set of named console commands, picks a spawn point and an interval, and
 * each time the countdown runs out one random choice is spawned there and announced. All state
 * lives in static fields shared by the tick handler and the /worldboss command handlers. Each
 * command that changes state writes the whole set back to a JSON file through saveConfig, and
 * loadConfig reads it once when the server starts. The countdown, the spawn point and the enabled
 * flag gate automatic spawns, while forcespawn calls the same spawnRandomBoss path directly.
 */
package net.zenredor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldBoss {
    /**
     * Entity types that are spawned directly from the server, in the order they are saved and
     * listed; selectBoss never adds a type that is already present.
     */
    private static final List<EntityType<?>> bossPool = new ArrayList<>();
    /**
     * Optional custom display names per pool type; a type with no entry falls back to the name
     * derived from its m_20675_ string.
     */
    private static final Map<EntityType<?>, String> bossNames = new HashMap<>();
    /**
     * Maps that derived default name back to its type, for rename lookups and tab suggestions;
     * custom names never become keys here, so rename always takes the default name.
     */
    private static final Map<String, EntityType<?>> bossNameMap = new HashMap<>();
    /**
     * Command bosses: boss name to the command text run to spawn it, kept apart from bossPool.
     */
    private static final Map<String, String> bossCommands = new HashMap<>();
    /**
     * Stays null until setspawn or the config sets it; while null, no boss spawns, whether
     * automatic or forced.
     */
    private static BlockPos spawnPosition = null;
    /**
     * Ticks between automatic spawns; 72000 is 60 minutes at the standard 20 ticks per second, the
     * same 1200-per-minute factor that setInterval uses.
     */
    private static int spawnInterval = 72000;
    /**
     * Countdown that drops by one per server tick; it is reset to spawnInterval after every
     * automatic spawn and whenever the interval or the config changes.
     */
    private static int ticksUntilSpawn = spawnInterval;
    private static boolean isEnabled = true;
    /**
     * Last entity spawned from bossPool, kept so the next spawn can discard it; command bosses are
     * never stored here.
     */
    private static Entity currentBoss = null;

    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("worldboss");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("worldboss.json");
    /**
     * Pretty printing keeps the JSON file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Plain Gson mirror of the static state; its field names become the JSON keys, so renaming a
     * field changes the file format.
     */
    private static class ConfigData {
        List<BossEntry> bossPool = new ArrayList<>();
        Map<String, String> bossCommands = new HashMap<>();
        SpawnPosition spawnPosition;
        int spawnInterval = 72000;
        boolean isEnabled = true;

        /**
         * Entity types are stored by registry id string and resolved back on load; customName is
         * null when none was set, and Gson leaves null fields out of the file.
         */
        static class BossEntry {
            String entityId;
            String customName;

            BossEntry(String entityId, String customName) {
                this.entityId = entityId;
                this.customName = customName;
            }
        }

        /**
         * The BlockPos is copied into three plain ints so the JSON holds simple x, y and z
         * numbers.
         */
        static class SpawnPosition {
            int x;
            int y;
            int z;

            SpawnPosition(BlockPos pos) {
                this.x = pos.m_123341_();
                this.y = pos.m_123342_();
                this.z = pos.m_123343_();
            }

            BlockPos toBlockPos() {
                return new BlockPos(x, y, z);
            }
        }
    }

    /**
     * Loads the saved state once at server start, before server ticks begin reading the static
     * fields.
     */
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        loadConfig();
    }

    /**
     * Replaces the in-memory state with the file's content; when the file is missing, nothing
     * changes and the field defaults stay in place.
     */
    private static void loadConfig() {
        try {
            Files.createDirectories(CONFIG_DIR);
            if (Files.exists(CONFIG_FILE)) {
                ConfigData config;
                try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE)) {
                    config = GSON.fromJson(reader, ConfigData.class);
                }
                // An empty file parses to null; returning here keeps the current state rather than
                // clearing it.
                if (config == null) {
                    return;
                }

                // All four collections are cleared only after a successful parse, so a read or
                // parse error leaves the earlier state untouched.
                bossPool.clear();
                bossNames.clear();
                bossNameMap.clear();
                bossCommands.clear();

                for (ConfigData.BossEntry entry : config.bossPool) {
                    // Ids that m_20632_ cannot resolve are skipped without notice; because
                    // saveConfig writes from bossPool, they drop out of the file at the next save.
                    EntityType<?> entityType = EntityType.m_20632_(entry.entityId).orElse(null);
                    if (entityType != null) {
                        bossPool.add(entityType);
                        if (entry.customName != null) {
                            bossNames.put(entityType, entry.customName);
                        }
                        // The replace chain turns a string such as entity.minecraft.cave_spider
                        // into cave spider; selectBoss, removeBoss, listBosses and spawnRandomBoss
                        // repeat this same derivation, and they must stay in step or lookups in
                        // bossNameMap will miss.
                        bossNameMap.put(entityType.m_20675_().replace("entity.minecraft.", "").replace("_", " "), entityType);
                    }
                }

                bossCommands.putAll(config.bossCommands);
                spawnPosition = config.spawnPosition != null ? config.spawnPosition.toBlockPos() : null;
                spawnInterval = config.spawnInterval;
                isEnabled = config.isEnabled;
                // Restarts the countdown so the first automatic spawn comes a full interval after
                // loading.
                ticksUntilSpawn = spawnInterval;
            }
        } catch (IOException | JsonParseException e) {
            // Errors are only printed; the server keeps running with whatever state was already in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a whole ConfigData from the static fields and overwrites the file, so every change
     * is saved in full rather than merged.
     */
    private static void saveConfig() {
        try {
            ConfigData config = new ConfigData();
            for (EntityType<?> entityType : bossPool) {
                ResourceLocation entityId = EntityType.m_20613_(entityType);
                String customName = bossNames.get(entityType);
                config.bossPool.add(new ConfigData.BossEntry(entityId.toString(), customName));
            }
            config.bossCommands.putAll(bossCommands);
            config.spawnPosition = spawnPosition != null ? new ConfigData.SpawnPosition(spawnPosition) : null;
            config.spawnInterval = spawnInterval;
            config.isEnabled = isEnabled;

            // Creating the directory first lets the write succeed even if the folder is absent at
            // this point.
            Files.createDirectories(CONFIG_DIR);
            Files.writeString(CONFIG_FILE, GSON.toJson(config));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown is the only timer, so spawns follow server ticks rather than wall-clock time.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase makes the counter drop once per tick instead of twice; while
        // disabled or without a spawn point, the countdown pauses rather than resetting.
        if (!isEnabled || spawnPosition == null || event.phase != TickEvent.Phase.END) {
            return;
        }
        ticksUntilSpawn--;
        if (ticksUntilSpawn <= 0) {
            ServerLevel level = event.getServer().m_129783_();
            spawnRandomBoss(level);
            // The countdown restarts even when spawnRandomBoss returned early because both lists
            // were empty, so an empty pool is retried once per interval.
            ticksUntilSpawn = spawnInterval;
        }
    }

    /**
     * Builds the /worldboss tree. Most subcommands are guarded by m_6761_(2) in requires, while
     * list and help are open to everyone. Register and unregister check the same condition inside
     * their handlers, so a caller who fails it gets an error message rather than finding the node
     * unavailable.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("worldboss")
                        .then(Commands.m_82127_("select").requires(source -> source.m_6761_(2))
                                .executes(context -> selectBoss(context.getSource())))
                        .then(Commands.m_82127_("setspawn").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                        .executes(context -> setSpawnPoint(context.getSource(), BlockPosArgument.m_264582_(context, "pos")))))
                        .then(Commands.m_82127_("interval").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(1))
                                        .executes(context -> setInterval(context.getSource(), IntegerArgumentType.getInteger(context, "minutes")))))
                        .then(Commands.m_82127_("forcespawn").requires(source -> source.m_6761_(2))
                                .executes(context -> forceSpawn(context.getSource())))
                        .then(Commands.m_82127_("toggle").requires(source -> source.m_6761_(2))
                                .executes(context -> toggleSystem(context.getSource())))
                        .then(Commands.m_82127_("list")
                                .executes(context -> listBosses(context.getSource())))
                        .then(Commands.m_82127_("remove").requires(source -> source.m_6761_(2))
                                .executes(context -> removeBoss(context.getSource())))
                        .then(Commands.m_82127_("rename").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("oldName", StringArgumentType.string())
                                        .suggests((context, builder) -> {
                                            // Offers the derived default names, quoted when
                                            // needed, because rename looks up oldName in
                                            // bossNameMap rather than by custom name; cave spider
                                            // contains a space, so it is offered in quotes.
                                            for (String bossName : bossNameMap.keySet()) {
                                                builder.suggest(StringArgumentType.escapeIfRequired(bossName));
                                            }
                                            return builder.buildFuture();
                                        })
                                        .then(Commands.m_82129_("newName", StringArgumentType.greedyString())
                                                .executes(context -> renameBoss(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "oldName"),
                                                        StringArgumentType.getString(context, "newName"))))))
                        .then(Commands.m_82127_("register")
                                .then(Commands.m_82129_("fulltext", StringArgumentType.greedyString())
                                        .executes(context -> registerBossCommand(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "fulltext")))))
                        .then(Commands.m_82127_("unregister")
                                .then(Commands.m_82129_("bossname", StringArgumentType.string())
                                        .suggests((context, builder) -> {
                                            // Offers every registered command-boss name as typed
                                            // at registration.
                                            bossCommands.keySet().forEach(builder::suggest);
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> unregisterBossCommand(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "bossname")))))
                        .then(Commands.m_82127_("help")
                                .executes(context -> helpCommand(context.getSource())))
        );

        // /wb redirects to the node just registered, so it accepts every subcommand of /worldboss;
        // it must come after that register call, or getChild finds nothing.
        event.getDispatcher().register(
                Commands.m_82127_("wb")
                        .redirect(event.getDispatcher().getRoot().getChild("worldboss"))
        );
    }

    /**
     * fullText is the greedy remainder of the input after the word register.
     */
    private static int registerBossCommand(CommandSourceStack source, String fullText) {
        if (!source.m_6761_(2)) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cYou don't have permission to register boss commands"));
            return 0;
        }

        // Expected input: "[command] bossname"
        int startBracket = fullText.indexOf('[');
        // Using the last ] lets the command itself contain brackets: in [summon x {a:[1]}] Boss,
        // the command is summon x {a:[1]} and the boss name is Boss. Any text before the first [
        // is ignored.
        int endBracket = fullText.lastIndexOf(']');

        if (startBracket == -1 || endBracket == -1 || startBracket >= endBracket) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cInvalid format. Use: /worldboss register [command] bossname"));
            return 0;
        }

        String command = fullText.substring(startBracket + 1, endBracket).trim();
        String bossName = fullText.substring(endBracket + 1).trim();

        if (command.isEmpty() || bossName.isEmpty()) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cBoth command and boss name are required"));
            return 0;
        }

        // A name that is already registered gets its command replaced.
        bossCommands.put(bossName, command);
        saveConfig();
        source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eRegistered command §b" + command + " §efor boss §b" + bossName), true);
        return 1;
    }

    private static int unregisterBossCommand(CommandSourceStack source, String bossName) {
        if (!source.m_6761_(2)) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cYou don't have permission to unregister boss commands"));
            return 0;
        }

        // remove returns the old command, so a null result means the name was never registered.
        if (bossCommands.remove(bossName) != null) {
            saveConfig();
            source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eUnregistered command for boss §b" + bossName), true);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cNo command registered for boss: " + bossName));
            return 0;
        }
    }

    /**
     * Only the custom display name changes; the type stays keyed by its derived name in
     * bossNameMap, so later renames still take the old default name.
     */
    private static int renameBoss(CommandSourceStack source, String oldName, String newName) {
        if (bossPool.isEmpty()) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cNo bosses in pool"));
            return 0;
        }

        EntityType<?> targetBoss = bossNameMap.get(oldName);
        if (targetBoss == null) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cCouldn't find boss: " + oldName));
            return 0;
        }

        // An empty newName removes the custom name, so list and broadcasts fall back to the
        // derived name.
        if (newName.isEmpty()) {
            bossNames.remove(targetBoss);
        } else {
            bossNames.put(targetBoss, newName);
        }
        saveConfig();
        source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eRenamed boss to: §b" + newName), true);
        return 1;
    }

    /**
     * Adds the type of the spawn egg in the executing player's main hand; only the derived name
     * goes into bossNameMap, and no custom name is set.
     */
    private static int selectBoss(CommandSourceStack source) {
        if (source.m_81373_() instanceof Player player) {
            ItemStack heldItem = player.m_21205_();
            if (heldItem.m_41720_() instanceof SpawnEggItem spawnEgg) {
                EntityType<?> entityType = spawnEgg.m_43228_(null);
                // bossPool is a list, so this check is what keeps a type from being added twice.
                if (!bossPool.contains(entityType)) {
                    bossPool.add(entityType);
                    String bossName = entityType.m_20675_().replace("entity.minecraft.", "").replace("_", " ");
                    bossNameMap.put(bossName, entityType);
                    saveConfig();
                    source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §a" + bossName + " §ehas been added to the boss pool!"), true);
                } else {
                    source.m_81352_(Component.m_237113_("§6[WorldBoss] §cThis entity is already in the boss pool"));
                }
                return 1;
            } else {
                source.m_81352_(Component.m_237113_("§6[WorldBoss] §cYou must hold a spawn egg in your main hand"));
                return 0;
            }
        } else {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cThis command must be run by a player"));
            return 0;
        }
    }

    /**
     * The position is taken as given from the command argument; it applies to the next spawn
     * without touching the countdown.
     */
    private static int setSpawnPoint(CommandSourceStack source, BlockPos pos) {
        spawnPosition = pos;
        saveConfig();
        source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eSpawn point set to §b" + pos.m_123341_() + "§e, §b" + pos.m_123342_() + "§e, §b" + pos.m_123343_()), true);
        return 1;
    }

    /**
     * Converts minutes at 1200 ticks each, so 5 minutes gives 6000 ticks, and restarts the
     * countdown so the new interval counts from now.
     */
    private static int setInterval(CommandSourceStack source, int minutes) {
        spawnInterval = minutes * 1200;
        ticksUntilSpawn = spawnInterval;
        saveConfig();
        source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eSpawn interval set to §b" + minutes + " §eminutes"), true);
        return 1;
    }

    /**
     * Checks the same preconditions that spawnRandomBoss checks, so the caller gets an error
     * instead of a silent no-op; ticksUntilSpawn is not reset, so the automatic schedule is
     * unchanged.
     */
    private static int forceSpawn(CommandSourceStack source) {
        if (spawnPosition == null) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cNo spawn position set"));
            return 0;
        }
        if (bossPool.isEmpty() && bossCommands.isEmpty()) {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cNo bosses in pool"));
            return 0;
        }
        ServerLevel level = source.m_81377_().m_129783_();
        spawnRandomBoss(level);
        source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eBoss spawn forced!"), true);
        return 1;
    }

    /**
     * Disabling only pauses automatic spawns: forcespawn still works, and the countdown resumes
     * where it stopped.
     */
    private static int toggleSystem(CommandSourceStack source) {
        isEnabled = !isEnabled;
        saveConfig();
        source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §eSystem " + (isEnabled ? "§aenabled" : "§cdisabled")), true);
        return 1;
    }

    /**
     * Lists pool bosses under their custom or derived name, then command bosses as name followed
     * by the command in brackets, and sends the whole text as one message.
     */
    private static int listBosses(CommandSourceStack source) {
        StringBuilder message = new StringBuilder("§6[WorldBoss] §eCurrent boss pool:\n");
        if (!bossPool.isEmpty()) {
            message.append("§fSpawn Egg Bosses:\n");
            for (EntityType<?> type : bossPool) {
                String name = bossNames.getOrDefault(type, type.m_20675_().replace("entity.minecraft.", "").replace("_", " "));
                message.append("§b- §f").append(name).append("\n");
            }
        }
        if (!bossCommands.isEmpty()) {
            message.append("§fCommand Bosses:\n");
            for (Map.Entry<String, String> entry : bossCommands.entrySet()) {
                message.append("§b- §f").append(entry.getKey()).append(" (").append(entry.getValue()).append(")\n");
            }
        }
        if (bossPool.isEmpty() && bossCommands.isEmpty()) {
            message.append("§cNo bosses in pool");
        }
        source.m_288197_(() -> Component.m_237113_(message.toString()), false);
        return 1;
    }

    /**
     * Removing the type also drops its custom name and its bossNameMap key, so a later select
     * starts again from the derived name.
     */
    private static int removeBoss(CommandSourceStack source) {
        if (source.m_81373_() instanceof Player player) {
            ItemStack heldItem = player.m_21205_();
            if (heldItem.m_41720_() instanceof SpawnEggItem spawnEgg) {
                EntityType<?> entityType = spawnEgg.m_43228_(null);
                if (bossPool.remove(entityType)) {
                    bossNames.remove(entityType);
                    bossNameMap.remove(entityType.m_20675_().replace("entity.minecraft.", "").replace("_", " "));
                    saveConfig();
                    source.m_288197_(() -> Component.m_237113_("§6[WorldBoss] §e" + entityType.m_20675_().replace("entity.minecraft.", "").replace("_", " ") + " §cremoved from the boss pool"), true);
                    return 1;
                } else {
                    source.m_81352_(Component.m_237113_("§6[WorldBoss] §cThis entity was not in the boss pool"));
                    return 0;
                }
            } else {
                source.m_81352_(Component.m_237113_("§6[WorldBoss] §cYou must hold a spawn egg in your main hand"));
                return 0;
            }
        } else {
            source.m_81352_(Component.m_237113_("§6[WorldBoss] §cThis command must be run by a player"));
            return 0;
        }
    }

    /**
     * Picks and spawns one boss at spawnPosition; it is called by the tick handler and by
     * forceSpawn, and it returns without effect when both lists are empty or no spawn point is
     * set.
     */
    private static void spawnRandomBoss(ServerLevel level) {
        if ((bossPool.isEmpty() && bossCommands.isEmpty()) || spawnPosition == null) {
            return;
        }
        // The previous pool boss is discarded when m_6084_ holds for it, so at most one tracked
        // pool boss exists at a time; command bosses are never discarded here.
        if (currentBoss != null && currentBoss.m_6084_()) {
            currentBoss.m_142687_(Entity.RemovalReason.DISCARDED);
        }
        // When both lists have entries, a coin flip picks the list and then a uniform pick is made
        // within it, so the odds depend on list sizes: with one command boss and four pool types,
        // the command boss comes up half the time and each type one time in eight.
        boolean useCommand = !bossCommands.isEmpty() && (bossPool.isEmpty() || new Random().nextBoolean());
        if (useCommand) {
            // This local array shadows the static bossNames map for the rest of this branch.
            String[] bossNames = bossCommands.keySet().toArray(new String[0]);
            String selectedBoss = bossNames[new Random().nextInt(bossNames.length)];
            // The coordinates are appended after the command text: summon zombie with spawn point
            // 10, 64, -5 runs as summon zombie 10 64 -5, so a registered command must end just
            // where coordinates belong.
            String command = bossCommands.get(selectedBoss);
            // The spawn coordinates are appended to the registered command, which runs at level 2,
            // the level needed to register it
            level.m_7654_().m_129892_().m_230957_(
                    level.m_7654_().m_129893_().m_81325_(2),
                    String.format("%s %d %d %d", command, spawnPosition.m_123341_(), spawnPosition.m_123342_(), spawnPosition.m_123343_())
            );
            // The announcement uses the registered name, since no entity is tracked in this
            // branch.
            broadcastBossSpawn(level, selectedBoss);
        } else {
            EntityType<?> selectedType = bossPool.get(new Random().nextInt(bossPool.size()));
            Entity boss = selectedType.m_20615_(level);
            // A null from m_20615_ skips the spawn and the announcement silently; the caller still
            // restarts the countdown.
            if (boss != null) {
                // Adding 0.5 to x and z puts the entity at the block's horizontal center; y is
                // used as given.
                boss.m_6034_(spawnPosition.m_123341_() + 0.5, spawnPosition.m_123342_(), spawnPosition.m_123343_() + 0.5);
                level.m_7967_(boss);
                // Recorded only after m_7967_, so the next spawn can discard this entity.
                currentBoss = boss;
                String bossName = bossNames.getOrDefault(selectedType, selectedType.m_20675_().replace("entity.minecraft.", "").replace("_", " "));
                broadcastBossSpawn(level, bossName);
            }
        }
    }

    /**
     * Sends three lines separately and in order; the name is inserted right after bold and color
     * codes, so any § codes inside a custom name still take effect.
     */
    private static void broadcastBossSpawn(ServerLevel level, String bossName) {
        List<MutableComponent> messages = Arrays.asList(
                Component.m_237113_("§4§l⚠ §6§lWORLD BOSS EVENT §4§l⚠"),
                Component.m_237113_("§e§l" + bossName + " §r§ehas emerged!"),
                Component.m_237113_("§c§lPrepare for battle!")
        );
        for (MutableComponent message : messages) {
            level.m_7654_().m_6846_().m_240416_(message, false);
        }
    }

    /**
     * Static text; it must be edited by hand whenever a subcommand is added or changed in
     * registerCommands.
     */
    private static int helpCommand(CommandSourceStack source) {
        StringBuilder message = new StringBuilder("§6[WorldBoss] §eAvailable commands:\n");
        message.append("§b- §f/worldboss select: §eAdd a boss to the pool by holding its spawn egg.\n");
        message.append("§b- §f/worldboss setspawn: §eSet the spawn position of the world boss.\n");
        message.append("§b- §f/worldboss interval <minutes>: §eSet the interval between world boss spawns.\n");
        message.append("§b- §f/worldboss forcespawn: §eForce a world boss to spawn immediately.\n");
        message.append("§b- §f/worldboss toggle: §eToggle the world boss system on or off.\n");
        message.append("§b- §f/worldboss list: §eList all bosses in the pool.\n");
        message.append("§b- §f/worldboss remove: §eRemove a boss from the pool by holding its spawn egg.\n");
        message.append("§b- §f/worldboss rename <oldName> <newName>: §eRename a boss in the pool.\n");
        message.append("§b- §f/worldboss register [command] bossname: §eRegister a command to spawn a boss.\n");
        message.append("§b- §f/worldboss unregister <bossname>: §eUnregister a boss command.\n");
        message.append("§b- §f/worldboss help: §eDisplay this help message.\n");
        source.m_288197_(() -> Component.m_237113_(message.toString()), false);
        return 1;
    }
}
