// Stand-in for Minecraft's ServerWorld (intermediary class_3218): placed blocks, their containers
// and dropped stacks; y from -64 to 319, chunks loaded for x and z from -256 to 255.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_3218 {
    private final Map<class_2338, class_2248> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1799> droppedStacks = new ArrayList<>();

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public boolean method_22340(class_2338 pos) {
        return pos.method_10263() >= -256 && pos.method_10263() < 256
                && pos.method_10260() >= -256 && pos.method_10260() < 256;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_2248 getBlock(class_2338 pos) {
        class_2248 block = blocks.get(pos);
        return block != null ? block : class_7923.field_41175.method_10223(new class_2960("air"));
    }

    /** Places the block, with a new empty container where the block has one. */
    public void setBlock(class_2338 pos, class_2248 block) {
        class_2338 key = pos.method_10062();
        blocks.put(key, block);
        if (block.containerSlots() > 0) {
            blockEntities.put(key, new class_2595(block.containerSlots()));
        } else {
            blockEntities.remove(key);
        }
    }

    public List<class_1799> droppedStacks() {
        return droppedStacks;
    }
}
