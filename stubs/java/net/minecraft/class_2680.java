// Stand-in for Minecraft's BlockState (intermediary class_2680): a block, with no properties here.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }
}
