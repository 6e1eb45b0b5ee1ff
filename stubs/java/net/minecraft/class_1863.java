// Stand-in for Minecraft's RecipeManager (intermediary class_1863): the crafting recipes of
// minecraft-data.txt.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class class_1863 {
    private final List<class_8786<?>> recipes = new ArrayList<>();

    /**
     * Fills itself from the bundled recipe lines when it is built; Minecraft's recipe manager is
     * filled from data packs on reload.
     */
    public class_1863() {
        for (String[] line : class_7923.data("recipe")) {
            class_2371<class_1856> ingredients = new class_2371<>();
            for (String ingredient : Arrays.asList(line).subList(5, line.length)) {
                ingredients.add(
                        new class_1856(
                                Arrays.stream(ingredient.split("\\|"))
                                        .filter(id -> !id.equals("-"))
                                        .map(id -> class_7923.field_41178.method_10223(new class_2960(id)))
                                        .toList()));
            }
            class_1799 result =
                    new class_1799(
                            class_7923.field_41178.method_10223(new class_2960(line[3])),
                            Integer.parseInt(line[4]));
            class_3955 recipe =
                    line[2].equals("special")
                            ? new class_1852(result, ingredients)
                            : new class_3955(result, ingredients);
            recipes.add(new class_8786<>(new class_2960(line[1]), recipe));
        }
    }

    public Collection<class_8786<?>> method_8126() {
        return recipes;
    }
}
