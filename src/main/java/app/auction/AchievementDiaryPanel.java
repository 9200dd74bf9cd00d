/*
 * Shows a fixed-size achievement diary window and sends a diary option to the server. draw() runs
 * once per frame: it centres the 408x252 panel, updates the list widget's bounds and mouse state,
 * then draws the background sprite, the category title, the wrapped text and a close "x". The
 * close "x" only hides the panel locally. sendOption writes a small packet on the client's shared
 * packet stream and resets the list's scroll first.
 */
package app.auction;

import app.util.Calc;
import client.GameClient;
import client.engine.image.Sprite;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.net.PacketBuffer;

public class AchievementDiaryPanel {
    public final GameClient client;
    public final WidgetManager surface;
    public String text;
    public String category;
    public int listId;
    public int panelX;
    public int panelY;
    public Sprite sprite;
    public boolean enabled;
    public boolean visible;

    public AchievementDiaryPanel(GameClient gameClient) {
        this.text = null;
        this.category = null;
        this.listId = 1;
        this.enabled = false;
        this.client = gameClient;
        // The constructor places the panel at half the screen size minus the panel size; draw()
        // replaces both values every frame with the centred position.
        this.panelX = gameClient.gameWidth / 2 - 408;
        this.panelY = gameClient.gameHeight / 2 - 252;
        this.surface = new WidgetManager(gameClient.graphics, 5);
        // The starting listId of 1 is overwritten here by the id that the widget manager returns.
        this.listId = this.surface.addListBox(this.panelX, this.panelY + 20, 408, 236, 1000, 1, true);
        this.sprite = gameClient.graphics.getSprite("interfaces", 37);
    }

    public void draw(Graphics graphics) {
        // The panel is recentred every frame, so a resized game window moves it too. For example,
        // a width of 512 gives panelX = (512 - 408) / 2 = 52.
        this.panelX = (this.client.gameWidth - 408) / 2;
        this.panelY = (this.client.gameHeight - 252) / 2;
        // The list sits 30 px below the panel's top edge, under the title. Its bounds are
        // reapplied after each recentre, so clicks line up with what is drawn.
        this.surface.setBounds(this.listId, this.panelX, this.panelY + 30, 395, 192);
        this.surface.beginList(this.listId);
        this.surface.updateList(this.listId);
        this.surface.handleMouse(this.client.mouseX, this.client.mouseY, this.client.mouseButtonDown, this.client.lastMouseButtonDown);
        graphics.drawSpriteTinted(this.sprite, this.panelX, this.panelY, 408, 252, 0, 0, 0, 255, false, 0, 1);
        graphics.drawString(Calc.newBuilder("Achievement Diary - ").append(this.category).toString(), this.panelX + 34, this.panelY + 23, 16711680, 1);
        graphics.drawListText(this.surface, this.listId, this.text, 790, 1, "@whi@");
        // The close box is 22x22 and ends 32 px before the right edge: panelX + 354 to panelX +
        // 376.
        int x = this.panelX + 408 - 22 - 32;
        int y = this.panelY + 10;
        int color = 16777215;
        if (this.client.mouseX >= x && this.client.mouseY >= y && this.client.mouseX <= x + 22 && this.client.mouseY <= y + 22) {
            color = 16711680;
            // Setting clickState to 0 consumes the click, so widgets drawn later in the same frame
            // do not react to it.
            if (this.client.clickState == 1) {
                this.visible = false;
                this.client.clickState = 0;
            }
        }
        Calc.drawStringOffset(y, 11, 5, graphics, "x", Calc.subtractQuotientAdd(graphics, 1, "x", 2, 11, x), color, 7);
        this.surface.drawPanel();
    }

    /**
     * An option of -1 means nothing is chosen, and then neither the scroll nor the network is
     * touched.
     */
    public void sendOption(int option) {
        if (option == -1) {
            return;
        }
        this.surface.resetScroll(this.listId);
        this.client.packetStream.newPacket(199);
        this.client.packetStream.putByte(15);
        PacketBuffer packetBuffer = this.client.packetStream;
        // The option is written as a single byte straight into the buffer, and position is
        // advanced by hand. Values above 127 arrive as negative bytes.
        packetBuffer.buffer[packetBuffer.position++] = (byte)option;
        this.client.packetStream.sendPacket();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
