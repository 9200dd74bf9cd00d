/*
 * Keeps every control as one slot across parallel arrays, indexed by the id that add hands out in
 * creation order, so each method takes that id and reads only the fields it needs. The pointer
 * state stored by handleMouse drives contains, row selection and thumb dragging, and draggedList
 * carries a thumb grab from frame to frame until the button is released. A list's frame runs
 * handleMouse (or handleInput), then updateList, then beginList followed by setListEntry for each
 * row, and render last. Scroll positions are clamped against scrollLimit, so they only hold once
 * the rows are set.
 */
package client.graphics;

/**
 * The engine's control set: scroll lists and text inputs that a screen creates once and then queries by id.
 * Each frame the screen feeds the pointer in (handleMouse) and draws every shown control at the end (render).
 * A list's rows are registered with setListEntry (a screen that draws taller rows gives their height with
 * setRowHeight); it scrolls by its scrollbar, by scrollBy and by setScrollPosition, and a click on a row selects it.
 * A text input takes the keys given to pushKey while it has focus.
 */
public class WidgetManager {
    /**
     * Kinds stored in type; render and handleMouse branch on LIST, and any other kind is drawn and
     * focused as an input.
     */
    private static final int LIST = 1;
    private static final int INPUT = 2;
    /** Width of a list's scrollbar, and the height of each of its arrows. */
    private static final int BAR = 12;

    public final Graphics graphics;
    /**
     * Ids in use run from 0 to controlCount - 1, and every loop here covers exactly that range.
     */
    public int controlCount;
    private final int[] type;
    private final int[] x;
    private final int[] y;
    private final int[] width;
    private final int[] height;
    private final int[] font;
    private final boolean[] visible;
    /** Lists: rows can be selected by a click. Inputs: a click gives focus. */
    private final boolean[] clickable;
    private final boolean[] masked;
    /**
     * Inputs: pushKey appends no character once the text is this long, so 0 accepts none.
     */
    private final int[] maxLength;
    /**
     * Lists: the row texts, sized once by addListBox; only the first scrollLimit entries are read,
     * and inputs leave theirs null.
     */
    private final String[][] rows;
    /** Height of a list's rows where its screen draws them taller than its font, else 0. */
    private final int[] rowHeights;
    /** Lists begun by beginList whose rows are not set again yet: the first row set drops the old ones. */
    private final boolean[] refilling;

    public String[] controlText;
    /** The text input that receives keys, or -1. */
    public int focusedControl = -1;
    /** First row a list shows, moved by the user. */
    public int[] scrollPositions;
    /** Number of rows a list holds. */
    public int[] scrollLimit;
    /** First row a list draws this frame, taken from scrollPositions by beginList. */
    public int[] offsets;
    /** Rows a list moves each updateList while an arrow of its scrollbar is held. */
    public int[] scrollSpeed;
    /** A list's selection is shown. */
    public boolean[] selectedFlags;
    /** Row last clicked in a list, or -1. */
    public int[] selectedEntry;

    /**
     * Last pointer state from handleMouse or updateMouse; contains compares against mouseX and
     * mouseY, and handleInput passes mouseDown back as the previous button state.
     */
    private int mouseX;
    private int mouseY;
    private int mouseDown;
    /**
     * List whose thumb is held: set by a press on its track, cleared when handleMouse sees the
     * button up, and followed even when the pointer leaves the list.
     */
    private int draggedList = -1;

    /**
     * Every array is sized once to capacity, so adding more than capacity controls throws
     * ArrayIndexOutOfBoundsException in add.
     */
    public WidgetManager(Graphics graphics, int capacity) {
        this.graphics = graphics;
        type = new int[capacity];
        x = new int[capacity];
        y = new int[capacity];
        width = new int[capacity];
        height = new int[capacity];
        font = new int[capacity];
        visible = new boolean[capacity];
        clickable = new boolean[capacity];
        masked = new boolean[capacity];
        maxLength = new int[capacity];
        rows = new String[capacity][];
        rowHeights = new int[capacity];
        refilling = new boolean[capacity];
        controlText = new String[capacity];
        scrollPositions = new int[capacity];
        scrollLimit = new int[capacity];
        offsets = new int[capacity];
        scrollSpeed = new int[capacity];
        selectedFlags = new boolean[capacity];
        selectedEntry = new int[capacity];
    }

