// Stand-in for Bukkit's RecipeChoice: what one cell of a recipe accepts.
package org.bukkit.inventory;

public interface RecipeChoice {
    boolean test(ItemStack item);

    /** Accepts only items similar to the given one: same type and same meta, tags included. */
    class ExactChoice implements RecipeChoice {
        private final ItemStack item;

        public ExactChoice(ItemStack item) { this.item = item.clone(); }

        @Override public boolean test(ItemStack other) { return item.isSimilar(other); }
    }
}
