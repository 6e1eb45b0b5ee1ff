// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): the registries that
// command arguments look entries up in.
package net.minecraft;

public final class class_7157 {
    private final class_2378<class_2248> blocks;

    class_7157(class_2378<class_2248> blocks) {
        this.blocks = blocks;
    }

    public class_2378<class_2248> blocks() {
        return blocks;
    }
}
