/*
 * Draws a stat manager dialog that shows the player's levels as six clickable options in two rows
 * and lets the user pick a new level from a dropdown list. draw must run every frame: it recentres
 * the dialog, reads the client's mouse position and clickState, and consumes each click it handles
 * by setting clickState to 0. Clicking an option sets menuOpen and selectedIndex and sends a
 * selection packet through sendSelection; clicking a level row sends the stat and level, and
 * resetSelection or the close button clears that state. drawOption and the dropdown block share
 * menuOpen, selectedIndex and the dropdown position.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.MouseInput;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import engine.render.color.ColorUtil;

public class StatManagerDialog {

    public int dialogX;
    public int dialogY;

    public boolean visible;
    public final GameClient client;

    /**
     * True while a level dropdown is open; while set, only the option that owns it reacts to
     * clicks.
     */
    public boolean menuOpen = false;
    /**
     * Top-left of the open dropdown, set by the option that opened it and applied to the list
     * bounds at the start of each draw.
     */
    public int dropdownX = 0;
    public int dropdownY = 0;

    public final WidgetManager listBox;
    public final int listHandle;
    /**
     * Upper bound for the dropdown loop, whose rows run for i from -1 up to below this value; at
     * -1 no row is set or drawn.
     */
    public int listLength = -1;

    /**
     * Stat index whose dropdown is open, or -1 for none; the options never assign stat 3.
     */
    public int selectedIndex = -1;
    /**
     * Level of the last clicked row; set back to -1 once a level is sent.
     */
    public int clickedLevel = -1;

    public StatManagerDialog(GameClient client) {
        this.client = client;
        dialogX = client.gameWidth / 2 - 449;
        dialogY = client.gameHeight / 2 - 170;
        listBox = new WidgetManager(client.graphics, 10);
        // Placed relative to the constructor's dialog position, but draw moves it onto the
        // dropdown each frame with setBounds.
        listHandle = listBox.addList(97 + dialogX, 80 + dialogY, 73, 101, 500, 3, true);
    }

    public boolean draw(Graphics graphics) {
        // Recomputed each frame so the dialog stays centred; e.g. gameWidth 765 gives dialogX (765
        // - 449) / 2 = 158.
        dialogX = (client.gameWidth - 449) / 2;
        dialogY = (client.gameHeight - 170) / 2;

        int y;
        listBox.setBounds(listHandle, dropdownX - 1, dropdownY, 92, 101);

        graphics.fillRect(dialogX, dialogY, 449, 170, ColorUtil.rgb(160, 160, 160), 128);
        graphics.fillAlphaRect(dialogX, dialogY, 449 - 100, 20, 192);
        graphics.drawString("Stat Manager", dialogX + 5, dialogY + 14, 0xFFFFFF, 1);
        graphics.drawRect(dialogX - 1, 449 + 2, dialogY - 1, 170 + 2, 0);
        graphics.drawHLine(dialogX, dialogY + 20, 449, 0);
        y = dialogY + 170 - 32;

        // Stat 3 appears here only as plain text, not as an option, and the level packet below
        // rejects it.
        graphics.drawString(Calc.appendIntAndString(Calc.newBuilder("Your ")
                .append(client.statNames[3])
                .append(" is: @yel@"), client.statLevels[3], "@whi@."), dialogX + 5, y, 0xFFFFFF, 1);
        graphics.drawString("Your Combat is: @yel@" + ColorUtil.combatLevel(client.statLevels[0], client.statLevels[1], client.statLevels[2], client.statLevels[3], client.statLevels[6], client.statLevels[5], client.statLevels[4]) + "@whi@.", dialogX + 5, y + 13, 0xFFFFFF, 1);


        int itemX = 5 + dialogX;
        int itemY = 46 + dialogY;

        // Options sit 10 px above their row's y; the first row's dropdown opens at firstRowMenuY +
        // 7 = dialogY + 63 and the second row's at secondRowY + 15 = dialogY + 111.
        final int firstRowMenuY = dialogY + 56;
        final int secondRowY = dialogY + 46 + 50;

        for (int stat = 0; stat < 3; stat++) {
            final int statIndex = stat;
            final int optionX = itemX;

            // Three options 133 px apart, at x offsets 41, 174 and 307 from dialogX, for stats 0
            // to 2.
            drawOption(graphics, 36 + itemX, -10 + itemY, 91, 28, 3, "@whi@" + GameClient.statLabels[stat] + ": @yel@" + client.statLevels[stat], stat, statIndex == selectedIndex, new ClickHandler() {
                @Override
                public void onClick() {
                    // A click on the owning option while its menu is open closes it; drawOption
                    // lets no other option through while a menu is open.
                    if (menuOpen) {
                        resetSelection(StatManagerDialog.this);
                        return;
                    }
                    menuOpen = true;
                    // The assignment is evaluated before sendSelection reads selectedIndex, so its
                    // -1 check passes and the packet goes out with statIndex.
                    sendSelection(StatManagerDialog.this, selectedIndex = statIndex);
                    dropdownX = 36 + optionX;
                    dropdownY = 7 + firstRowMenuY;
                }
            });
            itemX += 133;
        }

        itemX = 5 + dialogX;
        int pass = 0;
        // Second row holds stats 4 to 6; pass counts three passes while stat starts at 4, so
        // stat 3 gets no option.
        for (int stat = 4; pass < 3; stat++) {
            final int statIndex = stat;
            final int optionX = itemX;

            drawOption(graphics, itemX + 36, secondRowY - 10, 91, 28, 3, "@whi@" + GameClient.statLabels[statIndex] + ": @yel@" + client.statLevels[statIndex], statIndex, statIndex == selectedIndex, new ClickHandler() {
                @Override
                public void onClick() {
                    if (menuOpen) {
                        resetSelection(StatManagerDialog.this);
                        return;
                    }
                    menuOpen = true;
                    sendSelection(StatManagerDialog.this, selectedIndex = statIndex);
                    dropdownX = 36 + optionX;
                    dropdownY = 7 + secondRowY + 8;
                }
            });
            pass++;
            itemX += 133;
        }

        if (menuOpen && selectedIndex != -1) {
            final int rowX = dropdownX;
            int rowY = dropdownY;

            if (selectedIndex != -1) {
                listBox.beginList(listHandle);
                listBox.updateList(listHandle);
                // The list's offset picks the first visible row, e.g. offset 10 shows levels 11 to
                // 15.
                int firstRow = listBox.offsets[listHandle];
                // level always equals i + 1. Only rows with i from firstRow to firstRow + 4 are drawn,
                // so at most five show.
                for (int i = -1, level = 0, lastRow = firstRow + 4; i < listLength; i++, level++) {
                    // An empty entry is set for every level, including rows outside the visible
                    // five.
                    listBox.setListEntry(listHandle, level, "", 0, null, null);
                    if (i >= firstRow && i <= lastRow) {

                        int fillColor = ColorUtil.rgb(220, 220, 220);

                        // The hit area is 78 px wide and 20 px tall, narrower than the 91 px fill
                        // drawn for the row.
                        if (client.mouseX >= rowX && client.mouseY >= rowY && client.mouseX <= rowX + 78 && client.mouseY <= rowY + 20 - 1) {
                            graphics.fillRect(rowX + 1, rowY + 1, 91 - 2, 21 - 2, 0xFFFF00, 192);
                            if (client.clickState == 1) {
                                clickedLevel = level;
                                // Only levels 1 to 120 for stats 0 to 7 other than 3 are sent;
                                // e.g. stat 2 with level 40 sends packet 188 with bytes 1, 2, 40.
                                // A rejected click leaves the menu open.
                                if (level > 0 && level <= 120 && selectedIndex >= 0 && selectedIndex <= 7 && selectedIndex != 3) {
                                    if (selectedIndex != -1) {
                                        client.packetStream.beginPacket(188);
                                        client.packetStream.writeByte(1);
                                        client.packetStream.buffer[client.packetStream.position++] = (byte) selectedIndex;
                                        client.packetStream.buffer[client.packetStream.position++] = (byte) level;
                                        client.packetStream.endPacket();
                                    }
                                    menuOpen = false;
                                    listBox.clear(listHandle);
                                    clickedLevel = -1;
                                    selectedIndex = -1;
                                }
                                // Cleared even for a rejected level, so the close button below
                                // does not also handle this click.
                                client.clickState = 0;
                            }
                        } else {
                            graphics.fillRect(rowX + 1, rowY + 1, 91 - 2, 21 - 2, fillColor, 212);
                        }
                        graphics.drawRect(rowX, 91, rowY, 21, 0);
                        // rowY takes the value drawStringAndStep returns, which places the next
                        // visible row and its hit test.
                        rowY = Calc.drawStringAndStep(rowY, 15, graphics, "Level: " + level, 5 + rowX, 16777215, 3, rowY, 20);
                    }
                }
            }
        }

        final int closeX = dialogX + 449 - 100;
        final int closeY = dialogY;

        String closeLabel = ClientConfig.autoSave ? "Tap to close" : "Click to close";
        int closeAlpha = 255;
        // The close area is the 100 by 20 strip at the right end of the title bar; hovering drops
        // its alpha from 255 to 148.
        if (client.mouseX >= closeX && client.mouseY >= closeY && client.mouseX <= closeX + 100 && client.mouseY <= closeY + 20) {
            if (client.clickState == 1) {
                visible = false;
                // Closing also clears any open dropdown and selection, so reopening starts with no
                // stat chosen.
                resetSelection(StatManagerDialog.this);
                client.clickState = 0;
            }
            closeAlpha = 148;
        }
        graphics.fillRect(closeX, closeY, 100, 20, 13175581, closeAlpha);
        graphics.drawVerticalLine(closeX, closeY, 0, 20);
        Calc.drawSummed(10, closeY, 5, graphics, closeLabel, Calc.subtractQuotientAdd(graphics, 1, closeLabel, 2, 50, closeX), 16777215, 1);

        listBox.endList();

        // Always returns true.
        return true;
    }

    public abstract static class ClickHandler {
        public abstract void onClick();
    }

    /**
     * Draws one stat option and runs its handler on a click inside it. Clicks are taken only when
     * no menu is open or when this option owns the open menu. Hovering or being selected gives the
     * dark fill 0x263751, otherwise light grey, both at alpha 128.
     */
    public final void drawOption(Graphics graphics, int x, int y, int width, int height, int font, String label, int index, boolean selected, ClickHandler handler) {
        int fillColor = ColorUtil.rgb(220, 220, 220);
        if (!menuOpen || (selectedIndex == index && menuOpen)) {
            if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height) {
                if (client.clickState == 1) {
                    handler.onClick();
                    client.clickState = 0;
                }
                fillColor = 0x263751;
            }
            if (selected) fillColor = 0x263751;
        }

        graphics.fillRect(x, y, width, height, fillColor, 128);
        graphics.drawRect(x, width, y, height, 0);
        Calc.drawStringDivided(height, 2, y, 5, graphics, label,
                Calc.subtractQuotientAdd(graphics, font, label, 2, width / 2, x),
                0xffffff, font);
    }

    /**
     * Closes the dropdown and clears the list and both selection fields; it sends nothing to the
     * server.
     */
    public static void resetSelection(StatManagerDialog statManagerDialog) {
        statManagerDialog.menuOpen = false;
        statManagerDialog.listBox.clear(statManagerDialog.listHandle);
        statManagerDialog.clickedLevel = -1;
        statManagerDialog.selectedIndex = -1;
    }

    /**
     * Sends stat, not selectedIndex, but only while a selection exists.
     */
    public static void sendSelection(StatManagerDialog statManagerDialog, int stat) {
        final MouseInput client = statManagerDialog.client;
        if (statManagerDialog.selectedIndex != -1) {
            client.packetStream.beginPacket(188);
            client.packetStream.writeByte(2);
            client.packetStream.buffer[client.packetStream.position++] = (byte) stat;
            client.packetStream.endPacket();
        }
    }
}
