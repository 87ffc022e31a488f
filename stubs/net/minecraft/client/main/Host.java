// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): the game and loader around the mod, driven by text lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * One process, both sides: a server with its level and ServerPlayer, the client with its level and
 * LocalPlayer. It loads the mod as the loader would, carries payloads between the sides after each
 * input, copies the server menu's slots and inventory to the client after each input, and runs the
 * console's lines (see README). Everything it shows goes through print.
 */
public final class Host {
	private static Host instance;
	private final List<String> output = new ArrayList<>();
	private final MinecraftServer server = new MinecraftServer();
	private final ServerLevel serverLevel = new ServerLevel(server);
	private final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
	private final Minecraft client = Minecraft.getInstance();
	private final Map<ResourceLocation, Registration> payloads = new HashMap<>();
	private final Deque<Packet> packets = new ArrayDeque<>();
	private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens = new HashMap<>();
	private double mouseX, mouseY;

	private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
	}

	private record Packet(ResourceLocation type, RegistryFriendlyByteBuf data, PacketFlow flow) {
	}

	private Host() {
	}

	/** The host, started (the mod loaded and the server up) on first use. */
	public static synchronized Host get() {
		if (instance == null) {
			System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
			instance = new Host();
			instance.start();
		}
		return instance;
	}

	public Minecraft client() {
		return client;
	}

	public ServerPlayer serverPlayer() {
		return serverPlayer;
	}

	public void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	private void printError(Throwable t) {
		print("[error] " + t);
		t.printStackTrace();
	}

	private void start() {
		client.level = new ClientLevel();
		client.player = new LocalPlayer(client.level);
		List<RecipeHolder<?>> recipes = new ArrayList<>();
		for (JsonElement e : BuiltInRegistries.DATA.getAsJsonArray("recipes"))
			recipes.add(recipe(e.getAsJsonObject()));
		client.level.getRecipeManager().replaceRecipes(recipes);
		serverLevel.getRecipeManager().replaceRecipes(recipes);
		try {
			IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).setExceptionHandler((bus, event, listeners, index, t) -> {
			}).build();
			loadMod(modBus);
			modBus.post(new RegisterEvent());
			modBus.post(new FMLCommonSetupEvent());
			modBus.post(new RegisterMenuScreensEvent(screens));
			modBus.post(new RegisterPayloadHandlersEvent());
			// The game's own /clear with no target: empties the inventory of the player that runs it.
			server.getCommands().getDispatcher().register(Commands.literal("clear").executes(context -> {
				if (!(context.getSource().getEntity() instanceof ServerPlayer player))
					throw new CommandSyntaxException("A player is required to run this command here");
				for (int i = 0; i < player.getInventory().getContainerSize(); i++)
					player.getInventory().setItem(i, ItemStack.EMPTY);
				// Unlike the game's /clear, no removed-item count is reported, and an inventory
				// that was already empty is not an error.
				return 1;
			}));
			NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		} catch (Throwable t) {
			printError(t);
		}
	}

	private static RecipeHolder<?> recipe(JsonObject json) {
		RecipeType<?> type = BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.parse(json.get("type").getAsString()));
		Item result = json.has("result") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("result").getAsString())) : null;
		int count = json.has("count") ? json.get("count").getAsInt() : 1;
		return new RecipeHolder<>(ResourceLocation.parse(json.get("id").getAsString()), new Recipe<Object>() {
			@Override
			public ItemStack getResultItem(HolderLookup.Provider registries) {
				return result == null ? ItemStack.EMPTY : new ItemStack(result, count);
			}

			@Override
			public RecipeType<?> getType() {
				return type;
			}
		});
	}

	/**
	 * Finds the mod through META-INF/neoforge.mods.toml and its @Mod class, registers every
	 * @EventBusSubscriber class (both sides live here), then constructs the mod with its bus.
	 */
	private void loadMod(IEventBus modBus) throws Exception {
		URL toml = Host.class.getResource("/META-INF/neoforge.mods.toml");
		if (toml == null)
			throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
		String modId;
		try (InputStream in = toml.openStream()) {
			Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!m.find())
				throw new IllegalStateException("neoforge.mods.toml names no modId");
			modId = m.group(1);
		}
		Path root = Path.of(toml.toURI()).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
				classes.add(Class.forName(name, false, Host.class.getClassLoader()));
			}
		}
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
				.orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
		for (Class<?> c : classes)
			if (c.isAnnotationPresent(EventBusSubscriber.class))
				subscribe(c, modBus);
		modClass.getConstructor(IEventBus.class).newInstance(modBus);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void subscribe(Class<?> c, IEventBus modBus) {
		for (Method m : c.getMethods()) {
			if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1)
				continue;
			Class type = m.getParameterTypes()[0];
			IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
			// Each listener gets NORMAL priority and skips cancelled events, whatever its
			// @SubscribeEvent sets, whereas the game's bus honours the annotation's priority and
			// receiveCanceled.
			bus.addListener(EventPriority.NORMAL, false, type, (Consumer<Event>) e -> {
				try {
					m.invoke(null, e);
				} catch (ReflectiveOperationException ex) {
					throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
				}
			});
		}
	}

	// ── Network ──────────────────────────────────────────────────────────────

	public void registerPayload(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
		if (payloads.putIfAbsent(type.id(), new Registration(codec, handler)) != null)
			throw new IllegalStateException("Payload " + type.id() + " is already registered");
	}

	/** Encodes the payload now; it is decoded and handled after the current input. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void send(CustomPacketPayload payload, PacketFlow flow) {
		Registration r = payloads.get(payload.type().id());
		if (r == null)
			throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered");
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
		((StreamCodec) r.codec()).encode(buf, payload);
		packets.add(new Packet(payload.type().id(), buf, flow));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void deliver() {
		while (!packets.isEmpty()) {
			Packet p = packets.poll();
			Registration r = payloads.get(p.type());
			Player player = p.flow() == PacketFlow.SERVERBOUND ? serverPlayer : client.player;
			IPayloadContext context = new IPayloadContext() {
				@Override
				public PacketFlow flow() {
					return p.flow();
				}

				@Override
				public Player player() {
					return player;
				}

				@Override
				public Connection connection() {
					// A new object on each call, where NeoForge gives the one connection the
					// payload came through.
					return new Connection();
				}

				@Override
				public CompletableFuture<Void> enqueueWork(Runnable task) {
					// Runs the task at once on this thread and reports a failure through the
					// returned future, whereas NeoForge hands the work to the receiving side's
					// main thread to run later.
					try {
						task.run();
						return CompletableFuture.completedFuture(null);
					} catch (Throwable t) {
						return CompletableFuture.failedFuture(t);
					}
				}
			};
			try {
				((IPayloadHandler) r.handler()).handle((CustomPacketPayload) ((StreamCodec) r.codec()).decode(p.data()), context);
			} catch (Throwable t) {
				printError(t);
			}
		}
	}

	// ── Menus ────────────────────────────────────────────────────────────────

	/** The client side of ServerPlayer.openMenu: the menu from its type's factory, then its screen. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void openOnClient(AbstractContainerMenu serverMenu, Component title, BlockPos pos) {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
		buf.writeBlockPos(pos);
		MenuType<?> type = serverMenu.getType();
		AbstractContainerMenu menu = type.create(serverMenu.containerId, client.player.getInventory(), buf);
		client.player.containerMenu = menu;
		MenuScreens.ScreenConstructor constructor = screens.get(type);
		if (constructor == null) {
			print("[error] no screen registered for menu " + BuiltInRegistries.MENU.getKey(type));
			return;
		}
		client.setScreen(constructor.create(menu, client.player.getInventory(), title));
	}

	/** As the game's slot sync: the server menu's slots and the inventory are copied to the client. */
	private void sync() {
		AbstractContainerMenu server = serverPlayer.containerMenu, local = client.player.containerMenu;
		// Only slot contents are copied here: unlike the game's menu sync, the menu's data slots
		// and the carried stack never reach the client, and a client menu whose id or slot count
		// differs gets nothing.
		if (server != null && local != null && server.containerId == local.containerId && server.slots.size() == local.slots.size())
			for (int i = 0; i < server.slots.size(); i++)
				local.getSlot(i).set(server.getSlot(i).getItem().copy());
		Inventory from = serverPlayer.getInventory(), to = client.player.getInventory();
		for (int i = 0; i < from.getContainerSize(); i++)
			to.setItem(i, from.getItem(i).copy());
	}

	// ── Console ──────────────────────────────────────────────────────────────

	/** Runs one console line, then delivers the packets it sent and syncs; returns what it printed. */
	public List<String> run(String line) {
		int start = output.size();
		try {
			act(line.trim());
		} catch (Throwable t) {
			printError(t);
		}
		deliver();
		sync();
		return new ArrayList<>(output.subList(start, output.size()));
	}

	private void act(String line) {
		if (line.startsWith("/")) {
			server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), line);
			return;
		}
		String[] words = line.split("\\s+");
		String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
		Screen screen = client.screen;
		switch (words[0]) {
			case "inv" -> describe(serverPlayer.getInventory());
			case "screen" -> describe(screen);
			case "click" -> {
				AbstractWidget w = widget(screen, rest, false);
				click(screen, w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
			}
			case "slide" -> {
				int cut = rest.lastIndexOf(' ');
				ExtendedSlider slider = (ExtendedSlider) widget(screen, rest.substring(0, cut).trim(), true);
				double value = Double.parseDouble(rest.substring(cut + 1)), min = field(slider, "minValue"), max = field(slider, "maxValue");
				click(screen, slider.getX() + 4 + (value - min) / (max - min) * (slider.getWidth() - 8), slider.getY() + slider.getHeight() / 2.0);
			}
			case "mouse" -> press(need(screen), number(words, 1), number(words, 2));
			case "drag" -> {
				double x = number(words, 1), y = number(words, 2);
				need(screen).mouseDragged(x, y, 0, x - mouseX, y - mouseY);
				mouseX = x;
				mouseY = y;
			}
			case "release" -> need(screen).mouseReleased(mouseX = number(words, 1), mouseY = number(words, 2), 0);
			case "scroll" -> need(screen).mouseScrolled(number(words, 1), number(words, 2), 0, number(words, 3));
			case "key" -> need(screen).keyPressed((int) number(words, 1), 0, 0);
			case "type" -> {
				need(screen);
				for (char c : rest.toCharArray())
					screen.charTyped(c, 0);
			}
			case "put" -> {
				Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[2]));
				if (item == null)
					throw new IllegalArgumentException("unknown item " + words[2]);
				// Sets the server slot directly, without the slot's mayPlace check that a player's
				// placement goes through in the game.
				slot(words[1]).set(new ItemStack(item, words.length > 3 ? Integer.parseInt(words[3]) : 1));
			}
			case "move" -> move(slot(words[1]), slot(words[2]));
			default -> print("unknown command: " + words[0] + " (see README)");
		}
	}

	private static Screen need(Screen screen) {
		if (screen == null)
			throw new IllegalStateException("no screen is open");
		return screen;
	}

	private static double number(String[] words, int i) {
		return Double.parseDouble(words[i]);
	}

	private static double field(ExtendedSlider slider, String name) {
		try {
			var f = ExtendedSlider.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.getDouble(slider);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void click(Screen screen, double x, double y) {
		press(screen, x, y);
		screen.mouseReleased(x, y, 0);
	}

	private void press(Screen screen, double x, double y) {
		mouseX = x;
		mouseY = y;
		screen.mouseClicked(x, y, 0);
	}

	/** The widget showing that label (exactly, else as its start); a slider when asked for one. */
	private static AbstractWidget widget(Screen screen, String label, boolean slider) {
		List<AbstractWidget> widgets = need(screen).children().stream().filter(c -> c instanceof AbstractWidget).map(c -> (AbstractWidget) c)
				.filter(w -> !slider || w instanceof ExtendedSlider).toList();
		return widgets.stream().filter(w -> label(w).equals(label)).findFirst()
				.or(() -> widgets.stream().filter(w -> label(w).startsWith(label)).findFirst())
				.orElseThrow(() -> new IllegalArgumentException("no widget labelled \"" + label + "\""));
	}

	private static String label(AbstractWidget w) {
		return w instanceof EditBox box ? box.getValue() : w.getMessage().getString();
	}

	private Slot slot(String index) {
		AbstractContainerMenu menu = serverPlayer.containerMenu;
		if (menu == null)
			throw new IllegalStateException("no menu is open");
		return menu.getSlot(Integer.parseInt(index));
	}

	/** Into an empty slot, onto the same item up to a full stack, else the two swap. */
	private static void move(Slot from, Slot to) {
		// Unlike a click in a game menu, neither slot's mayPlace, mayPickup nor own stack limit is
		// checked, and the menu's click handling is bypassed; only the item's max stack size caps
		// a merge.
		ItemStack a = from.getItem(), b = to.getItem();
		if (b.isEmpty()) {
			to.set(a);
			from.set(ItemStack.EMPTY);
		} else if (ItemStack.isSameItemSameComponents(a, b)) {
			int moved = Math.min(a.getCount(), b.getMaxStackSize() - b.getCount());
			b.setCount(b.getCount() + moved);
			a.setCount(a.getCount() - moved);
			if (a.getCount() <= 0)
				from.set(ItemStack.EMPTY);
		} else {
			to.set(a);
			from.set(b);
		}
	}

	private static String stack(ItemStack s) {
		if (s.isEmpty())
			return "empty";
		Component name = s.get(DataComponents.CUSTOM_NAME);
		return BuiltInRegistries.ITEM.getKey(s.getItem()) + " x" + s.getCount() + (name == null ? "" : " \"" + name.getString() + "\"");
	}

	private void describe(Container inventory) {
		boolean any = false;
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			if (!inventory.getItem(i).isEmpty()) {
				print("inv " + i + ": " + stack(inventory.getItem(i)));
				any = true;
			}
		}
		if (!any)
			print("inventory is empty");
	}

	private void describe(Screen screen) {
		if (screen == null) {
			print("no screen is open");
			return;
		}
		Class<?> kind = screen.getClass();
		print("screen " + kind.getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
		for (GuiEventListener child : screen.children()) {
			if (child instanceof AbstractWidget w) {
				Class<?> c = w.getClass();
				while (c.getSimpleName().isEmpty())
					c = c.getSuperclass();
				String hint = w instanceof EditBox box && box.getHint() != null ? " hint \"" + box.getHint().getString() + "\"" : "";
				print("widget " + c.getSimpleName() + " \"" + label(w) + "\"" + hint + " at " + w.getX() + "," + w.getY() + " size " + w.getWidth() + "x" + w.getHeight());
			}
		}
		if (screen instanceof AbstractContainerScreen<?> s) {
			for (Slot slot : s.getMenu().slots)
				if (!(slot.container instanceof Inventory) || slot.hasItem())
					print("slot " + slot.index + ": " + stack(slot.getItem()));
		}
		GuiGraphics g = new GuiGraphics();
		screen.render(g, (int) mouseX, (int) mouseY, 0);
		g.texts().forEach(t -> print("text " + t));
		g.missingTextures().forEach(t -> print("missing texture " + t));
	}
}
