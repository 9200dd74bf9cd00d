/*
 * Draws a stat picker over a 408 by 252 interface sprite centered in the game area. It shows one
 * 29 pixel cell per entry of client.statNames, nine to a row, and a click stores the cell's index
 * in selectedIndex. Once a stat is chosen, a Confirm label names it, and clicking that label sends
 * opcode 199 with subtype 16 and the index. The x at the top right sends 199 with subtype 17. draw
 * never reads open; show and reset only set it.
 */
package app.auction;

import app.util.Calc;
import client.GameClient;
import client.engine.image.Sprite;
import client.graphics.Graphics;

public class StatPickerPanel {

    public int originY;
    public final GameClient client;
    public boolean open;
    public Sprite interfaceSprite;
    /**
     * -1 means no stat chosen, which keeps the Confirm label inactive.
     */
    public int selectedIndex = -1;
    public int originX;

    public StatPickerPanel(GameClient client) {
        this.client = client;
        this.originX = client.gameWidth / 2 - 408;
        this.originY = client.gameHeight / 2 - 252;
        this.interfaceSprite = client.graphics.loadSprite("interfaces", 37);
    }

    public void reset() {
        this.open = false;
        this.selectedIndex = -1;
    }

    public void draw(Graphics graphics) {
        this.originX = (this.client.gameWidth - 408) / 2;
        this.originY = (this.client.gameHeight - 252) / 2;
        graphics.drawSprite(this.interfaceSprite, this.originX, this.originY, 408, 252, 0, 0, 0, 255, false, 0, 1);
        graphics.drawStringCentered(this.originX + 204, this.originY + 45, "Choose the stat you wish to be advanced!", 10066329, 1, 0);
        int baseX = this.originX + 45;
        int contentY = this.originY + 50;
        // The first row of cells starts 69 pixels below the panel's top and 45 pixels in.
        int baseY = contentY + 19;
        int statIndex = 0;
        // Grid of stat icons, nine per row
        while (statIndex < this.client.statNames.length) {
            int fillColor;
            int borderColor;
            if (this.selectedIndex == statIndex) {
                borderColor = 4194304;
                fillColor = 0xff0000;
            } else {
                borderColor = 4465664;
                fillColor = 4731940;
            }
            graphics.fillRect(baseX, baseY, 29, 29, fillColor, 255);
            // statIndex is incremented before the icon load, so stat 0 uses highscores sprite 1,
            // and the click below subtracts 1 to store the zero-based index.
            statIndex++;
            Sprite skillIcon = graphics.loadSprite("highscores", statIndex);
            graphics.drawSprite(skillIcon, baseX + 8, baseY + 8, 13, 13, 0, 0, 0, 255, false, 0, 1);
            graphics.drawBorder(baseX, 29, baseY, 29, borderColor);
            if (this.client.mouseX >= baseX && this.client.mouseY >= baseY && this.client.mouseX <= baseX + 29 && this.client.mouseY <= baseY + 29 && this.client.clickState == 1) {
                this.selectedIndex = statIndex - 1;
                this.client.clickState = 0;
            }
            // Cells step 36 pixels; after the ninth cell statIndex is 9, so x returns to the left
            // column and y drops one row.
            baseX += 36;
            if (statIndex % 9 == 0) {
                baseX = this.originX + 45;
                baseY += 36;
            }
        }
        String confirmLabel;
        int confirmCenterX;
        int confirmColor;
        if (this.selectedIndex != -1) {
            confirmLabel = Calc.newBuilder("Confirm: ").append(this.client.statNames[this.selectedIndex]).toString();
            confirmColor = 7697781;
            int confirmStartX = Calc.subtractQuotient(graphics, 2, confirmLabel, 2, this.originX + 204);
            int confirmHalfWidth = graphics.measureText(2, confirmLabel) / 2;
            // The hit box runs from the label's start to its center plus half its width, and from
            // 40 to 55 pixels below baseY. baseY is the last row's top, unless the stat count is a
            // multiple of nine, when it has already moved one row further.
            if (this.client.mouseX >= confirmStartX && this.client.mouseY >= baseY + 40 && this.client.mouseX <= this.originX + 204 + confirmHalfWidth && this.client.mouseY <= baseY + 55) {
                confirmColor = 10066329;
                if (this.client.clickState == 1) {
                    if (this.selectedIndex != -1) {
                        this.client.packetStream.begin(199);
                        this.client.packetStream.writeByte(16);
                        this.client.packetStream.writeByte(this.selectedIndex);
                        this.client.packetStream.send();
                    }
                    this.client.clickState = 0;
                }
            }
            confirmCenterX = this.originX + 204;
            // The label baseline drops 53 pixels with a selection and 45 without.
            baseY += 53;
        } else {
            confirmLabel = "Confirm";
            confirmColor = 7697781;
            confirmCenterX = this.originX + 204;
            baseY += 45;
        }
        graphics.drawStringCentered(confirmCenterX, baseY, confirmLabel, confirmColor, 2, 0);
        int closeLeft = this.originX + 408 - 54;
        int closeTop = this.originY + 10;
        int cancelColor = 16777215;
        // The cancel hit box is 23 by 23 pixels with inclusive edges, starting 54 pixels in from
        // the right and 10 down.
        if (this.client.mouseX >= closeLeft && this.client.mouseY >= closeTop && this.client.mouseX <= closeLeft + 22 && this.client.mouseY <= closeTop + 22) {
            cancelColor = 0xff0000;
            if (this.client.clickState == 1) {
                // Cancel only sends the packet; open and selectedIndex stay as they are until
                // reset is called.
                this.client.packetStream.begin(199);
                this.client.packetStream.writeByte(17);
                this.client.packetStream.send();
                this.client.clickState = 0;
            }
        }
        Calc.drawStringOffset(closeTop, 11, 5, graphics, "x", Calc.subtractQuotientAdd(graphics, 1, "x", 2, 11, closeLeft), cancelColor, 7);
    }

    public void show() {
        this.open = true;
    }
}