    /**
     * Hands out the next id and puts the slot in its start state: shown, empty text and nothing
     * selected.
     */
    private int add(int kind, int x, int y, int w, int h, int font) {
        int id = controlCount++;
        type[id] = kind;
        visible[id] = true;
        controlText[id] = "";
        selectedEntry[id] = -1;
        this.font[id] = font;
        setBounds(id, x, y, w, h);
        return id;
    }

    /** A scroll list of up to capacity rows; with selectable a click selects a row. */
    public int addListBox(int x, int y, int w, int h, int capacity, int font, boolean selectable) {
        int id = add(LIST, x, y, w, h, font);
        rows[id] = new String[capacity];
        clickable[id] = selectable;
        return id;
    }

    public int addScrollList(int x, int y, int w, int h, int capacity, int font, boolean selectable) {
        return addListBox(x, y, w, h, capacity, font, selectable);
    }

    public int addList(int x, int y, int w, int h, int capacity, int font, boolean selectable) {
        return addListBox(x, y, w, h, capacity, font, selectable);
    }

    /** A scroll list laid out in columns by its screen; the column widths are the screen's to use. */
    public int addWidget(int x, int y, int w, int h, int capacity, int font, boolean selectable, int columnWidth,
            int secondWidth, int thirdWidth) {
        return addListBox(x, y, w, h, capacity, font, selectable);
    }

    /** A text input of up to maxLength characters; masked shows stars; with clickFocus a click focuses it. */
    public int addTextInput(int x, int y, int w, int h, int font, int maxLength, boolean masked, boolean clickFocus) {
        int id = add(INPUT, x, y, w, h, font);
        this.maxLength[id] = maxLength;
        this.masked[id] = masked;
        clickable[id] = clickFocus;
        return id;
    }

    public int addField(int x, int y, int w, int h, int font, int maxLength, boolean masked, boolean clickFocus) {
        return addTextInput(x, y, w, h, font, maxLength, masked, clickFocus);
    }

    /** addTextInput with the text limit before the height and font. */
    public int addInput(int x, int y, int w, int maxLength, int h, int font, boolean masked, boolean clickFocus) {
        return addTextInput(x, y, w, h, font, maxLength, masked, clickFocus);
    }

    /** addTextInput with the text limit before the height and font. */
    public int addWidget(int x, int y, int w, int maxLength, int h, int font, boolean masked, boolean clickFocus) {
        return addTextInput(x, y, w, h, font, maxLength, masked, clickFocus);
    }

    public void show(int id) {
        visible[id] = true;
    }

    public void showWidget(int id) {
        show(id);
    }

    public void showControl(int id) {
        show(id);
    }

    public void hide(int id) {
        visible[id] = false;
    }

    public void hideWidget(int id) {
        hide(id);
    }

    public void hideControl(int id) {
        hide(id);
    }

    public void setBounds(int id, int x, int y, int w, int h) {
        this.x[id] = x;
        this.y[id] = y;
        width[id] = w;
        height[id] = h;
    }

    public void setComponentBounds(int id, int x, int y, int w, int h) {
        setBounds(id, x, y, w, h);
    }

    /** Empties a list, or the text of an input. */
    public void clear(int id) {
        // Only the row count and text change; the old row strings stay in the array, and the
        // scroll position is left for the next setScrollPosition or beginList to clamp.
        scrollLimit[id] = 0;
        controlText[id] = "";
    }

    public void clearList(int id) {
        clear(id);
    }

    /** Back to the top, nothing selected, no text. */
    public void resetScroll(int id) {
        // The row count is untouched, so a list keeps its rows.
        scrollPositions[id] = 0;
        offsets[id] = 0;
        selectedEntry[id] = -1;
        controlText[id] = "";
    }

    public void clearText(int id) {
        resetScroll(id);
    }

