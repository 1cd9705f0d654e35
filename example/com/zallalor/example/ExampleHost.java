/*
 * Plays the loader and the game for the mod inside one process. The constructor resets the shared
 * ModList and ModLoadingContext singletons and constructs the mod. It then collects the
 * @SubscribeEvent methods of the mod's @Mod.EventBusSubscriber classes into a mod-bus list and a
 * Forge-bus list, loads every registered config from the game directory, and posts the config and
 * command-registration events. Afterwards spawn, join, modifiers, command and openConfigScreen
 * each build an event or a call and run it against what the constructor set up. main maps each
 * line from standard input to one of these through run.
 */
package com.zallalor.example;

import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;
import com.mojang.brigadier.CommandDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's part, that Forge and Minecraft play (see README). */
public class ExampleHost {
    /**
     * Both lists are filled once by the constructor, in the order Files.walk met the class files,
     * and post calls handlers in that order.
     */
    private final List<Method> modBus = new ArrayList<>();
    private final List<Method> forgeBus = new ArrayList<>();
    /**
     * Receives the mod's commands through RegisterCommandsEvent and is what command() runs input
     * against.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Shared by every entity that spawn creates; its server runs a task at once on the calling
     * thread.
     */
    private final ServerLevel level = new ServerLevel(new MinecraftServer());

    /**
     * ModList and ModLoadingContext are single shared instances, so each new host clears them
     * first and starts from the mod's fresh registrations rather than an earlier host's.
     */
    public ExampleHost(Path gameDir, Dist dist, boolean clothConfig) throws Exception {
        // Set before the mod is constructed, so construction sees the chosen side; with
        // DEDICATED_SERVER the tests expect no config screen.
        FMLEnvironment.dist = dist;
        ModList.get().modIds.clear();
        // cloth_config is the only id reported as loaded, and only when the caller asks for it.
        if (clothConfig) ModList.get().modIds.add("cloth_config");
        ModLoadingContext.get().configs.clear();
        ModLoadingContext.get().extensionPoints.clear();
        // The instance is not kept; only what its construction leaves in ModLoadingContext is used
        // below.
        new ConfigurableAttributes();
        // The mod's @Mod.EventBusSubscriber classes go on their bus.
        Path root = Path.of(ConfigurableAttributes.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        // Walks the mod's package directory under the code-source root, so the mod must run from a
        // class directory: a jar location has no such directory to walk.
        try (var walk = Files.walk(root.resolve("com/zallalor/ConfigableAttributes"))) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        for (Path file : files) {
            // Turns a relative path such as
            // com/zallalor/ConfigableAttributes/main/ConfigurableAttributes.class into the class
            // name com.zallalor.ConfigableAttributes.main.ConfigurableAttributes and loads that
            // class.
            Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A class without the annotation adds nothing; getMethods returns only public methods,
            // so a non-public handler is never collected.
            for (Method method : subscriber == null ? new Method[0] : type.getMethods()) {
                // Bus MOD goes to modBus, and any other bus value goes to forgeBus.
                if (method.isAnnotationPresent(SubscribeEvent.class)) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).add(method);
            }
        }
        // Created first so that a fresh game directory can still hold the config files that load
        // writes.
        Files.createDirectories(gameDir.resolve("config"));
        var configs = ModLoadingContext.get().configs;
        // Each config is read from config/<its registered file name>, and missing values are
        // written back with their defaults.
        configs.forEach(config -> config.spec().load(gameDir.resolve("config").resolve(config.fileName())));
        // Posts one ModConfigEvent for each registered config, all after every file is loaded; the
        // event carries no config, so with two configs the handlers run twice against the same
        // state.
        for (var config : configs) post(modBus, new ModConfigEvent());
        // Commands are registered last, once the configs are loaded.
        post(forgeBus, new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Calls every method of the bus whose first parameter type accepts the event, passing null as
     * the target. An exception thrown by a handler arrives wrapped in InvocationTargetException.
     */
    private void post(List<Method> bus, Object event) throws ReflectiveOperationException {
        for (Method method : bus) {
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
        }
    }

    /**
     * An id with a character outside [a-z0-9_.-] gives null from m_135820_. The entity returned
     * has already been through join once.
     */
    public LivingEntity spawn(String entityId) throws ReflectiveOperationException {
        var type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(entityId));
        if (type == null) throw new IllegalArgumentException("Unknown entity: " + entityId);
        return join(new LivingEntity(type, level));
    }

    /**
     * Returns the same entity, so calling it again on a spawned entity runs the join handlers a
     * second time.
     */
    public LivingEntity join(LivingEntity entity) throws ReflectiveOperationException {
        post(forgeBus, new EntityJoinLevelEvent(entity));
        return entity;
    }

    /** As "attribute amount operation" lines. */
    public List<String> modifiers(String itemId, EquipmentSlot slot) throws ReflectiveOperationException {
        var item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(itemId));
        if (item == null) throw new IllegalArgumentException("Unknown item: " + itemId);
        // The event starts from the item's default modifiers for that slot; the handlers then add
        // or remove entries, and the list is read after posting.
        var event = new ItemAttributeModifierEvent(new ItemStack(item), slot);
        post(forgeBus, event);
        // Keeps only the attribute's path, dropping its namespace, as in "generic.attack_damage
        // 7.0 ADDITION".
        return event.modifiers().stream().map(entry -> ForgeRegistries.ATTRIBUTES.getKey(entry.getKey()).path() + " "
                + entry.getValue().amount() + " " + entry.getValue().operation()).toList();
    }

