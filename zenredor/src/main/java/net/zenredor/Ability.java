/*
 * Lets a player trigger a per-class ability in three ways: a key press, the /ability command, or
 * right-clicking a particular item. The server enforces a per-player, per-class cooldown. On the
 * client, a key binding sends an empty packet over a Forge SimpleChannel, and the server handler
 * queues activateClassAbility on the main thread; the command and item paths call it directly.
 * activateClassAbility looks up the player's class through ClassSystem, checks the cooldown,
 * dispatches to one ability method by class name and, when that method returns true, records a new
 * cooldown end time. Cooldown lengths sit in a static map filled during common setup, and end
 * times sit in a concurrent map keyed by player UUID.
 */
package net.zenredor;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Subscribed to the mod event bus, so its static handlers receive the setup and key-mapping
 * registration events; the two nested subscriber classes use the default Forge bus instead.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Ability {
    // Cooldowns in seconds for each class ability
    private static final Map<String, Integer> ABILITY_COOLDOWNS = new HashMap<>();
    
    // Track player cooldowns
    private static final Map<UUID, Map<String, Long>> PLAYER_COOLDOWNS = new ConcurrentHashMap<>();
    
    // Base damage for abilities
    private static final int BASE_DAMAGE = 5;
    
    // Base duration for effects
    private static final int EFFECT_DURATION_TICKS = 40;
    
    // Network channel ID - must be consistent between client and server
    private static final String PROTOCOL_VERSION = "1";
    
    // Network channel for client-server communication
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("zenredor", "ability_channel"),
            () -> PROTOCOL_VERSION,
            clientVersion -> PROTOCOL_VERSION.equals(clientVersion),
            serverVersion -> PROTOCOL_VERSION.equals(serverVersion)
    );
    
    // Key binding for ability activation - only used on client side
    @OnlyIn(Dist.CLIENT)
    private static KeyMapping abilityKey;

    /**
     * Creating an instance only fills the static cooldown table; init discards the instance right
     * away.
     */
    public Ability() {
        // Initialize cooldowns
        initializeAbilityCooldowns();
    }

    /**
     * Repeated calls overwrite the same eight keys with the same values. The cooldown key is the
     * class string itself, so a class string missing here falls back to 15 seconds in
     * setAbilityCooldown.
     */
    private void initializeAbilityCooldowns() {
        ABILITY_COOLDOWNS.put("GLADIATOR", 10);     // Gladiator: Rage ability
        ABILITY_COOLDOWNS.put("SHADOWBLADE", 8);   // Shadowblade: Vanish
        ABILITY_COOLDOWNS.put("ARCANIST", 5);      // Arcanist: Fireball
        ABILITY_COOLDOWNS.put("PALADIN", 15);        // Paladin: Healing aura
        ABILITY_COOLDOWNS.put("MARKSMAN", 8);         // Marksman: Multishot
        ABILITY_COOLDOWNS.put("KNIGHT", 10);         // Knight: Shield bash
        ABILITY_COOLDOWNS.put("BEASTMASTER", 8);       // Beastmaster: Roar
        ABILITY_COOLDOWNS.put("NECROMANCER", 10);       // Necromancer: Skeleton horse
    }

    /**
     * Runs during common setup on both sides: it fills the cooldown table, then registers the
     * activation packet as message index 0, which must match on client and server so the
     * discriminator maps to the same class. Until this runs, ABILITY_COOLDOWNS is empty and every
     * cooldown defaults to 15 seconds.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // Initialize class ability data
        new Ability();
        
        // Register network messages
        CHANNEL.registerMessage(
                0, // Message index
                ActivateAbilityPacket.class,
                ActivateAbilityPacket::encode,
                ActivateAbilityPacket::decode,
                ActivateAbilityPacket::handle
        );
    }

    // Register key binding on client side
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        // Built at registration and kept in the static field so KeyInputHandler can poll it; the
        // field stays null until this event fires.
        abilityKey = new KeyMapping(
            "key.zenredor.ability", 
            KeyConflictContext.IN_GAME, 
            InputConstants.Type.KEYSYM, 
            82, // R key
            "key.categories.zenredor"
        );
        event.register(abilityKey);
    }
    
    // Detect key presses on client side
    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class KeyInputHandler {
        /**
         * Fires for every key event on the client; the null check covers events arriving before
         * the binding exists.
         */
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onKeyInput(InputEvent.Key event) {
            // The packet carries no data, so the server decides the class, cooldown and effect on
            // its own.
            if (abilityKey != null && abilityKey.m_90859_()) {
                // Send packet to server to activate ability
                CHANNEL.sendToServer(new ActivateAbilityPacket());
            }
        }
    }
    
    // Packet for ability activation
    public static class ActivateAbilityPacket {
        /**
         * The packet is a pure signal, so nothing is written and decode reads nothing back; adding
         * fields would need matching writes and reads, in the same order, here and in decode.
         */
        public static void encode(ActivateAbilityPacket message, net.minecraft.network.FriendlyByteBuf buffer) {
            // No data to encode
        }
        
        public static ActivateAbilityPacket decode(net.minecraft.network.FriendlyByteBuf buffer) {
            return new ActivateAbilityPacket();
        }
        
        /**
         * Called on the network thread; the ability work is handed to the main server thread
         * through enqueueWork, while the packet is marked handled straight away.
         */
        public static void handle(ActivateAbilityPacket message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Get server player
                ServerPlayer player = ctx.get().getSender();
                // When there is no sending player the request is dropped with no message.
                if (player != null) {
                    // Activate ability
                    Ability.activateClassAbility(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Listens on the default Forge event bus, where command registration and player interaction
     * events are posted.
     */
    @Mod.EventBusSubscriber
    private static class AbilityForgeBusEvents {
        
        // Client-side setup
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent event) {
        }

        // Server-side setup for command registration
        @SubscribeEvent
        public static void registerCommands(net.minecraftforge.event.RegisterCommandsEvent event) {
            // Registers /ability each time the server builds its commands: at start and on reload.
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            // Takes no arguments; the ability is chosen from the caller's stored class.
            dispatcher.register(Commands.m_82127_("ability")
                .executes(context -> {
                    Entity sourceEntity = context.getSource().m_81373_();
                    // Only a player source can use an ability; a source with no player entity,
                    // such as the server console, gets result 0 and no message.
                    if (sourceEntity instanceof ServerPlayer player) {
                        activateClassAbility(player);
                        return 1;
                    }
                    return 0;
                }));
        }

        // Handle item right-click as an alternative way to trigger abilities
        @SubscribeEvent
        public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
            // The ServerPlayer check limits activation to the server-side copy of the event, so
            // one right-click triggers the ability once.
            if (event.getEntity() instanceof ServerPlayer player) {
                // Only right-clicks with Items.f_42686_ trigger an ability, and the event is left
                // uncancelled.
                if (event.getItemStack().m_41720_() == Items.f_42686_) {
                    activateClassAbility(player);
                }
            }
        }
    }

    // Main method to activate class abilities
    public static void activateClassAbility(ServerPlayer player) {
        // Order matters: class lookup, then cooldown check, then dispatch. Only a true result from
        // the ability method starts the cooldown, so an unknown class leaves the player free to
        // retry at once.
        UUID playerUUID = player.m_20148_();
        String playerClass = ClassSystem.getPlayerClass(playerUUID);
        
        // A null class means no class has been chosen; nothing else runs and no cooldown is
        // touched.
        if (playerClass == null) {
            player.m_213846_(Component.m_237113_("You need to select a class first! Use /class select <className>").m_130940_(ChatFormatting.RED));
            return;
        }
        
        // Check cooldown
        if (isOnCooldown(playerUUID, playerClass)) {
            // Example: with a stored end of 1010 and the clock at 1003, the message reports 7
            // seconds.
            long remainingCooldown = getRemainingCooldown(playerUUID, playerClass);
            player.m_213846_(Component.m_237113_("Ability on cooldown! Ready in " + remainingCooldown + " seconds.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        
        boolean success = false;
        
        // A String switch is case-sensitive, so the class string must match these upper-case
        // labels exactly; each label has a matching entry in ABILITY_COOLDOWNS.
        switch (playerClass) {
            case "GLADIATOR":
                success = gladiatorRage(player);
                break;
            case "SHADOWBLADE":
                success = shadowbladeVanish(player);
                break;
            case "ARCANIST":
                success = arcanistFireball(player);
                break;
            case "PALADIN":
                success = paladinAura(player);
                break;
            case "MARKSMAN":
                success = marksmanMultishot(player);
                break;
            case "KNIGHT":
                success = knightShieldBash(player);
                break;
            case "BEASTMASTER":
                success = beastmasterRoar(player);
                break;
            case "NECROMANCER":
                success = necromancerSkeletonHorse(player);
                break;
            // An unrecognised class returns before the cooldown step, so no cooldown entry is ever
            // created for it.
            default:
                player.m_213846_(Component.m_237113_("Unknown class!")
                        .m_130940_(ChatFormatting.RED));
                return;
        }
        
        // Every ability method shown returns true, so each dispatched ability starts its cooldown;
        // a method returning false would let the player try again immediately.
        if (success) {
            // Set cooldown
            setAbilityCooldown(playerUUID, playerClass);
            player.m_213846_(Component.m_237113_("Activated " + playerClass + " ability!")
                    .m_130940_(ChatFormatting.GREEN));
        }
    }

    // Individual class ability implementations
    
    private static boolean gladiatorRage(ServerPlayer player) {
        // Gladiator ability: Strength + Speed
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
        // Both effects last 200 ticks, ten seconds at 20 ticks per second, the same as the
        // GLADIATOR cooldown; the first uses amplifier 1, which is level II.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        
        // Play particle effect
        ServerLevel world = (ServerLevel)player.m_9236_();
        // The ServerLevel cast holds because activateClassAbility only receives ServerPlayer
        // instances, whose level is server-side.
        world.m_8767_(
            ParticleTypes.f_123792_, 
            player.m_20185_(), 
            player.m_20186_() + 1, 
            player.m_20189_(), 
            10, 0.5, 0.5, 0.5, 0.1
        );
        
        return true;
    }
    
    /**
     * Both effects last 100 ticks, five seconds, shorter than the 8-second SHADOWBLADE cooldown,
     * so the effects lapse before the ability can be used again. The second effect uses amplifier
     * 1, and the method always reports success.
     */
    private static boolean shadowbladeVanish(ServerPlayer player) {
        // Shadowblade: Vanish (invisibility + speed)
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
        
        // Play particle effect
        ServerLevel world = (ServerLevel)player.m_9236_();
        world.m_8767_(
            ParticleTypes.f_123762_, 
            player.m_20185_(), 
            player.m_20186_() + 1, 
            player.m_20189_(), 
            20, 0.5, 0.5, 0.5, 0.05
        );
        
        return true;
    }
    
    /**
     * Spawns one small fireball owned by the player, passing the look vector's three components to
     * its constructor, and always reports success.
     */
    private static boolean arcanistFireball(ServerPlayer player) {
        // Arcanist: cast a fireball
        Level world = player.m_9236_();
        
        // Calculate direction based on player look
        Vec3 look = player.m_20154_();
        
        // Create fireball
        SmallFireball fireball = new SmallFireball(world, player, look.f_82479_, look.f_82480_, look.f_82481_);
        // The spawn point is pushed 1.5 look-lengths ahead on x and z but sits a fixed 1.5 above
        // the player's y, so looking up or down does not move the start point vertically.
        fireball.m_6034_(
            player.m_20185_() + look.f_82479_ * 1.5,
            player.m_20186_() + 1.5,
            player.m_20189_() + look.f_82481_ * 1.5
        );
        
        
        // Spawn fireball
        world.m_7967_(fireball);
        
        // Play particle effect
        ServerLevel serverWorld = (ServerLevel)world;
        serverWorld.m_8767_(
            ParticleTypes.f_123744_, 
            player.m_20185_(), 
            player.m_20186_() + 1, 
            player.m_20189_(), 
            10, 0.3, 0.3, 0.3, 0.05
        );
        
        return true;
    }
    
    /**
     * Scans a 10-by-10-by-10 box centred on the player. Any ServerPlayer in the box gets both
     * effects, the caster included since it is never excluded; other living entities get them only
     * when m_7307_ returns true for the caster. Returns true even when nobody is in range.
     */
    private static boolean paladinAura(ServerPlayer player) {
        // Paladin: Holy aura that affects all nearby players/allies
        Level world = player.m_9236_();
        
        // Area of effect
        AABB areaOfEffect = new AABB(
            player.m_20185_() - 5, player.m_20186_() - 5, player.m_20189_() - 5,
            player.m_20185_() + 5, player.m_20186_() + 5, player.m_20189_() + 5
        );
        
        // Get all living entities in range
        List<LivingEntity> entities = world.m_45976_(LivingEntity.class, areaOfEffect);
        
        // Apply effects to all allies
        for (LivingEntity entity : entities) {
            // Every player in range counts as an ally
            if (entity instanceof ServerPlayer allyPlayer) {
                allyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                allyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
            } else if (entity.m_7307_(player)) {
                // Allied to the player
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
            }
        }
        
        // Visual effect
        ServerLevel serverWorld = (ServerLevel)world;
        serverWorld.m_8767_(
            ParticleTypes.f_123750_, 
            player.m_20185_(), 
            player.m_20186_() + 1, 
            player.m_20189_(), 
            15, 5, 0.5, 5, 0.1
        );
        
        return true;
    }

    /**
     * Fires five arrows per use, each with base damage 2.5, pickup disallowed and the critical
     * flag set. All start from the same point about one look-length ahead at height 1.5.
     */
    private static boolean marksmanMultishot(ServerPlayer player) {
        // Marksman: Multishot (fires 5 arrows simultaneously in a spread)
        Level world = player.m_9236_();

        Vec3 look = player.m_20154_();
        
        // Fire 5 arrows in a spread pattern
        for (int i = 0; i < 5; i++) {
            Arrow arrow = new Arrow(world, player);
            arrow.m_36781_(2.5); // Damage
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED; // No free arrows to pick up
            
            // Offsets by index: 0 adds -0.2 to x and z, 1 adds 0.1 to y, 2 keeps the look
            // direction, 3 adds -0.1 to y, and 4 adds 0.2 to x and z. Because x and z get the same
            // offset, arrows 0 and 4 shift along a fixed world diagonal rather than to the
            // player's left and right. For a player looking along +x, arrow 4 starts as
            // (look.x+0.2, look.y, 0.2) before m_82541_.
            Vec3 direction = new Vec3(
                look.f_82479_ + (i == 0 ? -0.2 : (i == 4 ? 0.2 : 0)),
                look.f_82480_ + (i == 1 ? 0.1 : (i == 3 ? -0.1 : 0)),
                look.f_82481_ + (i == 0 ? -0.2 : (i == 4 ? 0.2 : 0))
            ).m_82541_();
            
            arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5f, 1.0f);
            arrow.m_36762_(true); // Set as critical
            
            // Position the arrow slightly in front of the player
            arrow.m_6034_(
                player.m_20185_() + look.f_82479_,
                player.m_20186_() + 1.5,
                player.m_20189_() + look.f_82481_
            );
            
            world.m_7967_(arrow);
        }
        
        // Play particle effect
        ServerLevel serverWorld = (ServerLevel)world;
        serverWorld.m_8767_(
            ParticleTypes.f_123797_, 
            player.m_20185_(), 
            player.m_20186_() + 1, 
            player.m_20189_(), 
            10, 0.5, 0.5, 0.5, 0.1
        );
        
        return true;
    }

    /**
     * Damages, pushes and applies an amplifier-2 effect for EFFECT_DURATION_TICKS to each
     * non-allied living entity in front of the player. The search box reaches 3 blocks on x and z
     * and runs from 1 below to 2 above the player's y. Returns true whether or not anything was
     * hit.
     */
    private static boolean knightShieldBash(ServerPlayer player) {
        // Knight: Shield Bash (damage and knock back enemies in front)
        Level world = player.m_9236_();
        
        // Look direction for the bash
        Vec3 look = player.m_20154_();
        
        // Handle entity knockback in an area
        double range = 3.0;
        AABB area = new AABB(
            player.m_20185_() - range, player.m_20186_() - 1, player.m_20189_() - range,
            player.m_20185_() + range, player.m_20186_() + 2, player.m_20189_() + range
        );
        
        List<LivingEntity> entities = world.m_45976_(LivingEntity.class, area);
        
        for (LivingEntity entity : entities) {
            // The box always contains the caster, so it is excluded explicitly, along with
            // anything m_7307_ reports as allied.
            if (entity != player && !entity.m_7307_(player)) {
                // Direction from player to entity
                Vec3 toEntity = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                
                // Check if entity is in front of player
                double dot = look.m_82526_(toEntity);
                // The dot product with the normalised direction to the entity is the front test:
                // an entity behind the player gives a negative value and is skipped. With a unit
                // look vector, 0.5 admits entities within 60 degrees of the line of sight.
                if (dot > 0.5) { // In front
                    // Apply damage + knockback
                    entity.m_6469_(player.m_269291_().m_269075_(player), BASE_DAMAGE);
                    entity.m_147240_(
                        2.0, 
                        -look.f_82479_, 
                        -look.f_82481_
                    );
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION_TICKS, 2));
                }
            }
        }
        
        // Visual effect
        ServerLevel serverWorld = (ServerLevel)world;
        serverWorld.m_8767_(
            ParticleTypes.f_123766_, 
            player.m_20185_() + look.f_82479_ * 1.5, 
            player.m_20186_() + 1, 
            player.m_20189_() + look.f_82481_ * 1.5, 
            5, 0.5, 0.5, 0.5, 0.1
        );
        
        
        return true;
    }

    /**
     * Affects every living entity except the caster and its m_7307_ allies within 7 blocks on x
     * and z and 3 up or down, applying two effects of 120 and 80 ticks. Particles and the sound
     * play even when nothing is caught, and it always returns true.
     */
    private static boolean beastmasterRoar(ServerPlayer player) {
        // Beastmaster: Beast Roar (all nearby enemies experience debilitating effects)
        Level world = player.m_9236_();

        // Area of effect for the roar
        AABB area = new AABB(
            player.m_20185_() - 7, player.m_20186_() - 3, player.m_20189_() - 7,
            player.m_20185_() + 7, player.m_20186_() + 3, player.m_20189_() + 7
        );
        
        // Get all entities in the roar range
        List<LivingEntity> entities = world.m_45976_(LivingEntity.class, area);
        
        for (LivingEntity entity : entities) {
            if (entity != player && !entity.m_7307_(player)) {
                // Apply negative effects to enemies
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0));
            }
        }
        
        // Visual roar effect
        ServerLevel serverWorld = (ServerLevel)world;
        serverWorld.m_8767_(
            ParticleTypes.f_123813_, 
            player.m_20185_(), 
            player.m_20186_() + 1, 
            player.m_20189_(), 
            3, 0.5, 0.5, 0.5, 0.1
        );
        
        // Sound effect
        player.m_9236_().m_6263_(
            null, 
            player.m_20185_(), 
            player.m_20186_(), 
            player.m_20189_(), 
            SoundEvents.f_12363_, 
            SoundSource.PLAYERS, 
            1.0F, 
            1.0F
        );
        
        return true;
    }

    /**
     * Launches one arrow subclass whose hit handler adds an effect and particles, then draws a
     * straight particle trail along the look direction and plays a low-pitched sound. Before
     * spawning, the arrow gets damage BASE_DAMAGE, the critical flag, disallowed pickup,
     * m_20254_(0) and m_6842_(true).
     */
    private static boolean necromancerSkeletonHorse(ServerPlayer player) {
        Level world = player.m_9236_();
        
        Vec3 look = player.m_20154_();
        
        // Create an invisible arrow as a skeleton horse projectile
        Arrow skeletonHorseProjectile = new Arrow(world, player) {
            // The super call runs first, so the normal arrow hit handling happens before the extra
            // effects.
            @Override
            protected void m_6532_(net.minecraft.world.phys.HitResult hitResult) {
                super.m_6532_(hitResult);
                // Only entity hits get the effect; block hits skip to the impact particles below,
                // which run for every hit type. A living target therefore gets both particle
                // bursts.
                if (hitResult.m_6662_() == net.minecraft.world.phys.HitResult.Type.ENTITY) {
                    EntityHitResult entityHit = (EntityHitResult)hitResult;
                    Entity hitEntity = entityHit.m_82443_();
                    
                    // Apply effects to the hit entity
                    if (hitEntity instanceof LivingEntity livingEntity) {
                        // Amplifier 1 for EFFECT_DURATION_TICKS, which is 40 ticks or two seconds.
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, EFFECT_DURATION_TICKS, 1));
                        
                        // Coordinates here are the arrow's own, because these calls run on the
                        // arrow instance, not on the player.
                        ServerLevel serverWorld = (ServerLevel)m_9236_();
                        serverWorld.m_8767_(
                            ParticleTypes.f_123746_, 
                            m_20185_(), 
                            m_20186_(),
                            m_20189_(),
                            15, 0.5, 0.5, 0.5, 0.05);
                    }
                }
                
                // Impact particles
                ServerLevel serverWorld = (ServerLevel)m_9236_();
                serverWorld.m_8767_(
                    ParticleTypes.f_123762_, 
                    m_20185_(), 
                    m_20186_(),
                    m_20189_(),
                    10, 0.5, 0.5, 0.5, 0.05);
            }
        };
        
        skeletonHorseProjectile.m_36781_(BASE_DAMAGE);
        skeletonHorseProjectile.m_20254_(0);
        skeletonHorseProjectile.m_36762_(true);
        skeletonHorseProjectile.m_6842_(true);
        skeletonHorseProjectile.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        
        // Position the projectile near the player
        skeletonHorseProjectile.m_6034_(
            player.m_20185_() + look.f_82479_, 
            player.m_20186_() + 1.5, 
            player.m_20189_() + look.f_82481_
        );
        
        // Launch along the look direction
        skeletonHorseProjectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5f, 0f);
        
        // Spawn the projectile
        world.m_7967_(skeletonHorseProjectile);
        
        // Visual effect of a skeleton charging
        ServerLevel serverWorld = (ServerLevel)world;
        
        // Particle trail simulating a skeletal horse
        for (int i = 1; i < 20; i++) {
            // Nineteen points, i = 1 to 19, each half a look-length further on; i = 4 gives x +
            // look.x × 2. Unlike the arrow's start point, the trail also follows look.y, so it
            // climbs or dips with the player's pitch.
            double x = player.m_20185_() + look.f_82479_ * i * 0.5;
            double y = player.m_20186_() + 1.5 + look.f_82480_ * i * 0.5;
            double z = player.m_20189_() + look.f_82481_ * i * 0.5;
            
            // Regular particle trail
            serverWorld.m_8767_(
                ParticleTypes.f_123745_,
                x, y, z, 
                2, 0.2, 0.2, 0.2, 0.0
            );
            
            // Ghostly trail effect
            serverWorld.m_8767_(
                ParticleTypes.f_123762_,
                x, y, z,
                1, 0.1, 0.1, 0.1, 0.0
            );
        }
        
        // Sound effect
        player.m_9236_().m_6263_(
            null, 
            player.m_20185_(), 
            player.m_20186_(), 
            player.m_20189_(), 
            SoundEvents.f_11975_,
            SoundSource.PLAYERS, 
            1.0F, 
            0.5F // Lower pitch for an undead effect
        );
        
        return true;
    }

    // Cooldown management
    private static boolean isOnCooldown(UUID playerUUID, String abilityKey) {
        // getOrDefault hands back a throwaway map for unknown players without storing it, so
        // checking never creates entries; only setAbilityCooldown adds them.
        Map<String, Long> cooldowns = PLAYER_COOLDOWNS.getOrDefault(playerUUID, new HashMap<>());
        // Time is kept in whole epoch seconds; because of truncation, a cooldown ending at second
        // 1010 is still active at 1009.9.
        long currentTime = System.currentTimeMillis() / 1000;
        
        if (cooldowns.containsKey(abilityKey)) {
            long cooldownEnd = cooldowns.get(abilityKey);
            // The end second is exclusive: at exactly the stored second the ability is ready
            // again.
            return currentTime < cooldownEnd;
        }
        
        return false;
    }
    
    /**
     * Reads the same entry as isOnCooldown against a fresh clock reading and returns the whole
     * seconds left, or 0 for a player or class with no entry.
     */
    private static long getRemainingCooldown(UUID playerUUID, String abilityKey) {
        Map<String, Long> cooldowns = PLAYER_COOLDOWNS.getOrDefault(playerUUID, new HashMap<>());
        long currentTime = System.currentTimeMillis() / 1000;
        
        if (cooldowns.containsKey(abilityKey)) {
            long cooldownEnd = cooldowns.get(abilityKey);
            // Clamped at zero so an expired entry never reports a negative wait.
            return Math.max(0, cooldownEnd - currentTime);
        }
        
        return 0;
    }
    
    private static void setAbilityCooldown(UUID playerUUID, String abilityKey) {
        // The outer map is concurrent, but each player's inner map is a plain HashMap created here
        // on first use.
        Map<String, Long> cooldowns = PLAYER_COOLDOWNS.computeIfAbsent(playerUUID, k -> new HashMap<>());
        long currentTime = System.currentTimeMillis() / 1000;
        // When the class string is missing from ABILITY_COOLDOWNS, for instance before common
        // setup has filled it, 15 seconds is used.
        int cooldownSeconds = ABILITY_COOLDOWNS.getOrDefault(abilityKey, 15);
        
        // Stores an absolute end time rather than a countdown: a GLADIATOR use at second 1000
        // stores 1010. Entries are keyed by class, so a player who changes class has a separate
        // cooldown for the new one, and no shown code removes entries.
        cooldowns.put(abilityKey, currentTime + cooldownSeconds);
    }
}
