// Stand-in for the dedicated server's launcher, with the Fabric loader's part: loads the mods named
// by each fabric.mod.json on the class path, starts a server with the players named in the
// arguments online, and runs the commands typed on the console, one a line, until stop.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2168;

public final class Main {
    private static boolean modsLoaded;

    private Main() {
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        MinecraftServer server = start(args);
        class_2168 console = server.createCommandSource(System.out::println, System.err::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String command = line.strip();
            command = command.startsWith("/") ? command.substring(1) : command;
            if (command.equals("stop")) {
                return;
            }
            if (command.isEmpty()) {
                continue;
            }
            try {
                server.getCommandManager().getDispatcher().execute(command, console);
            } catch (CommandSyntaxException e) {
                System.err.println(e.getMessage());
            }
        }
    }

    /** Loads the mods, once in a process as the loader does, then starts a server. */
    public static synchronized MinecraftServer start(String... playerNames)
            throws IOException, ReflectiveOperationException {
        if (!modsLoaded) {
            modsLoaded = true;
            Enumeration<URL> files = Main.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypoints =
                            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints != null && entrypoints.has("main")) {
                        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance())
                                    .onInitialize();
                        }
                    }
                }
            }
        }
        return new MinecraftServer(playerNames);
    }
}
