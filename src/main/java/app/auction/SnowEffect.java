/*
 * Animates falling "*" particles across the whole game area. onLayout works as the per-call
 * update: it grows the particle list by at most one per call toward a target based on the game
 * width. It also moves each particle down one pixel with a small sideways wobble. Particles that
 * leave the screen wait a random time and then respawn at the top. onDraw draws only the particles
 * that are not waiting, and only while visible.
 */
package app.auction;

import client.GameClient;
import ui.widget.ActiveWidget;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class SnowEffect extends ActiveWidget {
    public ArrayList<Particle> particles = new ArrayList<>();
    public final Random random = new Random(System.currentTimeMillis());
    public GameClient game;

    public SnowEffect(GameClient game) {
        super(game);
        this.game = game;
        this.width = game.gameWidth;
        this.height = game.gameHeight;
    }

    @Override
    public void onDraw() {
        if(visible) {
            for(Particle p : particles)
                if(p.ticksLeft <= 0)
                    graphics.drawText("*", p.x, p.y, 0xffffff, p.size);
        }
    }

    @Override
    public void onLayout() {
        // Target count: with a game width of 800 this is 1600 / 15 = 106.
        int wishNumParticles = (game.gameWidth + game.gameWidth) / 15;
        this.width = game.gameWidth;
        this.height = game.gameHeight;
        if(particles.size() < wishNumParticles) {
            Particle p = new Particle();
            p.size = randomInt(0,7,true);
            p.x = randomInt(0,game.gameWidth,true);
            p.y = randomInt(0,game.gameHeight,true);
            particles.add(p);
        }
        Iterator<Particle> it = particles.iterator();
        while(it.hasNext()) {
            Particle p = it.next();

            if(wishNumParticles < particles.size()) {
                it.remove();
            }

            // A resting particle respawns once its wait is over
            if(p.ticksLeft > 0) {
                p.ticksLeft--;
                if(p.ticksLeft <= 0) {
                    p.age = 0;
                    p.y = 0;
                    p.x = randomInt(-200,game.gameWidth,true);
                }
            }

            // The difference of the two sines lies between -2 and 2, and the int cast truncates
            // toward zero, so x moves by at most 2 pixels per call.
            p.x += (int) (Math.sin( p.age * 0.01 * 10 ) - Math.sin( p.age * 0.05 * 30 ));
            p.y++;
            p.age++;
            System.currentTimeMillis();

            if(p.ticksLeft <= 0 && (p.y >= game.gameHeight || p.x > game.gameWidth)) {
                p.ticksLeft = randomInt(0, 50, true);
                continue;
            }
        }
    }


    public static class Particle {
        public int ticksLeft;
        public int size;
        public int x;
        public int y;
        public int age;
    }

    public int randomInt(int min, int max, boolean inclusive) {
        // inclusive adds 1 to the range, so randomInt(0, 7, true) returns 0 to 7 and
        // randomInt(-200, w, true) returns -200 to w.
        return random.nextInt((max - min) + (inclusive ? 1 : 0)) + min;
    }
}
