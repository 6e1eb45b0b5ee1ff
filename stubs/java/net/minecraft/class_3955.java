// Stand-in for Minecraft's CraftingRecipe (intermediary class_3955): a result and its ingredients
// in grid order.
package net.minecraft;

public class class_3955 {
    private final class_1799 result;
    private final class_2371<class_1856> ingredients;

    public class_3955(class_1799 result, class_2371<class_1856> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    public class_1799 method_8110(class_5455 registryManager) {
        return result;
    }

    public class_2371<class_1856> method_8117() {
        return ingredients;
    }
}
