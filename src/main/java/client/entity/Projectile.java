/*
 * Holds a projectile's tile position, height, phase and type as plain fields.
 */
package client.entity;

/** A projectile in flight over the tile grid. */
public class Projectile {
    public int tileX;
    public int tileY;
    public int height;
    public int phase;
    public int typeId;
}
