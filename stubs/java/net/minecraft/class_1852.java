// Stand-in for Minecraft's SpecialCraftingRecipe (intermediary class_1852): a crafting recipe
// whose result the crafting grid works out.
package net.minecraft;

public final class class_1852 extends class_3955 {
    public class_1852(class_1799 result, class_2371<class_1856> ingredients) {
        super(result, ingredients);
    }
}
