/*
 * Base class holding the name, description and spriteIndex inherited by Item, Link, Recipe and
 * SpriteDef. The two-argument constructor leaves spriteIndex at 0, and all three fields stay
 * public and changeable.
 */
package client.item;

/**
 * Shared name, description and spriteIndex for the item-like types.
 */
public abstract class ItemBase {
	public String name, description;

	public int spriteIndex;

	public ItemBase(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public ItemBase(String name, String description, int spriteIndex) {
		this.name = name;
		this.description = description;
		this.spriteIndex = spriteIndex;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}
}
