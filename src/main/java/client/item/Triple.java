/*
 * Immutable group of three ints, x, y and z, with plain getters.
 */
package client.item;

public class Triple {

	public final int x, y, z;

	public Triple(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public int getY() {
		return y;
	}
}
