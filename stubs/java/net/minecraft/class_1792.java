// Stand-in for Minecraft's Item (intermediary class_1792): how far it stacks, what crafting leaves of it.
package net.minecraft;

public final class class_1792 {
    private final int maxCount;
    private final class_1792 recipeRemainder;

    class_1792(int maxCount, class_1792 recipeRemainder) {
        this.maxCount = maxCount;
        this.recipeRemainder = recipeRemainder;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public class_1792 method_7858() {
        return recipeRemainder;
    }
}
