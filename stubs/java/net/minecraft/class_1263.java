// Stand-in for Minecraft's Inventory (intermediary class_1263): numbered slots of stacks.
package net.minecraft;

import java.util.List;

public interface class_1263 {
    /** The slots that the methods below work on. */
    List<class_1799> stacks();

    default class_1799 method_5438(int slot) {
        return stacks().get(slot);
    }

    default int method_5439() {
        return stacks().size();
    }

    default void method_5447(int slot, class_1799 stack) {
        stacks().set(slot, stack);
    }

    /** Takes up to amount items off the slot and returns them. */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        int taken = Math.min(amount, stack.method_7947());
        if (stack.method_7960() || taken <= 0) {
            return class_1799.field_8037;
        }
        stack.setCount(stack.method_7947() - taken);
        if (stack.method_7960()) {
            method_5447(slot, class_1799.field_8037);
        }
        return new class_1799(stack.method_7909(), taken);
    }

    /** Marks the inventory changed; nothing here is saved or sent to a client. */
    default void method_5431() {
    }
}
