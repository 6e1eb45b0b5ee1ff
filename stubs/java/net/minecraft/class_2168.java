// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, where,
// where its feedback and errors go, and what it may run.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_243 position;
    private final class_3222 player;
    private final Consumer<String> feedback;
    private final Consumer<String> errors;
    private final int permissionLevel;

    public class_2168(
            MinecraftServer server,
            class_243 position,
            class_3222 player,
            Consumer<String> feedback,
            Consumer<String> errors,
            int permissionLevel) {
        this.server = server;
        this.position = position;
        this.player = player;
        this.feedback = feedback;
        this.errors = errors;
        this.permissionLevel = permissionLevel;
    }

    /** Whether its permission level is at least level (0 a player, 2 an operator, 4 the console). */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** The player it runs as, or null. */
    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return server.getWorld();
    }

    public class_243 method_9222() {
        return position;
    }

    public class_2168 method_9208(class_243 position) {
        return new class_2168(server, position, player, feedback, errors, permissionLevel);
    }

    public class_2168 withPlayer(class_3222 player) {
        return new class_2168(server, position, player, feedback, errors, permissionLevel);
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        feedback.accept(message.get().getString());
    }

    public void method_9213(class_2561 message) {
        errors.accept(message.getString());
    }
}
