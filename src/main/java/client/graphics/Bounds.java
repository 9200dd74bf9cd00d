/*
 * Builds, draws and hit-tests a right-click menu. addOption appends option, label and target rows
 * and grows width and height to fit them, draw paints the box at a position, and getClickedOption
 * maps a pointer position back to a row. All sizes come from one font's metrics, so layout,
 * drawing and hit testing stay in step.
 */
package client.graphics;

/**
 * A right-click option menu: a title row, then one row per option ("option label"). Callers reset it with
 * {@code optionCount = 0; clear();} and add the options again.
 */
public class Bounds {
    private final Graphics graphics;
    private final int font;
    private final String title;
    /**
     * Fixed capacity: a 21st addOption before a reset throws ArrayIndexOutOfBoundsException.
     */
    private final String[] options = new String[20];
    private final String[] labels = new String[20];
    private final String[] targets = new String[20];
    public int optionCount;
    public int width;
    public int height;

    public Bounds(Graphics graphics, int font, String title) {
        this.graphics = graphics;
        this.font = font;
        this.title = title;
        clear();
    }

    private int rowHeight() {
        // Font height plus 4 pixels of padding; every row, the title's included, has this height.
        return graphics.fontHeight(font) + 4;
    }

    public void clear() {
        optionCount = 0;
        // The title alone sets the starting width, with 4 pixels of margin on each side.
        width = graphics.textWidth(font, title) + 8;
        height = rowHeight();
    }

    /**
     * type is not stored; only option, label and target are kept.
     */
    public void addOption(String type, String option, String label, String target) {
        options[optionCount] = option;
        labels[optionCount] = label;
        targets[optionCount] = target;
        optionCount++;
        // Width only grows, and it is measured on the row exactly as drawn, option and label
        // joined by a space.
        width = Math.max(width, graphics.textWidth(font, option + " " + label) + 8);
        // One row per option plus the title row, e.g. 3 options at row height 16 give a height of
        // 64.
        height = rowHeight() * (optionCount + 1);
    }

    public String getOption(int i) {
        return options[i];
    }

    public String getTarget(int i) {
        return targets[i];
    }

    /** The option under the mouse for a menu drawn at (x, y), or -1. */
    public int getClickedOption(int mouseX, int mouseY, int x, int y) {
        // Row 0 is the title, hence the -1. E.g. with the menu at y 100 and row height 16, mouseY
        // 120 gives 20 / 16 = 1, minus 1 = option 0, while mouseY 110 gives -1.
        int row = Math.floorDiv(mouseY - y, rowHeight()) - 1;
        return mouseX < x || mouseX > x + width || row < 0 || row >= optionCount ? -1 : row;
    }

    /**
     * Takes top before left and mouseY before mouseX, the reverse of getClickedOption's order.
     */
    public void draw(int top, int left, int mouseY, int mouseX) {
        int rowHeight = rowHeight();
        int hovered = getClickedOption(mouseX, mouseY, left, top);
        // Translucent grey body first, then an opaque lighter title bar over the first row.
        graphics.fillRect(left, top, width, height, 0x9A9A9A, 160);
        graphics.fillRect(left, top, width, rowHeight, 0xD0D0D0, 256);
        graphics.drawString(title, left + 4, top + rowHeight - 3, 0xFFFFFF, font);
        for (int i = 0; i < optionCount; i++) {
            // Option i sits in row i + 1; every baseline is 3 pixels above its row's bottom.
            int y = top + rowHeight * (i + 2) - 3;
            graphics.drawString(options[i] + " " + labels[i], left + 4, y, i == hovered ? 0xFFFF00 : 0xFFFFFF, font);
        }
        // The outline is drawn last so it covers the edges of both fills.
        graphics.drawBoxEdge(left, width, top, height, 0);
    }
}
