/*
 * Holds the view state the renderer reads (zoom, yaw and the followed point) and the mobs and
 * projectiles in view, which callers add to the public lists and take off with the remove methods.
 */
package client.render;

import client.GameClient;
import client.entity.Mob;
import client.entity.Projectile;
import java.util.ArrayList;

/** The world view: zoom, rotation, the point it follows and what it shows. */
public class Camera {
    public final GameClient client;
    public int zoom = 750;
    /** Rotation, 0-255. */
    public int yaw;
    public int focusX;
    public int focusY;
    public int focusHeight;
    public final ArrayList<Mob> objects = new ArrayList<>();
    public final ArrayList<Projectile> projectiles = new ArrayList<>();

    public Camera(GameClient client) {
        this.client = client;
    }

    public void setFocus(int x, int y, int height) {
        focusX = x;
        focusY = y;
        focusHeight = height;
    }

    /** Ground height at world point (x, z); no terrain is loaded, so the ground is flat. */
    public int heightAt(int x, int z) {
        return 0;
    }

    public void removeObject(Mob mob) {
        // Removes the first element equal to mob; one that is absent is ignored.
        objects.remove(mob);
    }

    public void removeProjectile(Projectile projectile) {
        projectiles.remove(projectile);
    }
}
