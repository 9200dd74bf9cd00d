/*
 * Draws a timed prompt for one item with Greed and Pass buttons, and sends the chosen option to
 * the server. start stores the item definition id, the amount and the duration, records the start
 * time and sets active; reset puts those numbers back to -1 and clears active. drawPanel rebuilds
 * the whole panel from these fields on each call: the item icon and name, both buttons and a
 * countdown bar. A click on either button goes through drawButton to sendChoice, which writes one
 * packet on the client's packet stream.
 */
package app.ui.choice;

import app.util.Calc;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.engine.image.Sprite;
import client.graphics.Graphics;
import client.net.PacketBuffer;
import engine.render.color.ColorUtil;

public class ChoiceDialog {
   public final GameClient client;
   public int defId;
   public int amount;
   public long startTime;
   public int duration;
   public boolean active;
   public int panelX;
   public int panelY;
   
   public ChoiceDialog(GameClient client) {
      this.client = client;
      this.panelX = client.gameWidth / 2 - 241;
      this.panelY = client.gameHeight / 2 - 65;
   }
   
   /**
    * The hit test includes the right and bottom edges. A pending click (clickState 1) runs the
    * action and is reset to 0, so a button drawn later in the same frame cannot fire on the same
    * click. A hovered button is filled at alpha 128, any other at 192.
    */
   public final void drawButton(Graphics g, int x, int y, int w, int h, String label, int outerColor, ButtonAction action) {
      boolean hovered = false;
      
      if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h) {
         hovered = true;
         if (client.clickState == 1) {
            action.execute();
            client.clickState = 0;
         }
      }
      
      int opacity = hovered ? 128 : 192;
      g.fillRectAlpha(x, y, w, h, outerColor, opacity);
      g.drawBox(x, w, y, h, 0x242424);
      Calc.drawStringDivided(h, 2, y, 5, g, label, Calc.subtractQuotientAdd(g, 1, label, 2, w / 2, x), 0xFFFFFF, 1);
   }
   
   public void drawPanel(Graphics g) {
      // The centre is worked out again on each draw, so the panel follows changes to the game
      // size; the box itself starts 70 pixels below panelY.
      this.panelX = (client.gameWidth - 241) / 2;
      this.panelY = (client.gameHeight - 65) / 2;
      int x = this.panelX;
      int y = this.panelY + 70;
     
      g.fillRect(x, y, 241, 65, 0x131311);
      g.drawBox(x, 241, y, 65, 0x421C5F);
      
      Item item = ItemDefinitions.get(this.defId);
      if (item != null) {
         Sprite icon = g.getItemSprite(this.defId);
         g.drawSprite(icon, x + 10, y + 10, 48, 32, item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
         // A positive unnotedId adds a second, smaller icon (29x19) drawn inside the first one.
         if (item.unnotedId > 0) {
            Item sub = ItemDefinitions.get(item.unnotedId);
            Sprite subIcon = g.getItemSprite(item.unnotedId);
            g.drawSprite(subIcon, x + 10 + 7, y + 10 + 8, 29, 19, sub.spriteMask, 0, sub.spriteMask2, 255, false, 0, 1);
         }
         
         if (item.members) {
            g.drawString(Calc.appendLong(this.amount, Calc.newBuilder("@yel@")), x + 10 + 1, y + 10 + 10, 0, 1);
         }
         
         g.drawBox(x + 10, 49, y + 10, 33, 0x421C5F);
         g.fillRectAlpha(x + 70, y + 10, 100, 33, 0x282828, 192);
         
         g.drawWrappedString(item.name, x + 70 + 3, y + 10 + 13, 94, 1, 0xFFFFFF, true, false);
         g.drawBox(x + 70, 100, y + 10, 33, 0);
         
         this.drawButton(g, x + 180, y + 8, 50, 15, "Greed!", 0xff0000, new ButtonAction() {
            @Override
            public void execute() {
               ChoiceDialog.sendChoice(ChoiceDialog.this, 0);
            }
         });
         
         // Pass button
         this.drawButton(g, x + 180, y + 10 + 15 + 4, 50, 15, "Pass!", 0xCCCCCC, new ButtonAction() {
            @Override
            public void execute() {
               ChoiceDialog.sendChoice(ChoiceDialog.this, 1);
            }
         });
         
         // Progress bar
         float progress = (float)(ColorUtil.currentTime() - this.startTime) / this.duration;
         if (progress <= 0.0F) progress = 0.0F;
         
         float barMax = 218.0F;
         float barWidth = barMax - barMax * progress;
         
         x = this.panelX + 10;
         y = this.panelY + 70 + 49;
         
         g.drawBox(x, (int) barMax + 2, y, 12, 0x444444);
         g.fillRectAlpha(x + 1, y + 1, (int) barMax, 10, 0, 128);
         
         // Keeps the width within 0..218; once the elapsed time passes the duration, barWidth goes
         // negative and the filled part is 0.
         int finalWidth = barWidth > barMax ? (int) barMax : (barWidth < 0.0F ? 0 : (int) barWidth);
         g.fillRectAlpha(x + 1, y + 1, finalWidth, 10, 0x7E7B1D, 255);
      }
   }
   
   public void reset() {
      this.defId = -1;
      this.amount = -1;
      this.duration = -1;
      this.startTime = -1L;
      this.active = false;
   }
   
   public void start(int defId, int amount, int duration) {
      this.defId = defId;
      this.amount = amount;
      this.duration = duration;
      this.startTime = ColorUtil.currentTime();
      this.active = true;
   }
   
   // Sends the selected option (0 = greed, 1 = pass) to the server
   public static void sendChoice(ChoiceDialog self, int choice) {
      // The body is the byte 7 followed by the choice byte, which is written straight into the
      // buffer at its current position.
      self.client.packetStream.newPacket(204);
      self.client.packetStream.putByte(7);
      PacketBuffer buf = self.client.packetStream;
      buf.buffer[buf.position++] = (byte) choice;
      self.client.packetStream.finishPacket();
   }
   
   /**
    * The callback that drawButton runs when a click lands inside the button's bounds.
    */
   public abstract static class ButtonAction {
      public abstract void execute();
   }
}