    /**
     * Sets row of list id to text, growing the list to hold it; rows past the list's capacity are dropped. No
     * screen shows icons or extra texts in a list row, so value, icons and extra are not kept.
     */
    public void setListEntry(int id, int row, String text, int value, int[] icons, String[] extra) {
        // The first row set after beginList drops the previous frame's count, so rows the screen
        // no longer sets stop being drawn; rows set again are overwritten in place.
        if (refilling[id]) {
            refilling[id] = false;
            scrollLimit[id] = 0;
        }
        // Beyond the capacity given at creation the row is ignored and the count does not grow.
        if (row >= rows[id].length) {
            return;
        }
        rows[id][row] = text;
        // The count follows the highest row set, so setting row 5 alone counts rows 0-4 with
        // whatever they already hold; drawList skips the null or empty ones.
        if (row >= scrollLimit[id]) {
            scrollLimit[id] = row + 1;
        }
    }

    public void addRow(int id, int row, String text, int value, String icon, String extra) {
        setListEntry(id, row, text, value, null, null);
    }

    public void setEntry(int id, int row, String text, int value, int[] icons, String[] extra) {
        setListEntry(id, row, text, value, icons, extra);
    }

    public String getText(int id) {
        return controlText[id];
    }

    /** Whether text input id has focus. */
    public boolean isFocused(int id) {
        return focusedControl == id;
    }

    /** Whether control id is shown and the pointer is over it. */
    public boolean contains(int id) {
        // Right and bottom edges are exclusive: a 100-pixel-wide control at x 10 contains 10
        // through 109.
        return visible[id] && mouseX >= x[id] && mouseY >= y[id] && mouseX < x[id] + width[id]
                && mouseY < y[id] + height[id];
    }

    /** Sets the height of the rows that the screen draws in list id; a page is the list's height over it. */
    public void setRowHeight(int id, int height) {
        rowHeights[id] = height;
    }

    private int rowHeight(int id) {
        // A height of 0, the default, falls back to the font's height from graphics.
        return rowHeights[id] > 0 ? rowHeights[id] : graphics.fontHeight(font[id]);
    }

    /** Width that the text of a row of list id has, inside its margin and scrollbar. */
    int rowWidth(int id) {
        // Example: a 200-pixel list leaves 200 - 12 - 4 = 184 pixels for text.
        return width[id] - BAR - 4;
    }

    private int visibleRows(int id) {
        // Whole rows only: height 100 with 12-pixel rows gives 8; a list shorter than one row
        // still counts one.
        return Math.max(1, height[id] / rowHeight(id));
    }

    private int maxScroll(int id) {
        // Example: 20 rows with 8 visible can scroll to 12, putting rows 12-19 in view; with no
        // more rows than fit it is 0.
        return Math.max(0, scrollLimit[id] - visibleRows(id));
    }

    public void setScrollPosition(int id, int position) {
        // Clamped to 0..maxScroll, so scrolling past either end stops there.
        scrollPositions[id] = Math.max(0, Math.min(position, maxScroll(id)));
    }

    public void scrollBy(int id, int step) {
        setScrollPosition(id, scrollPositions[id] + step);
    }

    /**
     * Start of a list's frame: the rows it draws begin at its scroll position, kept within its rows. The rows set
     * from here on replace the list's rows; a list begun again with no row set since has none.
     */
    public void beginList(int id) {
        // A list begun twice with no row set in between is emptied here, which also clamps its
        // scroll position to 0 below.
        if (refilling[id]) {
            scrollLimit[id] = 0;
        }
        // Re-clamps against the current row count, in case rows were dropped since the position
        // was set.
        setScrollPosition(id, scrollPositions[id]);
        offsets[id] = scrollPositions[id];
        refilling[id] = true;
    }

    /** Moves the list while an arrow of its scrollbar is held. */
    public void updateList(int id) {
        if (scrollSpeed[id] != 0) {
            scrollBy(id, scrollSpeed[id]);
        }
    }

