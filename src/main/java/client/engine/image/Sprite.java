/*
 * Pairs a pixel buffer with the size a plain drawSprite call uses.
 */
package client.engine.image;

public class Sprite {
    public PixelBuffer buffer;
    public int width;
    public int height;
}
