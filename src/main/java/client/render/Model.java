/*
 * A position holder that other code sets outright with setPosition or shifts by an offset with
 * translate.
 */
package client.render;

/** A placed 3D object: its position in the world. */
public class Model {
    public int x;
    public int y;
    public int z;

    public void setPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void translate(int dx, int dy, int dz) {
        x += dx;
        y += dy;
        z += dz;
    }
}
