/*
 * A test that doubles as a launcher. It starts the app from a script file and saves a screenshot
 * after the first frames and after each entry of the taps property. The number of fields in an
 * entry chooses between a tap, a long press and a drag or pinch.
 */
package app;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/**
 * Starts the program on request: mvn -q test -Dtest=Launch -Dscript=FILE [-Dtaps=x,y;x,y] [-Dframes=N].
 * Runs the server stand-in with the script, starts the app, applies each touch and saves every screen
 * as target/screens/NN.png. A touch is a tap "x,y", a long press "x,y,hold", or a drag from its first
 * half to its second: "x,y,x2,y2" with one finger, "x1,y1,x2,y2,x3,y3,x4,y4" with two (a pinch). An entry
 * "text:..." types its text as the host's keys, each through the activity's onKeyDown; "\n" in it is Enter,
 * "\b" Delete.
 */
public class Launch extends GameTest {
    @Test
    public void run() throws IOException {
        // Without -Dscript it reads scripts/start.txt, one packet line per file line.
        start(Files.readAllLines(Paths.get(System.getProperty("script", "scripts/start.txt"))).toArray(new String[0]));
        // -Dframes defaults to 10 and is run before every save.
        int frames = Integer.getInteger("frames", 10);
        File dir = new File("target/screens");
        dir.mkdirs();
        int shot = 0;
        frames(frames);
        // Screen 00 is saved before any touch, so n entries give n + 1 files.
        save(new File(dir, String.format("%02d.png", shot++)));
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (tap.isEmpty()) {
                continue;
            }
            String[] xy = tap.split(",");
            // This check comes before the field count, so text that holds commas is typed instead
            // of read as coordinates.
            if (tap.startsWith("text:")) {
                // The property holds backslash-n and backslash-b as two characters each; here they
                // become a real newline and a real backspace.
                type(tap.substring(5).replace("\\n", "\n").replace("\\b", "\b"));
            } else if (xy.length == 2) {
                tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            } else if (xy.length == 3) {
                longPress(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            } else {
                // The first half of the numbers is the start and the second half is the end:
                // "10,20,30,40" gives from {10, 20} and to {30, 40}.
                float[] from = new float[xy.length / 2];
                float[] to = new float[xy.length / 2];
                for (int i = 0; i < xy.length; i++) {
                    (i < from.length ? from : to)[i % from.length] = Float.parseFloat(xy[i].trim());
                }
                drag(from, to);
            }
            settle();
            frames(frames);
            save(new File(dir, String.format("%02d.png", shot++)));
        }
        System.out.println("Saved " + shot + " screens in " + dir.getAbsolutePath());
    }

    private void save(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            client.graphics.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
