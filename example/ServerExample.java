import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

// Does the server's part for TrackerPro: loads it as plugin.yml says, builds a world with a Radar and
// hands it the command that Alice, standing on the Radar, typed. Run after the build as
//     java -cp target/classes example/ServerExample.java track Bob
public class ServerExample {

    /**
     * Reads plugin.yml from the classpath, so the build output must be on -cp; without the file
     * the stream is null and the reader fails with a NullPointerException.
     */
    public static void main(String[] args) throws Exception {

        // Reads the main class and the declared commands from plugin.yml
        String main = null;
        List<String> commands = new ArrayList<>();
        BufferedReader yml = new BufferedReader(new InputStreamReader(ServerExample.class.getClassLoader().getResourceAsStream("plugin.yml")));
        for (String line; (line = yml.readLine()) != null; ) {
            if (line.startsWith("main:")) {
                main = line.substring(5).trim();
            } else if (line.matches("  \\w+:")) {
                commands.add(line.trim().replace(":", ""));
            }
        }

        // Creates the plug-in and enables it
        Server server = new Server();
        // Set first, because Bukkit's static calls go to this server and fail while none is set.
        Bukkit.setServer(server);
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        for (Recipe r : server.getRecipes()) {
            // Counts each ingredient, so nine of one material print as {OBSIDIAN=9}; a recipe that
            // is not shapeless makes the cast throw.
            Map<Material, Long> ingredients = ((ShapelessRecipe) r).getIngredients().stream().collect(Collectors.groupingBy(m -> m, Collectors.counting()));
            System.out.println("Recipe: " + ingredients + " make " + plain(r.getResult().getItemMeta().getDisplayName()));
        }

        // A Radar with its battery facing EAST; its control block lies under Alice's feet
        World world = new World();
        // Rows run along z from -2 to 2 and columns along x from -1 to 4, all at y 64, so the R
        // lands at (0, 64, 0), under Alice at (0.5, 65, 0.5).
        String[] layout = {"   D  ", " DDOD ", "DRODOD", " DDOD ", "   D  "};
        Map<Character, Material> types = Map.of('D', Material.DIAMOND_BLOCK, 'O', Material.OBSIDIAN, 'R', Material.REDSTONE_BLOCK, ' ', Material.AIR);
        for (int z = 0; z < layout.length; z++) {
            for (int x = 0; x < layout[z].length(); x++) {
                world.getBlockAt(x - 1, 64, z - 2).setType(types.get(layout[z].charAt(x)));
            }
        }
        // One block above the diamond at (2, 64, 0), two blocks east of the R.
        Block battery = world.getBlockAt(2, 65, 0);
        battery.setType(Material.CHEST);
        // Takes the first recipe listed; copying its meta gives the stack the same display name.
        ItemStack result = server.getRecipes().get(0).getResult();
        ItemStack fuel = new ItemStack(result.getType(), 3);
        fuel.setItemMeta(result.getItemMeta());
        ((Chest) battery.getState()).getInventory().addItem(fuel);

        Player alice = new Player("Alice", new Location(world, 0.5, 65, 0.5), true);
        server.addPlayer(alice);
        server.addPlayer(new Player("Bob", new Location(world, 150.5, 70, -40.2), true));
        // Carol stands about 1414 blocks from Alice.
        server.addPlayer(new Player("Carol", new Location(world, 1000.5, 64, 1000.5), true));
        // A new World object, so Dave is in another world than Alice.
        server.addPlayer(new Player("Dave", new Location(new World(), 10.5, 64, 10.5), true));

        // Alice types the command
        if (args.length > 0 && commands.contains(args[0])) {
            // The words after the command name become its arguments; with none, an empty array.
            plugin.onCommand(alice, new Command(args[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
        } else {
            System.out.println("Unknown command");
        }
        for (String m : alice.getMessages()) {
            System.out.println(plain(m));
        }

        plugin.onDisable();
        System.out.println("Recipes left after disable: " + server.getRecipes().size());
    }

    // Shows a chat line as plain text, led by its colour
    static String plain(String m) {
        // Only the colours the ChatColor enum defines are recognised.
        for (ChatColor c : ChatColor.values()) {
            if (m.startsWith(c.toString())) {
                // Drops every section sign with the character after it: "§aAnn" gives "[GREEN]
                // Ann".
                return "[" + c.name() + "] " + m.replaceAll("\u00a7.", "");
            }
        }
        // A line not led by a colour is returned as it is, codes included.
        return m;
    }
}
