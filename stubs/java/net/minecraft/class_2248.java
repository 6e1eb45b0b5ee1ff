// Stand-in for Minecraft's Block (intermediary class_2248): the slots of its container, 0 for none.
package net.minecraft;

public final class class_2248 {
    private final int containerSlots;

    class_2248(int containerSlots) {
        this.containerSlots = containerSlots;
    }

    public int containerSlots() {
        return containerSlots;
    }
}
