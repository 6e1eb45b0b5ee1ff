// Stand-in for Minecraft's BlockStateArgument (intermediary class_2247): a block state to match.
package net.minecraft;

public final class class_2247 {
    private final class_2680 state;

    public class_2247(class_2680 state) {
        this.state = state;
    }

    public class_2680 method_9494() {
        return state;
    }

    /** Whether this block stands at pos. */
    public boolean method_35758(class_3218 world, class_2338 pos) {
        return world.getBlock(pos) == state.method_26204();
    }
}
