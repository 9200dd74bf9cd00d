package client.item;

/**
 * Shared name, description and level for the item-like types.
 */
public abstract class ItemBase {
	public String name, description;

	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	public int level;

	public ItemBase(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public ItemBase(String name, String description, int level) {
		this.name = name;
		this.description = description;
		this.level = level;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}
}
