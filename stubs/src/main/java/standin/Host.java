// Stand-in for the host: Forge's loader and the game's client, server and console, as far as this mod needs them.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Host {
    private static final List<String> said = new ArrayList<>();
    private static final Map<Bus, List<Method>> listeners = new EnumMap<>(Bus.class);
    private static final Set<String> ops = new HashSet<>();
    private static List<KeyMapping> keys;
    private static MinecraftServer server;

    private Host() {
    }

    /** Prints what a player, the console or the world shows, without the § formatting codes. */
    public static void say(String line) {
        String plain = line.replaceAll("§.", "");
        said.add(plain);
        System.out.println(plain);
    }

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line);
        }
    }

    /** Loads the mods found on the classpath as Forge does, then starts the server (again, as a restart). */
    public static void start() throws Exception {
        listeners.clear();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Set<String> modIds = new HashSet<>();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            for (Class<?> type : classesBeside(modsToml, loader)) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.add(mod.value())) {
                    type.getConstructor().newInstance();
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                for (Method method : subscriber == null ? new Method[0] : type.getDeclaredMethods()) {
                    // Forge registers a subscriber's methods only on the sides its annotation
                    // names; here every static @SubscribeEvent method of a subscriber class is
                    // registered, whatever side it names.
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        method.setAccessible(true);
                        listeners.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
                    }
                }
            }
        }
        post(Bus.MOD, new FMLCommonSetupEvent());
        RegisterKeyMappingsEvent keyMappings = new RegisterKeyMappingsEvent();
        post(Bus.MOD, keyMappings);
        keys = keyMappings.mappings();
        post(Bus.MOD, new FMLClientSetupEvent());
        server = new MinecraftServer();
        post(Bus.FORGE, new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        post(Bus.FORGE, new ServerStartingEvent(server));
        say("[Server] Started with mods " + modIds);
    }

    /** Every class in the classpath root that holds this mods.toml, in name order. */
    private static List<Class<?>> classesBeside(URL modsToml, ClassLoader loader) throws Exception {
        URI uri = modsToml.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        return classes;
    }

    private static void post(Bus bus, Object event) throws ReflectiveOperationException {
        // Forge's event bus orders listeners by priority and can keep cancelled events from them;
        // here every listener whose parameter type accepts the event runs, in the order its class
        // was found.
        for (Method method : listeners.getOrDefault(bus, List.of())) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(null, event);
            }
        }
    }

    /** Runs one console line and returns what it printed. */
    public static List<String> run(String line) {
        said.clear();
        try {
            perform(line);
        } catch (InvocationTargetException e) {
            say("[Server] Error: " + e.getCause());
        } catch (Exception e) {
            say("[Server] Could not run '" + line + "': " + e.getMessage());
        }
        return new ArrayList<>(said);
    }

    private static void perform(String line) throws Exception {
        if (line.isBlank()) {
            return;
        }
        if (line.startsWith("/")) {
            server.m_129892_().m_230957_(server.m_129893_(), line);
            return;
        }
        String[] words = line.split(" ", 3);
        if (words[0].equals("tick")) {
            tick(Integer.parseInt(words[1]));
            return;
        }
        if (words[0].equals("join")) {
            join(words[1]);
            return;
        }
        if (words.length < 2) {
            throw new IllegalArgumentException("unknown or incomplete console line");
        }
        ServerPlayer player = server.m_6846_().m_11255_(words[1]);
        if (player == null && !words[0].equals("op")) {
            throw new IllegalArgumentException("no player named " + words[1] + " is online");
        }
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "leave" -> {
                post(Bus.FORGE, new PlayerEvent.PlayerLoggedOutEvent(player));
                server.m_6846_().players().remove(player);
                server.m_129783_().entities().remove(player);
                say("[Server] " + player + " left the game");
            }
            case "as" -> server.m_129892_().m_230957_(source(player), rest);
            case "op" -> {
                ops.add(words[1].toLowerCase());
                say("[Server] Made " + words[1] + " a server operator");
            }
            case "xp" -> {
                player.f_36078_ = Integer.parseInt(rest);
                say("[Server] Set " + rest + " experience levels on " + player);
            }
            case "tp" -> {
                String[] xyz = rest.split(" ");
                player.m_6034_(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
                say("[Server] Teleported " + player + " to " + player.m_20182_());
            }
            case "hold" -> {
                player.setMainHand(new ItemStack(item(rest)));
                say("[Server] " + player + " holds " + player.m_21205_().m_41720_());
            }
            case "use" -> post(Bus.FORGE, new PlayerInteractEvent.RightClickItem(player, player.m_21205_()));
            case "press" -> {
                int key = Integer.parseInt(rest);
                keys.forEach(mapping -> mapping.press(key));
                SimpleChannel.sender = player;
                post(Bus.FORGE, new InputEvent.Key());
            }
            case "tab" -> say("[tab] " + String.join(", ",
                    server.m_129892_().m_82094_().complete(rest.replaceFirst("^/", ""), source(player))));
            default -> throw new IllegalArgumentException("unknown console line");
        }
    }

    private static void join(String name) throws ReflectiveOperationException {
        if (server.m_6846_().m_11255_(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        ServerPlayer player = new ServerPlayer(name, server.m_129783_());
        player.m_6034_(0, 64, 0);
        server.m_6846_().players().add(player);
        server.m_129783_().entities().add(player);
        say("[Server] " + name + " joined the game");
        post(Bus.FORGE, new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static CommandSourceStack source(ServerPlayer player) {
        return new CommandSourceStack(server, player, ops.contains(player.toString().toLowerCase()) ? 4 : 0);
    }

    private static Item item(String id) {
        if (id.equals("minecraft:nether_star")) {
            return Items.f_42686_;
        }
        if (id.endsWith("_spawn_egg")) {
            Optional<EntityType<?>> type = EntityType.m_20632_(id.substring(0, id.length() - "_spawn_egg".length()));
            if (type.isPresent()) {
                return new SpawnEggItem(type.get());
            }
        }
        return new Item(id);
    }

    private static void tick(int count) throws ReflectiveOperationException {
        for (int i = 0; i < count; i++) {
            post(Bus.FORGE, new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            for (Entity entity : new ArrayList<>(server.m_129783_().entities())) {
                if (entity instanceof Projectile projectile && projectile.m_6084_()) {
                    projectile.tick();
                }
            }
            post(Bus.FORGE, new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }
}
