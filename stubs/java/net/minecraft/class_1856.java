// Stand-in for Minecraft's Ingredient (intermediary class_1856): the items one recipe slot accepts.
package net.minecraft;

import java.util.List;

public final class class_1856 {
    private final List<class_1792> items;

    public class_1856(List<class_1792> items) {
        this.items = items;
    }

    /** Accepts nothing: a gap in a shaped grid. */
    public boolean method_8103() {
        return items.isEmpty();
    }

    public boolean method_8093(class_1799 stack) {
        return !stack.method_7960() && items.contains(stack.method_7909());
    }
}