    /**
     * Feeds the pointer: down is the button now, lastDown in the previous frame, so a press is down without
     * lastDown. A press on a list's arrow scrolls it one row (holding keeps scrolling through updateList), on its
     * track grabs the thumb, on a row selects it; a press on a text input focuses it.
     */
    public void handleMouse(int x, int y, int down, int lastDown) {
        mouseX = x;
        mouseY = y;
        mouseDown = down;
        // A press is seen only on the frame the button goes down; a held button gives down with
        // lastDown non-zero.
        boolean pressed = down != 0 && lastDown == 0;
        if (down == 0) {
            // Releasing the button ends any thumb drag.
            draggedList = -1;
        }
        for (int id = 0; id < controlCount; id++) {
            if (!visible[id]) {
                continue;
            }
            if (type[id] == LIST) {
                // Arrow scrolling lasts only while listPointer sets this again each frame, so
                // leaving the arrow or releasing stops updateList from moving the list.
                scrollSpeed[id] = 0;
                // A dragged list follows the pointer even outside its bounds and gets no other
                // pointer handling.
                if (draggedList == id) {
                    dragThumb(id, y);
                } else if (contains(id)) {
                    listPointer(id, x, y, down, pressed);
                }
            } else if (pressed && clickable[id] && contains(id)) {
                // Focus only moves to a pressed clickable input; a press anywhere else leaves the
                // current focus in place.
                focusedControl = id;
            }
        }
    }

    private void listPointer(int id, int x, int y, int down, boolean pressed) {
        int right = this.x[id] + width[id];
        int bottom = this.y[id] + height[id];
        // The scrollbar takes pointer input only when it is drawn, that is when there are more
        // rows than fit; otherwise the whole width selects rows.
        if (scrollLimit[id] > visibleRows(id) && x >= right - BAR) {
            // The top BAR pixels are the up arrow (-1), the bottom BAR pixels the down arrow (+1),
            // and the track between them is 0.
            int step = y < this.y[id] + BAR ? -1 : y >= bottom - BAR ? 1 : 0;
            if (step == 0) {
                if (pressed) {
                    draggedList = id;
                    dragThumb(id, y);
                }
            } else if (pressed) {
                // A press moves one row at once; while it stays held, later frames set scrollSpeed
                // for updateList instead.
                scrollBy(id, step);
            } else if (down != 0) {
                scrollSpeed[id] = step;
            }
        } else if (pressed && clickable[id]) {
            // Row under the pointer, counted from the first shown one: scroll 3, pointer 25 pixels
            // below the top and 10-pixel rows give row 5. A click below the last row selects
            // nothing.
            int row = scrollPositions[id] + (y - this.y[id]) / rowHeight(id);
            if (row < scrollLimit[id]) {
                selectedEntry[id] = row;
                selectedFlags[id] = true;
            }
        }
    }

    private int thumbHeight(int id) {
        int track = height[id] - 2 * BAR;
        // Thumb size is the track's share for the rows in view, at least 8 pixels: a 100-pixel
        // list has a 76-pixel track, and 10 of 20 rows in view give 38.
        return Math.max(8, track * visibleRows(id) / Math.max(1, scrollLimit[id]));
    }

    private void dragThumb(int id, int y) {
        // Distance the thumb's top can move; with no room left, dragging does nothing.
        int travel = height[id] - 2 * BAR - thumbHeight(id);
        if (travel > 0) {
            // Takes the pointer as the thumb's centre and measures that thumb's top from the top
            // of the track.
            int top = y - this.y[id] - BAR - thumbHeight(id) / 2;
            // Maps that offset to a position, rounding to nearest: with travel 38 and maxScroll
            // 10, an offset of 19 gives (190 + 19) / 38 = 5.
            setScrollPosition(id, (top * maxScroll(id) + travel / 2) / travel);
        }
    }

    /** Pointer given as (x, y, wheel, held): the wheel scrolls the list under the pointer. */
    public void handleInput(int x, int y, int wheel, int held) {
        // The button state stored by the last call stands in for the previous frame's, so a press
        // is seen on the first call with held non-zero.
        handleMouse(x, y, held, mouseDown);
        // Every shown list under the pointer scrolls by wheel rows; the loop is skipped when the
        // wheel did not move.
        for (int id = 0; id < controlCount && wheel != 0; id++) {
            if (type[id] == LIST && contains(id)) {
                scrollBy(id, wheel);
            }
        }
    }

