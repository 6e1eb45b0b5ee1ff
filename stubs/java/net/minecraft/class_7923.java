// Stand-in for Minecraft's Registries (intermediary class_7923): items and blocks, read from
// minecraft-data.txt in the stand-in's resources.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class class_7923 {
    private static final List<String> DATA = readData();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_2248> field_41175 = new class_2378<>();

    static {
        for (String[] line : data("item")) {
            class_1792 remainder = line.length > 3 ? field_41178.method_10223(new class_2960(line[3])) : null;
            int maxCount = line.length > 2 ? Integer.parseInt(line[2]) : 64;
            field_41178.register(new class_2960(line[1]), new class_1792(maxCount, remainder));
        }
        for (String[] line : data("block")) {
            class_2960 id = new class_2960(line[1]);
            field_41175.register(id, new class_2248(line.length > 2 ? Integer.parseInt(line[2]) : 0));
            // Each block also gets an item of the same id that stacks to 64. In Minecraft some
            // blocks have no item, and some block items stack to 16 or 1.
            field_41178.register(id, new class_1792(64, null));
        }
    }

    private class_7923() {
    }

    /** The data file's lines of one kind (its first word), split into words. */
    static List<String[]> data(String kind) {
        return DATA.stream()
                .filter(line -> line.startsWith(kind + " "))
                .map(line -> line.trim().split("\\s+"))
                .toList();
    }

    private static List<String> readData() {
        try (InputStream in = class_7923.class.getResourceAsStream("/minecraft-data.txt")) {
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
