// Stand-in for Minecraft's container block entity (a chest's, intermediary class_2595): its slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_2595 extends class_2586 implements class_1263 {
    private final List<class_1799> stacks;

    class_2595(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    @Override
    public List<class_1799> stacks() {
        return stacks;
    }
}
