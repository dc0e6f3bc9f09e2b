// Stand-in for Bukkit's ShapedRecipe: rows of ingredient letters (a space is an empty cell) and a result.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape = {};
    private final Map<Character, RecipeChoice> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result.clone(); }

    public ShapedRecipe shape(String... rows) { shape = rows; return this; }
    public ShapedRecipe setIngredient(char letter, Material type) { return setIngredient(letter, item -> item.getType() == type); }
    /**
     * No check that the letter is in the shape, which Bukkit's setIngredient makes.
     */
    public ShapedRecipe setIngredient(char letter, RecipeChoice choice) { ingredients.put(letter, choice); return this; }

    public NamespacedKey getKey() { return key; }
    public String[] getShape() { return shape; }
    public Map<Character, RecipeChoice> getChoiceMap() { return ingredients; }
    public ItemStack getResult() { return result.clone(); }
}
