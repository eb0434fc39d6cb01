// Stand-in host, second part (for Forge and Minecraft): loads the mod as Forge does (mods.toml, the
// @Mod class, the @Mod.EventBusSubscriber classes, its config files), starts a server with one
// player and one zombie, and runs console lines.
package stubhost;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import top.theillusivec4.curios.api.CuriosApi;

public final class Game {
    private final Path gameDir;
    private final PrintStream out;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player;
    private final LivingEntity zombie;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private String modId;
    private int permissionLevel = 4;

    private Game(Path gameDir, PrintStream out) {
        this.gameDir = gameDir;
        this.out = out;
        this.player = new ServerPlayer(server, out::println);
        this.zombie = new LivingEntity(server);
    }

    /** Arguments: the game directory (default run), then --server and --no-curios. */
    public static void run(String[] args, BufferedReader in, PrintStream out) throws Exception {
        List<String> options = List.of(args);
        FMLEnvironment.dist = options.contains("--server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        ModList.get().loadedMods.addAll(List.of("minecraft", "forge"));
        if (!options.contains("--no-curios")) ModList.get().loadedMods.add("curios");
        Game game = new Game(Path.of(args.length > 0 && !args[0].startsWith("--") ? args[0] : "run"), out);
        game.loadMod();
        game.loadConfigs();
        ServerLifecycleHooks.handleServerAboutToStart(game.server);
        // Of the server start events, only RegisterCommandsEvent is posted here; Forge also posts
        // others, such as ServerStartingEvent.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(game.dispatcher));
        game.login();
        for (String line; (line = in.readLine()) != null; ) game.console(line.trim());
    }

    private void loadMod() throws Exception {
        URL modsToml = Game.class.getClassLoader().getResource("META-INF/mods.toml");
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            // Only the first [[mods]] entry is loaded, where Forge would load every mod that the
            // file lists.
            List<Config> mods = TomlFormat.instance().createParser().parse(reader).get("mods");
            modId = mods.get(0).get("modId");
        }
        ModList.get().loadedMods.add(modId);
        String modClass = null;
        Map<String, String> subscribers = new HashMap<>();
        try (Stream<Path> files = Files.walk(Path.of(modsToml.toURI()).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    Map<String, Object> values = new HashMap<>();
                    for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                        values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                    }
                    String name = node.name.replace('/', '.');
                    if (annotation.desc.equals(Type.getDescriptor(Mod.class)) && modId.equals(values.get("value"))) {
                        modClass = name;
                    } else if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class)) && modId.equals(values.get("modid"))) {
                        // ASM gives an enum value as a descriptor and name pair, so bus[1] is the
                        // name; unlike Forge, subscribers are registered without checking the side
                        // they are meant for.
                        subscribers.put(name, values.get("bus") instanceof String[] bus ? bus[1] : "FORGE");
                    }
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        Class.forName(modClass, true, Game.class.getClassLoader()).getConstructor().newInstance();
        for (Map.Entry<String, String> subscriber : subscribers.entrySet()) {
            (subscriber.getValue().equals("MOD") ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS)
                    .register(Class.forName(subscriber.getKey(), true, Game.class.getClassLoader()));
        }
    }

    /** Opens each registered config's file, corrects and saves it, and tells the mod. */
    private void loadConfigs() throws IOException {
        for (ModConfig config : ModLoadingContext.get().configs) {
            Path file = gameDir.resolve("config").resolve(modId + "-" + config.getType().name().toLowerCase(Locale.ROOT) + ".toml");
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig toml = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
                toml.load();
                config.getSpec().setConfig(toml);
                toml.save();
            }
            // The same base event is posted on the first load and on each reload, where Forge
            // posts separate Loading and Reloading events.
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent(config));
        }
    }

    private void login() {
        if (server.m_6846_().m_11314_().contains(player)) return;
        server.m_6846_().m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void console(String line) {
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "console" -> dispatcher.execute(line.substring("console".length()), new CommandSourceStack(null, 4, out::println));
                case "op" -> permissionLevel = Integer.parseInt(words[1]);
                case "wear" -> wear(words);
                case "hurt" -> hurt(words);
                case "advancement" -> player.m_8960_().award(server.m_129889_().m_136041_(new ResourceLocation(words[1])));
                case "tooltip" -> {
                    List<Component> lines = new ArrayList<>(List.of(Component.m_237113_(words[1])));
                    // The tooltip starts with one line made from the typed id, where Minecraft
                    // would start with the item's name.
                    MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item(words[1])), player, lines));
                    lines.forEach(tooltipLine -> out.println(tooltipLine.getString()));
                }
                case "reload" -> loadConfigs();
                case "logout" -> {
                    if (server.m_6846_().m_11314_().remove(player)) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                }
                case "login" -> login();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown console verb: " + words[0]);
                    dispatcher.execute(line.substring(1), new CommandSourceStack(player, permissionLevel, out::println));
                }
            }
        } catch (Exception e) {
            out.println(e.getMessage());
        }
    }

    /** wear <player|zombie> <slot|curio> <item id|air> [armor toughness] */
    private void wear(String[] words) {
        LivingEntity entity = entity(words[1]);
        EquipmentSlot slot = words[2].equals("curio") ? null : EquipmentSlot.valueOf(words[2].toUpperCase(Locale.ROOT));
        ItemStack stack = words[3].equals("air") ? ItemStack.EMPTY : new ItemStack(words.length > 5
                ? new Item(new ResourceLocation(words[3]), slot, Double.parseDouble(words[4]), Double.parseDouble(words[5]))
                : item(words[3]));
        if (slot != null) {
            entity.setItemSlot(slot, stack);
        } else {
            CuriosApi.getCuriosHelper().getEquippedCurios(entity)
                    .orElseThrow(() -> new IllegalArgumentException(words[1] + " has no curio slots")).setStackInSlot(0, stack);
        }
        out.println(words[1] + " wears " + words[3] + " (" + words[2] + ")");
    }

    /** hurt <player|zombie> <amount> [player|zombie|magic] */
    private void hurt(String[] words) {
        LivingEntity target = entity(words[1]);
        float health = target.getHealth();
        DamageSource source = words.length < 4 ? new DamageSource(null)
                : words[3].equals("magic") ? target.m_269291_().m_269425_() : new DamageSource(entity(words[3]));
        target.m_6469_(source, Float.parseFloat(words[2]));
        out.printf(Locale.ROOT, "%s took %.2f damage, health %.2f%n", words[1], health - target.getHealth(), target.getHealth());
    }

    private LivingEntity entity(String name) {
        return switch (name) {
            case "player" -> player;
            case "zombie" -> zombie;
            default -> throw new IllegalArgumentException("No entity " + name + " (player or zombie)");
        };
    }

    private static Item item(String id) {
        // Only these two items are known here; any other id becomes an item whose armor slot is
        // null, so it gives no attribute modifiers in any equipment slot.
        return Stream.of(Items.f_42481_, Items.f_42482_).filter(item -> ForgeRegistries.ITEMS.getKey(item).toString().equals(id))
                .findFirst().orElseGet(() -> new Item(new ResourceLocation(id), null, 0.0, 0.0));
    }
}
