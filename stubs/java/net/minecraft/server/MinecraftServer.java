// Stand-in for Minecraft's dedicated server: one world, the players online, the recipes and the
// command manager.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

/**
 * Keeps one world and a name-keyed player map filled by the constructor, unlike Minecraft's
 * abstract server, which holds several worlds and a player manager.
 */
public final class MinecraftServer {
    private final class_3218 world = new class_3218();
    private final Map<String, class_3222> players = new HashMap<>();
    private final class_1863 recipeManager = new class_1863();
    private final class_5455 registryManager = new class_5455();
    private final class_2170 commandManager;

    public MinecraftServer(String... playerNames) {
        for (String name : playerNames) {
            players.put(name, new class_3222(name, world));
        }
        commandManager = new class_2170(class_2170.class_5364.DEDICATED);
    }

    public class_3218 getWorld() {
        return world;
    }

    public class_3222 getPlayer(String name) {
        return players.get(name);
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_5455 method_30611() {
        return registryManager;
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    /** The console's source: it stands at the world's spawn, (0, 64, 0), runs as no player, level 4. */
    public class_2168 createCommandSource(Consumer<String> feedback, Consumer<String> errors) {
        return new class_2168(this, new class_243(0, 64, 0), null, feedback, errors, 4);
    }
}
