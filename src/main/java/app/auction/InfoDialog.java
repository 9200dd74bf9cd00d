/*
 * Shows a scrollable text panel for one buy or sell entry. requestItemInfo takes the title from
 * the client's sellEntries or buyEntries list, empties the message and list box, and sends opcode
 * 199 with subtype 10, the slot byte and a sell flag. draw runs each frame: it re-centers the
 * panel, feeds the list widget its input and draws the title, the message and a close button.
 * setVisible always raises a scroll request, which draw consumes.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.net.PacketBuffer;
import engine.render.color.ColorUtil;

public class InfoDialog {

    public final WidgetManager widgets;
    public final GameClient client;
    public String message;
    public boolean visible;
    public int top;
    public int scrollId;
    public boolean closing;
    public boolean scrollRequested;
    public int left;
    public String title;

    public InfoDialog(GameClient client) {

        this.message = null;
        this.scrollId = 1;
        this.closing = false;
        this.scrollRequested = false;
        this.title = null;
        this.client = client;
        // These first coordinates only place the list box; draw recomputes left and top each frame
        // and resizes the box to 232 high.
        this.left = client.gameWidth / 2 - 408;
        this.top = client.gameHeight / 2 - 252;
        this.widgets = new WidgetManager(client.graphics, 5);
        this.scrollId = this.widgets.addListBox(this.left, this.top + 20, 408, 236, 1000, 1, true);
    }

    public void draw(Graphics graphics) {
        // Centers the 408 by 252 panel; a game size of 800 by 600 gives left 196 and top 174.
        this.left = (this.client.gameWidth - 408) / 2;
        this.top = (this.client.gameHeight - 252) / 2;
        this.widgets.setBounds(this.scrollId, this.left, this.top + 20, 408, 232);
        // The list is updated and given this frame's mouse input before anything is drawn, paired
        // with the flush at the end of draw.
        this.widgets.beginList(this.scrollId);
        this.widgets.updateList(this.scrollId);
        this.widgets.handleInput(this.client.mouseX, this.client.mouseY, this.client.mouseWheel, this.client.mouseButtonDown);
        graphics.fillRect(this.left, this.top, 408, 252, ColorUtil.rgb(160, 160, 160), 128);
        graphics.fillRect(this.left, this.top, 308, 20, 192);
        // title is drawn in the header bar and message inside the scroll panel.
        graphics.drawString(this.title, this.left + 5, this.top + 14, 16777215, 1);
        graphics.drawBorder(this.left - 1, 410, this.top - 1, 254, 0);
        graphics.drawHorizontalLine(this.left, this.top + 20, 408, 0);
        graphics.drawListText(this.widgets, this.scrollId, this.message, 790, 1, "@whi@");
        // The jump to 16 above the scroll limit happens only while the panel is visible. If it
        // is hidden, the request stays set until it is next shown.
        if (this.scrollRequested && this.visible) {
            this.widgets.setScrollPosition(this.scrollId, this.widgets.scrollLimit[this.scrollId] - 16);
            this.scrollRequested = false;
        }

        int closeX = this.left + 408 - 100;
        int closeY = this.top;
        String closeLabel;
        if (ClientConfig.autoSave) {
            closeLabel = "Tap to close";
        } else {
            closeLabel = "Click to close";
        }

        int closeColor;
        // The hit box is inclusive on all sides, so the close button reacts over 101 by 21 pixels.
        if (this.client.mouseX >= closeX && this.client.mouseY >= closeY && this.client.mouseX <= closeX + 100 && this.client.mouseY <= closeY + 20) {
            if (this.client.clickState == 1) {
                // The close click hides the panel and raises a scroll request.
                this.setVisible(false);
                // Clearing clickState consumes the click so nothing else handling input this frame
                // sees it.
                this.client.clickState = 0;
            }

            closeColor = 8323072;
        } else {
            closeColor = 13175581;
        }

        graphics.fillRect(closeX, closeY, 100, 20, closeColor, 192);
        graphics.drawVerticalLine(closeX, closeY, 0, 20);
        Calc.drawStringOffset(closeY, 10, 5, graphics, closeLabel, Calc.subtractQuotientAdd(graphics, 1, closeLabel, 2, 50, closeX), 16777215, 1);
        this.widgets.flush();
    }

    /**
     * A slot of -1 does nothing. sell picks sellEntries, otherwise buyEntries. If the entry's text
     * is null, nothing is cleared or sent.
     */
    public void requestItemInfo(int slot, boolean sell) {
        if (slot != -1) {
            if (sell) {
                this.title = this.client.sellEntries.get(slot).text;
            } else {
                this.title = this.client.buyEntries.get(slot).text;
            }

            if (this.title != null) {
                // The body stays empty until the server's answer (packet 36) fills it.
                this.message = "";
                this.widgets.clearList(this.scrollId);
                this.client.packetStream.begin(199);
                this.client.packetStream.writeByte(10);

                PacketBuffer writer = this.client.packetStream;
                // The slot is written as one raw byte, so only its low 8 bits reach the server;
                // slot 300 would go out as 44.
                writer.buffer[writer.position++] = (byte) slot;
                writer.writeByte(sell ? 1 : 0);
                this.client.packetStream.send();
            }
        }
    }

    public void setVisible(boolean visible) {
        // Any call, even with the value already set, raises scrollRequested.
        this.visible = visible;
        this.scrollRequested = true;
    }
}