    /** Pointer position only, without the button: hover and contains() follow it. */
    public void updateMouse(int x, int y, int prevX, int prevY) {
        mouseX = x;
        mouseY = y;
    }

    /** Typed key for the focused input: 8 deletes the last character, printable characters are appended. */
    public void pushKey(int keyCode) {
        int id = focusedControl;
        if (id < 0 || type[id] != INPUT) {
            return;
        }
        String text = controlText[id];
        // Key code 8 on empty text does nothing.
        if (keyCode == 8) {
            if (text.length() > 0) {
                controlText[id] = text.substring(0, text.length() - 1);
            }
        } else if (keyCode >= 32 && keyCode < 127 && text.length() < maxLength[id]) {
            controlText[id] = text + (char) keyCode;
        }
    }

    /** Draws every shown control. */
    public void render() {
        for (int id = 0; id < controlCount; id++) {
            if (!visible[id]) {
                continue;
            }
            if (type[id] == LIST) {
                drawList(id);
            } else {
                drawInput(id);
            }
        }
    }

    public void drawPanel() {
        render();
    }

    public void flush() {
        render();
    }

    public void endList() {
        render();
    }

    /** Moves list id to the given rectangle and draws it now. */
    public void drawList(int id, int x, int y, int w, int h) {
        setBounds(id, x, y, w, h);
        drawList(id);
    }

    private void drawList(int id) {
        int left = x[id];
        int top = y[id];
        int w = width[id];
        int h = height[id];
        int rowHeight = rowHeight(id);
        int shown = visibleRows(id);
        // The scrollbar is drawn under the same condition that listPointer uses to handle it.
        boolean bar = scrollLimit[id] > shown;
        graphics.setClip(left, left + w, top + h, top);
        // Draws from the scroll position up to one page or the last row, whichever comes first.
        for (int row = scrollPositions[id]; row < scrollLimit[id] && row < scrollPositions[id] + shown; row++) {
            String text = rows[id][row];
            if (text != null && !text.isEmpty()) {
                // Yellow marks the selected row while the selection is shown, white the rest.
                int colour = selectedFlags[id] && selectedEntry[id] == row ? 0xffff00 : 0xffffff;
                // Baseline a quarter row above the row's bottom: with 12-pixel rows the first
                // shown row sits at top + 12 - 3 = top + 9.
                int baseline = top + (row - scrollPositions[id] + 1) * rowHeight - rowHeight / 4;
                graphics.drawString(text, left + 2, baseline, colour, font[id]);
            }
        }
        graphics.resetClip();
        if (bar) {
            int barX = left + w - BAR;
            // Track background over the full height, with the two arrow boxes drawn over its ends.
            graphics.fillRect(barX, top, BAR, h, 0x484848, 192);
            graphics.drawBoxEdge(barX, BAR, top, BAR, 0xc0c0c0);
            graphics.drawBoxEdge(barX, BAR, top + h - BAR, BAR, 0xc0c0c0);
            int travel = h - 2 * BAR - thumbHeight(id);
            // The thumb's top moves in proportion to the scroll position: at 0 it sits under the
            // up arrow, and at maxScroll it reaches the bottom of the track; Math.max keeps the
            // divisor above zero.
            int thumbY = top + BAR + travel * scrollPositions[id] / Math.max(1, maxScroll(id));
            graphics.fillRect(barX + 1, thumbY, BAR - 2, thumbHeight(id), 0xa0a0a0);
        }
    }

    private void drawInput(int id) {
        String text = controlText[id];
        if (masked[id]) {
            // Each character becomes a star, so the shown length still matches the text.
            text = "*".repeat(text.length());
        }
        if (focusedControl == id) {
            // A focused input gets a trailing star after its text, masked or not.
            text += "*";
        }
        // The screens place a field's y at the middle of the box they draw for it.
        int baseline = y[id] + graphics.fontHeight(font[id]) / 3;
        graphics.drawString(text, x[id] + 2, baseline, 0xffffff, font[id]);
    }
}
