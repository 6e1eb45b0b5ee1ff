// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (0-8 the
// hotbar), the feet, legs, chest and head armour slots (36-39) and the off hand (40).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_1661 implements class_1263 {
    private final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));
    private final class_3218 world;

    class_1661(class_3218 world) {
        this.world = world;
    }

    @Override
    public List<class_1799> stacks() {
        return stacks;
    }

    /**
     * Tops up main stacks of the same item, then fills empty main slots, and drops what is left at
     * the player's feet.
     */
    public void method_7398(class_1799 stack) {
        class_1792 item = stack.method_7909();
        int left = stack.method_7947();
        for (int slot = 0; slot < 36 && left > 0; slot++) {
            class_1799 held = stacks.get(slot);
            if (!held.method_7960() && held.method_7909() == item) {
                int moved = Math.min(left, item.getMaxCount() - held.method_7947());
                held.setCount(held.method_7947() + moved);
                left -= moved;
            }
        }
        for (int slot = 0; slot < 36 && left > 0; slot++) {
            if (stacks.get(slot).method_7960()) {
                int moved = Math.min(left, item.getMaxCount());
                stacks.set(slot, new class_1799(item, moved));
                left -= moved;
            }
        }
        if (left > 0) {
            world.droppedStacks().add(new class_1799(item, left));
        }
    }
}