    /**
     * An unknown command, or one whose requirement the level fails, throws
     * IllegalArgumentException from the dispatcher.
     */
    public int command(String command, int permissionLevel) {
        return dispatcher.execute(command, new CommandSourceStack(permissionLevel));
    }

    /** Null when the mod registered no config screen. */
    public ConfigBuilder openConfigScreen() {
        // The factory is stored under ConfigScreenFactory.class as a Supplier. Its screen function
        // is given a null first argument and a blank parent, and its result is cast to
        // ConfigBuilder.
        var factory = ModLoadingContext.get().extensionPoints.get(ConfigScreenFactory.class);
        return factory == null ? null : (ConfigBuilder) ((ConfigScreenFactory) factory.get()).screenFunction()
                .apply(null, new Screen());
    }

    /** Sets the named list to the entries and presses Save. */
    public static void save(ConfigBuilder screen, String listName, List<String> entries) {
        List<String> value = screen.categories.get(listName).entries().get(0).value;
        value.clear();
        value.addAll(entries);
        screen.saveAll();
    }

    private void run(String[] words) throws Exception {
        // Every word after the first, joined with single spaces; empty when the line is one word.
        String rest = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
        switch (words[0]) {
            case "spawn" -> {
                LivingEntity entity = spawn(rest);
                // Appends name=value for each registered attribute the entity has, for example
                // "zombie generic.max_health=40.0", and skips the attributes it lacks.
                for (ResourceLocation id : ForgeRegistries.ATTRIBUTES.getKeys()) {
                    var instance = entity.m_21204_().m_22146_(ForgeRegistries.ATTRIBUTES.getValue(id));
                    if (instance != null) rest += " " + id.path() + "=" + instance.m_22135_();
                }
                System.out.println(rest + " health=" + entity.m_21223_());
            }
            case "item" -> {
                // The config's slot letters, in EquipmentSlot's order.
                var modifiers = modifiers(words[1], EquipmentSlot.values()["MOBLCH".indexOf(words[2].toUpperCase())]);
                System.out.println(modifiers.isEmpty() ? "No modifiers" : String.join("\n", modifiers));
            }
            // op runs at permission level 4 and player at level 0; the command's return value is
            // dropped.
            case "op", "player" -> command(rest, words[0].equals("op") ? 4 : 0);
            case "screen" -> {
                ConfigBuilder screen = openConfigScreen();
                if (screen == null) throw new IllegalStateException("no config screen registered");
                // Any word other than mob selects the item list; the words after it become the new
                // entries.
                String listName = words[1].equals("mob") ? "Mob Attributes" : "Item Attributes";
                save(screen, listName, Arrays.asList(words).subList(2, words.length));
                System.out.println("Saved " + listName);
            }
            default -> System.out.println("Unknown line: " + String.join(" ", words));
        }
    }

    public static void main(String[] args) throws Exception {
        // Uses the working directory as the game directory, on the client side and with Cloth
        // Config present, so the screen line can work.
        ExampleHost host = new ExampleHost(Path.of(""), Dist.CLIENT, true);
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            String line = input.nextLine().trim();
            try {
                // Runs of spaces count as one separator, and blank lines are skipped.
                if (!line.isEmpty()) host.run(line.split(" +"));
            } catch (RuntimeException | InvocationTargetException e) {
                // For a handler failure, prints the message of the handler's own exception rather
                // than the wrapper's.
                System.out.println("Can't run " + line + ": " + (e instanceof InvocationTargetException ? e.getCause() : e).getMessage());
            }
        }
    }
}
