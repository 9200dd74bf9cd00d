package client.item;

/**
 * Joins two ids. spriteIndex stays 0 because the two-argument base constructor is used.
 */
public class Link extends ItemBase {

	public final int fromId;

	public final int toId;

	public Link(int from, int to, String name, String description) {
		super(name, description);
		this.fromId = from;
		this.toId = to;
	}
}
