// Stand-in for a Bukkit server: loads one plug-in from its plugin.yml, runs its ticks, and plays player actions from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final boolean echo;
    private final StringBuilder said = new StringBuilder();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<ShapedRecipe> recipes = new ArrayList<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final World world = new World();
    private final CommandSender console = message -> say("[console] " + message);
    private long currentTick;

    /** With echo on, each line is printed as it is said; it is always kept for run and load to return. */
    public Server(boolean echo) {
        this.echo = echo;
        // Always replaces the static server; Bukkit's own setServer throws once a server is
        // already set.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(true);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            server.say("> " + line);
            server.run(line);
        }
    }

    /** Reads plugin.yml from the jar or folder, creates the main class, declares its commands and enables it. */
    @SuppressWarnings("unchecked")
    public String load(File plugin) throws Exception {
        int from = said.length();
        URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        main.init(this, name);
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command.toLowerCase(Locale.ROOT), new PluginCommand(command, main));
        }
        say("[INFO] Enabling " + name + " v" + description.get("version"));
        main.onEnable();
        return said.substring(from);
    }

    /** Plays one console line and returns what it printed. */
    public String run(String line) {
        int from = said.length();
        try {
            act(line.trim().split("\\s+"));
        } catch (RuntimeException e) {
            say("error: " + e);
        }
        return said.substring(from);
    }

    public void say(String line) {
        said.append(line).append('\n');
        if (echo) System.out.println(line);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
    /**
     * Gives the live map view, which allows removal, whereas Bukkit returns an unmodifiable view.
     */
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * Exact, case-sensitive lookup only; Bukkit's getPlayer ignores case and falls back to a name
     * prefix.
     */
    public Player getPlayer(String name) { return players.get(name); }
    public boolean addRecipe(ShapedRecipe recipe) { return recipes.add(recipe); }
    public void runTaskTimer(Runnable task, long delay, long period) { tasks.put(task, new long[] {currentTick + delay, period}); }

    private void act(String[] w) {
        Player p = w.length > 1 ? players.get(w[1]) : null;
        switch (w[0]) {
            case "join" -> { players.put(w[1], new Player(w[1], world, new Location(0, 64, 0))); say(w[1] + " joined"); }
            case "give" -> p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)), w.length > 3 ? number(w[3]) : 1));
            case "hold" -> hold(p.getInventory(), number(w[2]), w.length > 3);
            case "at" -> {
                Location to = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                p.teleport(to.setDirection(w.length > 7
                        ? new Vector(Double.parseDouble(w[5]), Double.parseDouble(w[6]), Double.parseDouble(w[7]))
                        : p.getLocation().getDirection()));
            }
            case "block" -> world.setType(number(w[1]), number(w[2]), number(w[3]), Material.valueOf(w[4].toUpperCase(Locale.ROOT)));
            case "use" -> {
                if (pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItemInMainHand())).isCancelled()) {
                    say(w[1] + "'s right-click was cancelled");
                }
            }
            case "hit" -> pluginManager.callEvent(new EntityDamageByEntityEvent(p, players.get(w[2])));
            case "fall" -> say(w[1] + (pluginManager.callEvent(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL)).isCancelled()
                    ? " lands: fall damage cancelled" : " lands: takes fall damage"));
            case "die" -> { say(w[1] + " died"); pluginManager.callEvent(new PlayerDeathEvent(p)); }
            case "drop" -> drop(p, number(w[2]), number(w[3]));
            case "craft" -> craft(p, Arrays.copyOfRange(w, 2, 11));
            case "tick" -> { for (int n = w.length > 1 ? number(w[1]) : 1; n > 0; n--) tick(); }
            case "show" -> show(p);
            default -> {
                boolean fromConsole = w[0].startsWith("/");
                String[] words = fromConsole ? w : Arrays.copyOfRange(w, 1, w.length);
                CommandSender sender = fromConsole ? console : players.get(w[0]);
                PluginCommand command = words.length == 0 ? null : commands.get(words[0].substring(1).toLowerCase(Locale.ROOT));
                if (command == null || sender == null) say("unknown: " + String.join(" ", w));
                else command.execute(sender, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
            }
        }
    }

    private static int number(String word) { return Integer.parseInt(word); }

    private void tick() {
        players.values().forEach(Player::tick);
        for (Map.Entry<Runnable, long[]> t : tasks.entrySet()) {
            if (t.getValue()[0] > currentTick) continue;
            t.getKey().run();
            t.getValue()[0] += t.getValue()[1];
        }
        currentTick++;
    }

    /** Selects the main-hand slot, or with 'off' swaps the slot's stack with the off hand. */
    private void hold(PlayerInventory inventory, int slot, boolean offHand) {
        if (!offHand) { inventory.setHeldItemSlot(slot); return; }
        ItemStack held = inventory.getItemInOffHand();
        inventory.setItemInOffHand(inventory.getItem(slot));
        inventory.setItem(slot, held);
    }

    /** The stack in 'from' goes on the cursor and is clicked onto 'on'; unless cancelled the two swap. */
    private void drop(Player p, int from, int on) {
        PlayerInventory inventory = p.getInventory();
        ItemStack cursor = inventory.getItem(from);
        inventory.setItem(from, null);
        InventoryClickEvent click = pluginManager.callEvent(new InventoryClickEvent(p, inventory, on, cursor));
        if (click.isCancelled()) {
            inventory.setItem(from, click.getCursor());
        } else {
            inventory.setItem(from, inventory.getItem(on));
            inventory.setItem(on, cursor);
        }
    }

    /** Takes one item from each named slot ('-' is an empty cell) into a 3x3 grid; a match gives the result, else all goes back. */
    private void craft(Player p, String[] slots) {
        PlayerInventory inventory = p.getInventory();
        ItemStack[] grid = new ItemStack[9], taken = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            ItemStack stack = slots[i].equals("-") ? null : inventory.getItem(number(slots[i]));
            if (stack == null || stack.getType() == Material.AIR) continue;
            taken[i] = stack;
            grid[i] = stack.clone();
            grid[i].setAmount(1);
            stack.setAmount(stack.getAmount() - 1);
        }
        ShapedRecipe recipe = recipes.stream().filter(r -> matches(r, grid)).findFirst().orElse(null);
        if (recipe != null) {
            inventory.addItem(recipe.getResult());
            say(p.getName() + " crafted " + recipe.getResult());
            return;
        }
        for (ItemStack stack : taken) if (stack != null) stack.setAmount(stack.getAmount() + 1);
        say("nothing crafted");
    }

    /**
     * Matches the shape only from the grid's top-left corner and unmirrored, whereas the game also
     * accepts a smaller shape shifted within the grid or mirrored.
     */
    private static boolean matches(ShapedRecipe recipe, ItemStack[] grid) {
        for (int i = 0; i < 9; i++) {
            String row = i / 3 < recipe.getShape().length ? recipe.getShape()[i / 3] : "";
            RecipeChoice choice = i % 3 < row.length() ? recipe.getChoiceMap().get(row.charAt(i % 3)) : null;
            if (choice == null ? grid[i] != null : grid[i] == null || !choice.test(grid[i])) return false;
        }
        return true;
    }

    private void show(Player p) {
        say(p.getName() + " at " + p.getLocation() + ", facing " + p.getLocation().getDirection() + ", velocity " + p.getVelocity());
        PlayerInventory inventory = p.getInventory();
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack != null && stack.getType() != Material.AIR) say("  slot " + i + (i == inventory.getHeldItemSlot() ? " (main hand): " : ": ") + stack);
        }
        ItemStack off = inventory.getItemInOffHand();
        if (off != null && off.getType() != Material.AIR) say("  off hand: " + off);
        for (PotionEffect e : p.getActivePotionEffects()) say("  effect " + e);
    }
}
