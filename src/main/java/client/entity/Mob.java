/*
 * Holds a world object's tile position, size, type and Model. getCenterX and getCenterY return the
 * size so callers can form centres in half tiles: tileX 3 with width 2 gives 2*3 + 2 = 8, the
 * middle of tiles 3 and 4.
 */
package client.entity;

import client.render.Model;

/** A world object on the tile grid. */
public class Mob {
    public int tileX;
    public int tileY;
    /** Size in tiles. */
    public int width = 1;
    public int height = 1;
    public int typeId;
    public Model model;

    /** Width in tiles: 2 * tileX + getCenterX() is the object's centre in half tiles. */
    public int getCenterX() {
        return width;
    }

    /** Height in tiles, the same for y. */
    public int getCenterY() {
        return height;
    }
}
