/*
 * Describes a recipe by name, description, input and output counts, a required level and an
 * Integer-to-Integer ingredients map. The map is kept by reference, and getIngredientEntries
 * returns its live entry set, so a change made through either one shows in the other.
 */
package client.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Recipe extends ItemBase {

	public final int inputCount;

	public final int outputCount;

	public final int levelRequired;

	public final HashMap<Integer, Integer> ingredients;

	public Recipe(String name, String description, int inputCount, int outputCount, int levelRequired, HashMap<Integer, Integer> ingredients) {
		super(name, description);
		this.inputCount = inputCount;
		this.outputCount = outputCount;
		this.levelRequired = levelRequired;
		this.ingredients = ingredients;
	}

	public Set<Map.Entry<Integer, Integer>> getIngredientEntries() {
		return ingredients.entrySet();
	}
}
