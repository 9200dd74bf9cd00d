/*
 * Holds a sprite's pixels and size. Graphics reads the pixels either directly or through the
 * index-to-palette lookup.
 */
package client.engine.image;

/**
 * Pixels of a sprite: {@code data} holds RGB values (0 = transparent), or, when {@code indices} is set,
 * the palette that each index byte points into.
 */
public class PixelBuffer {
    /**
     * Read with & 0xFF, so stored values 128-255 still reach the palette.
     */
    public byte[] indices;
    public int[] data;
    public int width;
    public int height;

    public PixelBuffer(byte[] indices, int[] data, int width, int height) {
        this.indices = indices;
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
