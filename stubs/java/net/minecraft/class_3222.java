// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player online, with an
// inventory; players stand at the world's spawn.
package net.minecraft;

import java.util.List;

public final class class_3222 {
    private static final List<String> ARMOR_PIECES = List.of("_boots", "_leggings", "_chestplate", "_helmet");

    public final class_1703 field_7512 = new class_1703();
    private final String name;
    private final class_1661 inventory;

    public class_3222(String name, class_3218 world) {
        this.name = name;
        this.inventory = new class_1661(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** 0-35 the main slots, 99 the off hand, 100-103 the feet, legs, chest and head armour. */
    public class_5630 method_32318(int mappedIndex) {
        if (mappedIndex >= 0 && mappedIndex < 36) {
            return slot(mappedIndex, "");
        }
        if (mappedIndex == 99) {
            return slot(40, "");
        }
        if (mappedIndex >= 100 && mappedIndex <= 103) {
            return slot(36 + mappedIndex - 100, ARMOR_PIECES.get(mappedIndex - 100));
        }
        return class_5630.field_27860;
    }

    /** A slot that takes an empty stack, or an item whose id ends in the suffix. */
    private class_5630 slot(int index, String suffix) {
        return new class_5630(
                () -> inventory.method_5438(index),
                stack -> {
                    if (!stack.method_7960()
                            && !class_7923.field_41178.method_10221(stack.method_7909()).toString().endsWith(suffix)) {
                        return false;
                    }
                    inventory.method_5447(index, stack);
                    return true;
                });
    }
}
