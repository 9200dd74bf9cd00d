/*
 * Holds one sprite's name2, size, offsets, flip flag, pixel array, palette, id, and frame count
 * and delay. It also holds drawing values such as opacity, rotation, scale, alpha, layer and
 * zOrder, on top of ItemBase's fields. Every field here is final except tag, which only the third
 * constructor sets. The constructors differ only in whether opacity or tag is passed.
 */
package client.item;

/**
 * Sprite data that also carries the name, description and spriteIndex of ItemBase.
 */
public class SpriteDef extends ItemBase {

	public String tag;

	public final String name2;

	public final int width;

	public final int height;

	public final int offsetX;

	public final int offsetY;

	public final boolean flipped;

	/**
	 * final fixes only the reference. The array passed in is stored as is, so the caller and this
	 * object share the same pixels.
	 */
	public final int[] pixels;

	public final int palette;

	public final int spriteId;

	public final int frameCount;

	public final int frameDelay;

	/**
	 * Defaults to 255 where no value is passed in.
	 */
	public final int opacity;

	public final int rotation;

	public final int scale;

	public final int alpha;

	public final int layer;

	public final int zOrder;

	/**
	 * Takes no opacity, so it is set to 255. Its 19 arguments let it be told apart by count from
	 * the two 20-argument forms.
	 */
	public SpriteDef(String name, String description, String name2, int width, int height, int offsetX, int offsetY,
			boolean flipped, int[] pixels, int palette, int spriteId, int frameCount, int frameDelay, int rotation,
			int scale, int alpha, int layer, int zOrder, int spriteIndex) {
		super(name, description, spriteIndex);
		this.name2 = name2;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.flipped = flipped;
		this.pixels = pixels;
		this.palette = palette;
		this.spriteId = spriteId;
		this.frameCount = frameCount;
		this.frameDelay = frameDelay;
		this.rotation = rotation;
		this.scale = scale;
		this.alpha = alpha;
		this.layer = layer;
		this.zOrder = zOrder;
		this.opacity = 255;
	}

	/**
	 * The only constructor taking opacity, which is placed between frameDelay and rotation. It is
	 * told apart from the third form by its fourth argument: an int width here, a String tag
	 * there.
	 */
	public SpriteDef(String name, String description, String name2, int width, int height, int offsetX, int offsetY,
			boolean flipped, int[] pixels, int palette, int spriteId, int frameCount, int frameDelay, int opacity,
			int rotation, int scale, int alpha, int layer, int zOrder, int spriteIndex) {
		super(name, description, spriteIndex);
		this.name2 = name2;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.flipped = flipped;
		this.pixels = pixels;
		this.palette = palette;
		this.spriteId = spriteId;
		this.frameCount = frameCount;
		this.frameDelay = frameDelay;
		this.opacity = opacity;
		this.rotation = rotation;
		this.scale = scale;
		this.alpha = alpha;
		this.layer = layer;
		this.zOrder = zOrder;
	}

	/**
	 * tag comes fourth, right after name2, and opacity is again 255.
	 */
	public SpriteDef(String name, String description, String name2, String tag, int width, int height, int offsetX,
			int offsetY, boolean flipped, int[] pixels, int palette, int spriteId, int frameCount, int frameDelay,
			int rotation, int scale, int alpha, int layer, int zOrder, int spriteIndex) {
		super(name, description, spriteIndex);
		this.name2 = name2;
		this.tag = tag;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.flipped = flipped;
		this.pixels = pixels;
		this.palette = palette;
		this.spriteId = spriteId;
		this.frameCount = frameCount;
		this.frameDelay = frameDelay;
		this.rotation = rotation;
		this.scale = scale;
		this.alpha = alpha;
		this.layer = layer;
		this.zOrder = zOrder;
		this.opacity = 255;
	}

	/**
	 * @return the rotation
	 */
	public int getRotation() {
		return rotation;
	}

	/**
	 * @return the scale
	 */
	public int getScale() {
		return scale;
	}
}
