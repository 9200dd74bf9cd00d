/*
 * Draws a teleport picker: a centred dialog that shows the locations added through addLocation as
 * a grid of cells, a footer for the chosen one, a Go button and a close button. draw must run
 * every frame; it reads the client's mouse position and clickState and consumes each click it
 * handles. Clicking a cell stores its id in selectedId, and the footer and Go button appear only
 * while that id matches a listed location. Go sends the id in packet 199, and close only hides the
 * dialog.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import engine.render.color.ColorUtil;
import java.util.ArrayList;

public class TeleportDialog {
    /**
     * Id of the chosen location, -1 for none; kept across hiding, reopening and clearLocations.
     */
    public int selectedId = -1;
    public int dialogX;
    public int dialogY;

    public boolean visible;
    public int pageIndex;

    public final GameClient client;
    /**
     * Cells are drawn in list order; ids are not checked for duplicates.
     */
    public final ArrayList<TeleportLocation> locations;

    public TeleportDialog(GameClient client) {
        this.client = client;
        this.dialogX = (client.gameWidth / 2) - 395;
        this.dialogY = (client.gameHeight / 2) - 256;
        locations = new ArrayList<>();
    }

    public boolean draw(Graphics graphics) {
        // Centred each frame; e.g. gameWidth 765 and gameHeight 503 give dialogX 185 and dialogY
        // 123.
        this.dialogX = (client.gameWidth - 395) / 2;
        this.dialogY = (client.gameHeight - 256) / 2;

        int color;
        int goColor;

        graphics.fillRect(dialogX, dialogY, 395, 256, ColorUtil.rgb(160, 160, 160), 128);
        graphics.fillAlphaRect(dialogX, dialogY, 395 - 100, 20, 192);
        graphics.drawString("Teleport Locations", dialogX + 5, dialogY + 14, 0xFFFFFF, 1);
        graphics.drawRect(dialogX - 1, 395 + 2, dialogY - 1, 256 + 2, 0);
        graphics.drawHLine(dialogX, dialogY + 20, 395, 0);
        graphics.drawCentered(dialogX + (395 / 2), "Please select which location you would like to go to?", 0, -1, 1, dialogY + 20 + 14);

        // The first cell starts below the prompt line, 40 px under the dialog's top.
        int cellX = dialogX + 5;
        int cellY = dialogY + 40;

        int cellIndex = 0;
        // Cells are 90 px wide with 8 px gaps. After every fourth cell (cellIndex % 4 == 3) the next
        // row starts 44 px lower.
        for(TeleportLocation location : locations) {
            // The border is white for the selected or hovered cell and black otherwise.
            color = selectedId == location.id ? 0xffffff : 0;

            // Hit area is 90 by 36; a click sets selectedId and clears clickState so no later
            // check this frame handles it.
            if (client.mouseX >= cellX && client.mouseY >= cellY && client.mouseX <= cellX + 90 && client.mouseY <= cellY + 36) {
                if (client.clickState == 1) {
                    selectedId = location.id;
                    client.clickState = 0;
                }
                color = 0xffffff;
            }

            graphics.drawRect(cellX - 1, 92, cellY, 38, color);
            // When unsafe is true, the name is red with an icon and the footer shows the unsafe
            // warning. When false, it is labelled Safe-Zone.
            if(location.unsafe) {
                graphics.drawShadowText(cellX + 45, cellY + 15, location.name, 0xc00000, 1, 0);
                client.graphics.drawSprite(client.graphics.getSprite(11), cellX + 35, cellY + 15 + 4, 18, 16, 0, 0, false, 0, 1);
            } else {
                graphics.drawShadowText(cellX + 45, cellY + 15, location.name, 0xFFFF00, 1, 0);
                graphics.drawShadowText(cellX + 45, cellY + 15 + 16, "@gre@Safe-Zone", 0xffffff, 1, 0);
            }

            // With four cells per row, x offsets are 5, 103, 201 and 299 from dialogX, the last
            // ending at 389 inside the 395 px width; a fifth location starts the second row at y
            // offset 84.
            if(cellIndex % 4 == 3) {
                cellX = dialogX + 5;
                cellY += 44;
            } else {
                cellX += (90 + 8);
            }
            cellIndex++;
        }

        // Footer separator 40 px above the bottom edge.
        graphics.drawHLine(dialogX, dialogY + 256 - 40, 395, 0);
        if(selectedId != -1) {
            // The chosen location is found by its id; none when the list no longer holds it.
            TeleportLocation location = null;
            // There is no break, so with duplicate ids the last match wins.
            for (TeleportLocation candidate : locations) {
                if (candidate.id == selectedId) {
                    location = candidate;
                }
            }
            if (location != null) {
                String selected = "Selected: " + (location.unsafe ? "@dre@" : "@gre@") + location.name;
                Calc.drawSummed(dialogY, 256, -23, graphics, selected, dialogX + 10, 16777215, 3);

                String warning;
                if (location.unsafe) {
                    warning = "WARNING! This is an @dre@unsafe zone@whi@, you will be auto skulled!";
                } else {
                    warning = "The location you have selected is: @gre@Safe";
                }
                Calc.drawSummed(dialogY, 256, -6, graphics, warning, dialogX + 10, 16777215, 0);

                // The Go button is 70 by 30 near the bottom-right corner, at dialogX + 315 and
                // dialogY + 221.
                int goX = dialogX + 395 - 80;
                int goY = dialogY + 256 - 35;
                goColor = 0x660205;
                if (client.mouseX >= goX && client.mouseY >= goY && client.mouseX <= goX + 70 && client.mouseY <= goY + 30) {
                    goColor = 0xC01305;
                    if(client.clickState == 1) {
                        // Packet 199 carries subtype byte 13 and the id cast to one byte, so only
                        // the id's low 8 bits are sent; the dialog stays open afterwards.
                        client.packetStream.beginPacket(199);
                        client.packetStream.writeByte(13);
                        client.packetStream.buffer[client.packetStream.position++] = (byte) location.id;
                        client.packetStream.endPacket();
                        client.clickState = 0;
                    }
                }

                graphics.fillRect(goX, goY, 70, 30, goColor, 192);
                graphics.drawRect(goX, 70, goY, 30, 0x242424);
                Calc.drawSummed(goY, 15, 5, graphics, "Go!", Calc.subtractQuotientAdd(graphics, 1, "Go!", 2, 35, goX), 0xffffff, 1);
            }
        }

        final String closeText = ClientConfig.autoSave ? "Tap to close" : "Click to close";
        final int closeX = dialogX + 395 - 100;
        final int closeY = dialogY;

        color = 0xC90B1D;
        if (client.mouseX >= closeX && client.mouseY >= closeY && client.mouseX <= closeX + 100 && client.mouseY <= closeY + 20) {
            if (client.clickState == 1) {
                // Only hides the dialog; selectedId and locations are left as they are.
                visible = false;
                client.clickState = 0;
            }
            color = 0x7F0000;
        }
        graphics.fillRect(closeX, closeY, 100, 20, color, 192);
        graphics.drawVerticalLine(closeX, closeY, 0, 20);
        Calc.drawSummed(closeY, 10, 5, graphics, closeText, Calc.subtractQuotientAdd(graphics, 1, closeText, 2, 50, closeX), 16777215, 1);
        return true;
    }

    public void addLocation(int id, String name, boolean unsafe) {
        // Appends in display order.
        this.locations.add(new TeleportLocation(id, name, unsafe));
    }

    /**
     * Empties the grid; selectedId is kept, so the footer stays hidden until that id is added
     * again or another cell is clicked.
     */
    public void clearLocations() {
        this.locations.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * One grid entry; unsafe selects the red name, icon and warning footer instead of the
     * Safe-Zone labels.
     */
    public static class TeleportLocation {
        public int id;
        public String name;
        public boolean unsafe;

        public TeleportLocation(int id, String name, boolean unsafe) {
            this.id = id;
            this.name = name;
            this.unsafe = unsafe;
        }
    }
}
