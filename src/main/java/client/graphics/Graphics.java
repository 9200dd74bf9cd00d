/*
 * Draws the game's 2D screens onto one ARGB bitmap through an Android Canvas. It uses a shared
 * fill paint, a shared text paint whose size is set per call, and a sprite cache for each
 * instance. Text calls parse inline colour codes: widths are measured on the stripped text, while
 * drawing splits the text into coloured runs. Sprites are decoded from PNG resources once,
 * recoloured into PixelBuffers, and rebuilt into a temporary Bitmap on every draw, where tinting
 * and flipping are applied. Clipping is one saved canvas state that setClip opens and resetClip
 * closes, and the short methods at the end forward other call names to these.
 */
package client.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import client.engine.image.PixelBuffer;
import client.engine.image.Sprite;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The 2D surface: draws onto {@link #bitmap} through a Canvas. Colours are 0xRRGGBB; text may carry
 * colour codes such as {@code @red@}, which switch the colour and are not drawn. Fonts are 0-7.
 */
public class Graphics {
    /**
     * Three-letter codes packed back to back; the code starting at position p maps to
     * CODE_COLOURS[p / 3], so the order here must match that table.
     */
    private static final String CODES = "whiredyelgreblucyamagblaoraor1or2or3lredregr1gr2gr3"
            + "sillsiprepurptyptlgnlgrylegctgbrn";
    // From sil: silver, light silver, pink red, purple, pretty pink, pastel blue, gunmetal, grey, legend gold,
    // cyan-teal green, brown.
    private static final int[] CODE_COLOURS = {0xFFFFFF, 0xFF0000, 0xFFFF00, 0x00FF00, 0x0000FF, 0x00FFFF,
            0xFF00FF, 0x000000, 0xFF9040, 0xFFB000, 0xFF7000, 0xFF3000, 0xFF8080, 0xC00000, 0xC0FF00, 0x80FF00,
            0x40FF00, 0xC0C0C0, 0xE0E0E0, 0xE0115F, 0xA020F0, 0xFF80C0, 0x80C0FF, 0x2C3539, 0x808080, 0xD4AF37,
            0x00A080, 0x964B00};
    /**
     * Text sizes in pixels, indexed by font number; a font outside 0-7 throws
     * ArrayIndexOutOfBoundsException in font() and fontName().
     */
    private static final int[] FONT_SIZES = {11, 12, 12, 14, 14, 16, 20, 24};
    /**
     * Shared by every instance and loaded on first use by typeface().
     */
    private static Typeface typeface;

    public final Bitmap bitmap;
    public final int width;
    public final int height;
    private final Canvas canvas;
    /**
     * Reused by fillRect and drawHighlight; its colour is overwritten on every call.
     */
    private final Paint fill = new Paint();
    /**
     * Its size and colour change per call, so a Paint returned by font() holds only until the next
     * text call.
     */
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Carries only the alpha for drawImage.
     */
    private final Paint image = new Paint();
    /**
     * Keyed by "sheet/index"; entries are never removed.
     */
    private final Map<String, Sprite> sprites = new HashMap<>();
    private final Random random = new Random();
    /**
     * True while setClip has a canvas save outstanding, so resetClip restores exactly once.
     */
    private boolean clipped;

    public Graphics(int width, int height) {
        this.width = width;
        this.height = height;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        text.setTypeface(typeface());
    }

    public static Typeface typeface() {
        // Loaded once per process; later calls and instances reuse the static.
        if (typeface == null) {
            try (InputStream in = Graphics.class.getResourceAsStream("/font/DejaVuSans.ttf")) {
                // Typeface.createFromFile needs a file path, so the bundled font resource is
                // copied to a temporary file marked for deletion on exit.
                File file = File.createTempFile("DejaVuSans", ".ttf");
                file.deleteOnExit();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                typeface = Typeface.createFromFile(file);
            } catch (IOException e) {
                // Wrapped so callers, the constructor included, need not declare IOException.
                throw new UncheckedIOException(e);
            }
        }
        return typeface;
    }

    public void clear() {
        // Opaque black over the whole bitmap; as a Bitmap operation it ignores any canvas clip.
        bitmap.eraseColor(0xFF000000);
    }

    // ---- rectangles, lines, circles

    public void fillRect(int x, int y, int w, int h, int colour, int alpha) {
        // Alpha is capped at 255, so the 256 passed by the five-argument overload is fully opaque.
        // E.g. colour 0x9A9A9A at alpha 160 gives the paint colour 0xA09A9A9A; colour bits above
        // 24 are dropped.
        fill.setColor(Math.min(alpha, 255) << 24 | colour & 0xFFFFFF);
        canvas.drawRect(x, y, x + w, y + h, fill);
    }

    public void fillRect(int x, int y, int w, int h, int colour) {
        fillRect(x, y, w, h, colour, 256);
    }

    /** Outline; width comes before y. */
    public void drawBoxEdge(int x, int w, int y, int h, int colour) {
        // The four 1-pixel edges lie inside the w x h box: the bottom is at y + h - 1 and the
        // right at x + w - 1, so a 10-wide box at x 0 has edges at 0 and 9.
        drawLineHoriz(x, y, w, colour);
        drawLineHoriz(x, y + h - 1, w, colour);
        drawVerticalLine(x, y, colour, h);
        drawVerticalLine(x + w - 1, y, colour, h);
    }

    public void drawLineHoriz(int x, int y, int length, int colour) {
        fillRect(x, y, length, 1, colour);
    }

    /** Colour comes before length. */
    public void drawVerticalLine(int x, int y, int colour, int length) {
        fillRect(x, y, 1, length, colour);
    }

    /** A filled circle of radius size around (x, y). */
    public void drawHighlight(int x, int y, int size, int colour, int alpha) {
        fill.setColor(Math.min(alpha, 255) << 24 | colour & 0xFFFFFF);
        // This paint has no anti-aliasing, so the circle's edge is hard.
        canvas.drawCircle(x, y, size, fill);
    }

    /** Clip to left..right, top..bottom until {@link #resetClip()}. */
    public void setClip(int left, int right, int bottom, int top) {
        // Drops any earlier clip first, so clips never nest and each new one applies to the
        // unclipped canvas.
        resetClip();
        canvas.save();
        // Canvas takes left, top, right, bottom, hence the reordering of this method's parameters.
        canvas.clipRect(left, top, right, bottom);
        clipped = true;
    }

    public void resetClip() {
        // Calling restore without a matching save throws on Android, so the flag guards it.
        if (clipped) {
            canvas.restore();
        }
        clipped = false;
    }

    // ---- text

    private Paint font(int font) {
        // Mutates the shared text paint; callers use the returned Paint before asking for another
        // font.
        text.setTextSize(FONT_SIZES[font]);
        return text;
    }

    /** The colour of the code at s[i] ("@red@"), or -1 if none starts there. */
    private int codeColour(String s, int i) {
        // A code is exactly five characters, '@', three letters, '@', and i + 4 must lie inside
        // the string.
        if (s.charAt(i) != '@' || i + 4 >= s.length() || s.charAt(i + 4) != '@') {
            return -1;
        }
        String code = s.substring(i + 1, i + 4);
        if (code.equals("ran")) {
            // Gives a fresh random colour on every call, so measuring and drawing the same text
            // pick different colours; widths are unaffected because codes are stripped.
            return random.nextInt(0x1000000);
        }
        int at = CODES.indexOf(code);
        // indexOf finds the first match anywhere in CODES, even one spanning two codes, and only
        // positions divisible by 3 are real codes. E.g. "red" is found at 3 and gives
        // CODE_COLOURS[1] = 0xFF0000; a miss returns -1, and -1 % 3 is -1, so it also yields -1.
        return at % 3 == 0 ? CODE_COLOURS[at / 3] : -1;
    }

    private String strip(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (codeColour(s, i) != -1) {
                // Skips the rest of the five-character code; the loop's own increment then passes
                // the closing '@'.
                i += 4;
            } else {
                out.append(s.charAt(i));
            }
        }
        return out.toString();
    }

    /** Draws text with its baseline at y. */
    public void drawString(String s, int x, int y, int colour, int font) {
        // Draws the text in runs between codes, each run in the colour set by the code before it.
        Paint paint = font(font);
        float at = x;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            int code = codeColour(s, i);
            if (code != -1) {
                // Draws what came before this code in the old colour and moves the pen by its
                // width. E.g. "a@red@b" draws "a" in the given colour, then "b" from index 6 in
                // red.
                at += drawRun(s, start, i, at, y, colour, paint);
                colour = code;
                i += 4;
                start = i + 1;
            }
        }
        // The tail after the last code is always drawn; with no codes it is the whole string.
        drawRun(s, start, s.length(), at, y, colour, paint);
    }

    private float drawRun(String s, int from, int to, float x, int y, int colour, Paint paint) {
        // An empty run, as between two adjacent codes, draws nothing and advances 0.
        if (from >= to) {
            return 0;
        }
        // Text is always drawn fully opaque.
        paint.setColor(0xFF000000 | colour);
        canvas.drawText(s, from, to, x, y, paint);
        return paint.measureText(s, from, to);
    }

    public int textWidth(int font, String s) {
        // Measured without codes and rounded up to whole pixels.
        return (int) Math.ceil(font(font).measureText(strip(s)));
    }

    public int fontHeight(int font) {
        // ascent is negative above the baseline, so this is the full line height; Bounds adds 4
        // per row and drawWrappedString adds 2 per line.
        return Math.round(font(font).descent() - font(font).ascent());
    }

    public String fontName(int font) {
        // The font's pixel size as text, e.g. "14" for font 3.
        return String.valueOf(FONT_SIZES[font]);
    }

    /** The colour of the code named name ("red"), else colour. */
    public int applyColor(String name, int colour) {
        // Wraps name as a code so the same table applies, and only three-letter names can match.
        // E.g. "red" gives 0xFF0000, while "blue" fails the closing-'@' check and returns colour.
        int code = codeColour("@" + name + "@", 0);
        return code == -1 ? colour : code;
    }

    public void drawStringAligned(int x, int y, String s, int font, int colour, int flag) {
        // flag is ignored; x is the left edge.
        drawString(s, x, y, colour, font);
    }

    public void drawStringCentered(int x, int y, String s, int colour, int font, int flag) {
        // Subtracts half the code-free width, so x is the middle of the text; flag is ignored.
        drawString(s, x - textWidth(font, s) / 2, y, colour, font);
    }

    /** Centred on x; y comes last. */
    public void drawCentered(int x, String s, int colour, int unused, int font, int y) {
        drawStringCentered(x, y, s, colour, font, 0);
    }

    public void drawCenteredString(String s, int x, int y, int colour, int font) {
        drawStringCentered(x, y, s, colour, font, 0);
    }

    public void drawStringRight(int xRight, String s, int y, int colour, int font) {
        // xRight is where the text ends.
        drawString(s, xRight - textWidth(font, s), y, colour, font);
    }

    /** When wrap is set, splits at '%' and between words so no line is wider than maxWidth. */
    private List<String> lines(String s, int maxWidth, int font, boolean wrap) {
        List<String> lines = new ArrayList<>();
        // The -1 limit keeps empty pieces, so "a%" yields two lines, the second empty. Without
        // wrap, the whole string is one piece and the word loop rebuilds it unchanged.
        for (String part : wrap ? s.split("%", -1) : new String[] {s}) {
            String line = "";
            for (String word : part.split(" ", -1)) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // A word moves to a new line only if the current line already holds something, so
                // a single word wider than maxWidth stays alone on an overlong line. E.g. with
                // maxWidth 50, if "aa bb" measures 60, the lines become "aa" and "bb".
                if (wrap && !line.isEmpty() && textWidth(font, longer) > maxWidth) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            // The last line of each piece is always added, even when empty.
            lines.add(line);
        }
        return lines;
    }

    /** Colour codes carry on from one line to the next. */
    public void drawWrappedString(String s, int x, int y, int maxWidth, int font, int colour, boolean wrap,
            boolean centred) {
        for (String line : lines(s, maxWidth, font, wrap)) {
            // Centred lines are centred on x by their own width.
            drawString(line, centred ? x - textWidth(font, line) / 2 : x, y, colour, font);
            // Finds the last code in this line so the next line starts in that colour; a "ran"
            // code rolls a new colour here.
            for (int i = 0; i < line.length(); i++) {
                int code = codeColour(line, i);
                colour = code == -1 ? colour : code;
            }
            // Lines advance by the font height plus 2 pixels.
            y += fontHeight(font) + 2;
        }
    }

    /** Fills list id with the text wrapped at width or inside the list, each row starting with colourCode. */
    public void drawListText(WidgetManager widgets, int id, String s, int width, int font, String colourCode) {
        widgets.clear(id);
        // Wraps at whichever is narrower, width or the list's row width.
        List<String> lines = lines(s, Math.min(width, widgets.rowWidth(id)), font, true);
        for (int row = 0; row < lines.size(); row++) {
            // Rows are filled from 0 in wrap order, and every row starts with colourCode.
            widgets.setListEntry(id, row, colourCode + lines.get(row), 0, null, null);
        }
    }

    // ---- sprites

    public void drawSprite(Sprite sprite, int x, int y) {
        // Draws at the sprite's own size, untinted and unflipped, at alpha 255.
        drawSprite(sprite, x, y, sprite.width, sprite.height, 0, 0, false, 0, 1);
    }

    public void drawSpriteSized(Sprite sprite, int x, int y, int w, int h) {
        drawSprite(sprite, x, y, w, h, 0, 0, false, 0, 1);
    }

    public void drawSprite(Sprite sprite, int x, int y, int w, int h, int mask, int mask2, boolean flip,
            int rotation, int scale) {
        // Fixes alpha at 255 and leaves opaque off.
        drawImage(sprite, x, y, w, h, mask, 0, mask2, 255, flip, rotation, scale, false);
    }

    public void drawSprite(Sprite sprite, int x, int y, int w, int h, int mask, int unused, int mask2, int alpha,
            boolean flip, int rotation, int scale) {
        drawImage(sprite, x, y, w, h, mask, unused, mask2, alpha, flip, rotation, scale, false);
    }

    /**
     * Draws the sprite scaled to w x h. A non-zero mask multiplies its pure grey pixels, mask2 the others;
     * flip mirrors it; pixel value 0 is transparent unless opaque. Rotation and scale are not applied.
     */
    public void drawImage(Sprite sprite, int x, int y, int w, int h, int mask, int unused, int mask2, int alpha,
            boolean flip, int rotation, int scale, boolean opaque) {
        PixelBuffer buffer = sprite.buffer;
        // A new array on every call; unset entries stay 0, which is fully transparent in ARGB.
        int[] pixels = new int[buffer.width * buffer.height];
        for (int i = 0; i < pixels.length; i++) {
            // Palette sprites look up data by the index byte, masked with 0xFF so indices above
            // 127 are not negative.
            int rgb = buffer.indices != null ? buffer.data[buffer.indices[i] & 0xFF] : buffer.data[i];
            // Value 0 is skipped as transparent; with opaque set, it is drawn as opaque black
            // instead.
            if (rgb == 0 && !opaque) {
                continue;
            }
            int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
            // Pure greys (r == g == b) take mask and coloured pixels take mask2; a zero tint
            // leaves the pixel as it is.
            int tint = r == g && g == b ? mask : mask2;
            if (tint != 0) {
                // Each channel is scaled by the tint's matching channel / 255, e.g. grey 0x808080
                // with mask 0xFF0000 becomes 0x800000.
                rgb = (r * (tint >> 16 & 255) / 255) << 16 | (g * (tint >> 8 & 255) / 255) << 8 | b * (tint & 255) / 255;
            }
            // Every drawn pixel is opaque here; translucency comes only from alpha, through the
            // paint.
            pixels[i] = 0xFF000000 | rgb;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, buffer.width, buffer.height, Bitmap.Config.ARGB_8888);
        canvas.save();
        if (flip) {
            // Mirrors about the vertical line through the middle of the destination, so the
            // flipped image lands in the same rectangle.
            canvas.scale(-1, 1, x + w / 2f, 0);
        }
        // Alpha is capped at 255, as in fillRect.
        image.setAlpha(Math.min(alpha, 255));
        // A null source rectangle takes the whole bitmap, stretched to w x h.
        canvas.drawBitmap(bitmap, null, new Rect(x, y, x + w, y + h), image);
        // Undoes the flip before anything else draws.
        canvas.restore();
        // The temporary bitmap is freed at once, since it is rebuilt on every draw.
        bitmap.recycle();
    }

    /** Item sprite at 1/divisor of its size. */
    public void drawItem(int id, int x, int y, int divisor) {
        Sprite sprite = getItemSprite(id);
        // Integer division: divisor 1 is full size and 2 is half; divisor must not be 0.
        drawSprite(sprite, x, y, sprite.width / divisor, sprite.height / divisor, 0, 0, false, 0, 1);
    }

    /** Item sprite scaled by zoom / 256; rotation is not applied. */
    public void drawAvatar(int spriteId, int zoom, int rotation, int x, int y, int mask) {
        Sprite sprite = getItemSprite(spriteId);
        // zoom 256 is full size, e.g. zoom 128 turns a 32-pixel sprite into 16.
        drawSprite(sprite, x, y, sprite.width * zoom / 256, sprite.height * zoom / 256, mask, 0, false, rotation, 1);
    }

    /** Sprite index of the shared sheet. */
    public Sprite getSprite(int index) {
        return getSprite("media", index);
    }

    public Sprite getItemSprite(int itemId) {
        return getSprite("items", itemId);
    }

    public Sprite loadSpellSprite(int id) {
        return getSprite("spells", id);
    }

    /**
     * Sprite index of a sheet, from sprites/SHEET.png. The placeholder art holds one picture a sheet, which
     * takes a hue per index, unless sprites/SHEET/INDEX.png holds that index's own picture. The world map ("map")
     * is kept palette-indexed.
     */
    public Sprite getSprite(String sheet, int index) {
        // Loads each sheet/index pair once per Graphics; later calls return the same Sprite
        // object, so changes to it are seen by every caller.
        return sprites.computeIfAbsent(sheet + "/" + index, key -> load(sheet, index));
    }

    private Sprite load(String sheet, int index) {
        // A picture for this index, when present, wins over the sheet picture.
        InputStream own = Graphics.class.getResourceAsStream("/sprites/" + sheet + "/" + index + ".png");
        Bitmap png;
        // Only the chosen stream is opened, so closing it here covers both cases.
        try (InputStream in = own != null ? own : Graphics.class.getResourceAsStream("/sprites/" + sheet + ".png")) {
            png = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int w = png.getWidth(), h = png.getHeight();
        Sprite sprite = new Sprite();
        sprite.width = w;
        sprite.height = h;
        // The map sheet becomes palette-indexed; every other sheet stays plain RGB.
        if (sheet.equals("map")) {
            Map<Integer, Integer> palette = new HashMap<>();
            byte[] indices = new byte[w * h];
            int[] row = new int[w];
            for (int y = 0; y < h; y++) {
                png.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    // Each new colour gets the next free index, which is the palette's size before
                    // the colour is added, so the first colour is 0; alpha is dropped.
                    indices[y * w + x] = (byte) (int) palette.computeIfAbsent(row[x] & 0xFFFFFF, c -> palette.size());
                }
            }
            int[] colours = new int[palette.size()];
            // Inverts the map so colours[index] is the colour that index stands for.
            palette.forEach((colour, at) -> colours[at] = colour);
            sprite.buffer = new PixelBuffer(indices, colours, w, h);
        } else {
            int[] data = new int[w * h];
            png.getPixels(data, 0, w, 0, 0, w, h);
            float[] hsv = new float[3];
            for (int i = 0; i < data.length; i++) {
                Color.colorToHSV(data[i], hsv);
                // Without a picture of its own, the hue turns by index * 47 degrees, wrapped into
                // 0-359, so each index of one picture gets its own hue. E.g. index 8 turns by 376,
                // which wraps to 16; the int cast drops the hue's fraction.
                hsv[0] = Math.floorMod((int) hsv[0] + (own != null ? 0 : index * 47), 360);
                // Pixels under half alpha become 0, the transparent value, and the rest lose their
                // alpha, so an opaque pure black pixel also ends up as 0.
                data[i] = data[i] >>> 24 < 128 ? 0 : Color.HSVToColor(hsv) & 0xFFFFFF;
            }
            sprite.buffer = new PixelBuffer(null, data, w, h);
        }
        // The decoded PNG is no longer needed once its pixels are copied.
        png.recycle();
        return sprite;
    }

    // ---- other names the screens call these by

    public void drawText(String s, int x, int y, int colour, int font) { drawString(s, x, y, colour, font); }

    /**
     * Draws plain text at x with no shadow; flag is ignored.
     */
    public void drawTextShadowed(int x, int y, String s, int font, int colour, int flag) { drawStringAligned(x, y, s, font, colour, flag); }

    public void drawStringCenter(int x, int y, String s, int colour, int font, int flag) { drawStringCentered(x, y, s, colour, font, flag); }

    /**
     * Draws text centred on x, with no shadow.
     */
    public void drawShadowText(int x, int y, String s, int colour, int font, int flag) { drawStringCentered(x, y, s, colour, font, flag); }

    public void drawCenteredString(int x, String s, int colour, int unused, int font, int y) { drawCentered(x, s, colour, unused, font, y); }

    public void drawCenteredText(int x, String s, int colour, int unused, int font, int y) { drawCentered(x, s, colour, unused, font, y); }

    public void drawStringCentered(int x, String s, int colour, int unused, int font, int y) { drawCentered(x, s, colour, unused, font, y); }

    public void drawCentered(int x, int y, String s, int colour, int font, int flag) { drawStringCentered(x, y, s, colour, font, flag); }

    public void drawWrapped(String s, int x, int y, int maxWidth, int font, int colour, boolean centred) { drawWrappedString(s, x, y, maxWidth, font, colour, true, centred); }

    public void drawMultiline(String s, int x, int y, int maxWidth, int font, int colour, boolean centred) { drawWrappedString(s, x, y, maxWidth, font, colour, true, centred); }

    public void drawTextBlock(String s, int x, int y, int maxWidth, int font, int colour, boolean wrap, boolean centred) { drawWrappedString(s, x, y, maxWidth, font, colour, wrap, centred); }

    public void drawWrapped(String s, int x, int y, int maxWidth, int font, int colour, boolean wrap, boolean centred) { drawWrappedString(s, x, y, maxWidth, font, colour, wrap, centred); }

    public void drawParagraph(String s, int x, int y, int maxWidth, int font, int colour, boolean wrap, boolean centred) { drawWrappedString(s, x, y, maxWidth, font, colour, wrap, centred); }

    public int stringWidth(int font, String s) { return textWidth(font, s); }

    public int measureText(int font, String s) { return textWidth(font, s); }

    public int getStringWidth(int font, String s) { return textWidth(font, s); }

    /**
     * Outline like drawBoxEdge, with width before y.
     */
    public void drawRect(int x, int w, int y, int h, int colour) { drawBoxEdge(x, w, y, h, colour); }

    public void drawBorder(int x, int w, int y, int h, int colour) { drawBoxEdge(x, w, y, h, colour); }

    public void drawBoxOutline(int x, int w, int y, int h, int colour) { drawBoxEdge(x, w, y, h, colour); }

    public void drawBox(int x, int w, int y, int h, int colour) { drawBoxEdge(x, w, y, h, colour); }

    /**
     * Translucent fills; unlike the outline methods, these take x, y, w, h.
     */
    public void drawBoxAlpha(int x, int y, int w, int h, int colour, int alpha) { fillRect(x, y, w, h, colour, alpha); }

    public void fillRectAlpha(int x, int y, int w, int h, int colour, int alpha) { fillRect(x, y, w, h, colour, alpha); }

    public void fillBoxAlpha(int x, int y, int w, int h, int colour, int alpha) { fillRect(x, y, w, h, colour, alpha); }

    public void fillBox(int x, int y, int w, int h, int colour) { fillRect(x, y, w, h, colour); }

    /**
     * Fills fully opaque, at alpha 256.
     */
    public void fillAlphaRect(int x, int y, int w, int h, int colour) { fillRect(x, y, w, h, colour); }

    /**
     * A plain opaque fill.
     */
    public void drawTitleBar(int x, int y, int w, int h, int colour) { fillRect(x, y, w, h, colour); }

    public void drawHLine(int x, int y, int length, int colour) { drawLineHoriz(x, y, length, colour); }

    public void drawHorizontalLine(int x, int y, int length, int colour) { drawLineHoriz(x, y, length, colour); }

    public void drawHorizLine(int x, int y, int length, int colour) { drawLineHoriz(x, y, length, colour); }

    public void drawLineVert(int x, int y, int colour, int length) { drawVerticalLine(x, y, colour, length); }

    /**
     * Shares its name with the outline drawBorder above, but with four arguments it draws a
     * vertical line, colour before length.
     */
    public void drawBorder(int x, int y, int colour, int length) { drawVerticalLine(x, y, colour, length); }

    public void drawSpriteBasic(Sprite sprite, int x, int y, int w, int h, int mask, int mask2, boolean flip, int rotation, int scale) { drawSprite(sprite, x, y, w, h, mask, mask2, flip, rotation, scale); }

    public void drawSpriteFull(Sprite sprite, int x, int y, int w, int h, int mask, int mask2, boolean flip, int rotation, int scale) { drawSprite(sprite, x, y, w, h, mask, mask2, flip, rotation, scale); }

    /**
     * mask2 tints the coloured pixels; rotation and scale reach drawImage but are not applied
     * there.
     */
    public void drawSpriteClipping(Sprite sprite, int x, int y, int w, int h, int mask, int unused, int mask2, int alpha, boolean flip, int rotation, int scale) { drawSprite(sprite, x, y, w, h, mask, unused, mask2, alpha, flip, rotation, scale); }

    public void drawSpriteTinted(Sprite sprite, int x, int y, int w, int h, int mask, int unused, int mask2, int alpha, boolean flip, int rotation, int scale) { drawSprite(sprite, x, y, w, h, mask, unused, mask2, alpha, flip, rotation, scale); }

    public void drawItemSprite(Sprite sprite, int x, int y, int w, int h, int mask, int unused, int mask2, int alpha, boolean flip, int rotation, int scale) { drawSprite(sprite, x, y, w, h, mask, unused, mask2, alpha, flip, rotation, scale); }

    /**
     * These three index into the shared "media" sheet.
     */
    public Sprite getUiSprite(int index) { return getSprite(index); }

    public Sprite getIcon(int index) { return getSprite(index); }

    public Sprite loadSpriteByIndex(int index) { return getSprite(index); }

    /**
     * Indexes into the "items" sheet.
     */
    public Sprite spriteOf(int itemId) { return getItemSprite(itemId); }

    public Sprite itemSprite(int itemId) { return getItemSprite(itemId); }

    /**
     * Takes any sheet by name and is cached like getSprite.
     */
    public Sprite loadSprite(String sheet, int index) { return getSprite(sheet, index); }

    public Sprite getNamedSprite(String sheet, int index) { return getSprite(sheet, index); }
}
