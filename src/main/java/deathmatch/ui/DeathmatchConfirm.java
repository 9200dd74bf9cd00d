/*
 * Draws a 489-by-150 confirmation dialog, centered in the game area, that lists the agreed
 * deathmatch options and the match type, and turns clicks on its two buttons into packets. The
 * setters feed in the opponent name, the option flags and the other player's acceptance. draw runs
 * each frame: it reads that state, tests the client's mouse position and click state against both
 * buttons, and sets accepted when the player accepts. reset clears this state for the next match.
 */
package deathmatch.ui;

import app.util.Calc;
import client.GameClient;
import client.graphics.Graphics;
import engine.render.color.ColorUtil;

public class DeathmatchConfirm {
    public final GameClient client;
    public boolean visible;
    public int dialogX;
    public int dialogY;
    public boolean accepted;
    public boolean otherAccepted;
    public String opponentName;
    /**
     * One flag per label, matched by index. A set flag renders its label with cannot and a clear
     * one with may, while index 7 picks the match-type line instead.
     */
    public boolean[] optionStates;
    public String[] optionLabels;

    public DeathmatchConfirm(GameClient client) {
       // The label array is built first so the flag array takes its length, eight; each # is later
       // replaced by the may or cannot verb.
       this.optionStates = new boolean[(this.optionLabels = new String[]{"Ranged # be used", "Prayer # be used", "Magic # be used", "Potions # be used", "Food # be used", "Member Items # be used", "Custom Items # be used", "#"}).length];
       this.client = client;
       // Only a starting value: draw recomputes both coordinates every frame, so the dialog stays
       // centered if the game area changes size.
       this.dialogX = client.gameWidth / 2 - 489;
       this.dialogY = client.gameHeight / 2 - 150;
    }

    public void draw(Graphics gfx) {
       this.dialogX = (this.client.gameWidth - 489) / 2;
       this.dialogY = (this.client.gameHeight - 150) / 2;
       gfx.fillRectAlpha(this.dialogX, this.dialogY, 489, 150, ColorUtil.rgb(160, 160, 160), 128);
       gfx.fillRect(this.dialogX, this.dialogY, 489, 20, 0);
       gfx.drawStringCentered(this.dialogX + 244, Calc.builder("Please confirm your deathmatch with @yel@").append(this.opponentName).toString(), 16777215, 0, 1, this.dialogY + 14);
       gfx.drawLineHoriz(this.dialogX, this.dialogY + 20, 489, 0);
       // Rows start 38 pixels below the top and step by 12, so with eight flags the left column
       // holds indices 0 to 3 at offsets 38, 50, 62 and 74.
       int rowY = this.dialogY + 38;
       int index;
       String verb;
       // first half of the options in the left column
       for(index = 0; index < this.optionStates.length / 2; ++index) {
          verb = this.optionStates[index] ? "@red@cannot" : "@gre@may";
          String line = this.optionLabels[index].replaceAll("#", verb);
          // The left column is centered 85 pixels left of the dialog's middle, and the text color
          // is picked by the same flag as the verb.
          gfx.drawStringCentered(this.dialogX + 244 - 85, line, this.optionStates[index] ? 16711680 : '\uff00', 0, 1, rowY);
          rowY += 12;
       }

       // The right column restarts at the same top row so its rows line up with the left ones.
       rowY = this.dialogY + 38;

       // second half in the right column; option 7 is the deathmatch type
       for(index = this.optionStates.length / 2; index < this.optionStates.length; ++index) {
          verb = this.optionStates[index] ? "@red@cannot" : "@gre@may";
          String line;
          int lineX;
          int lineColor;
          int lineY;
          // Index 7 is drawn centered below both columns at offset 102; rowY still advances but is
          // not read again.
          if (index == 7) {
             line = this.optionStates[7] ? "@yel@Type: @whi@Risk-Free Deathmatch!" : "@yel@Type: @whi@Deathmatch!";
             lineX = this.dialogX + 244;
             lineColor = 0;
             lineY = this.dialogY + 102;
          } else {
             line = this.optionLabels[index].replaceAll("#", verb);
             lineX = this.dialogX + 244 + 85;
             lineColor = this.optionStates[index] ? 16711680 : '\uff00';
             lineY = rowY;
          }

          gfx.drawStringCentered(lineX, line, lineColor, 0, 1, lineY);
          rowY += 12;
       }

       gfx.drawStringCentered(this.dialogX + 244, "If you are sure click 'Accept' to begin the deathmatch", 16777215, 0, 1, this.dialogY + 115);
       String message;
       int textX;
       int textY;
       if (!this.accepted) {
          // Sprites 23 and 24 and both click tests exist only until this side accepts; after that
          // only the waiting text is drawn.
          gfx.drawSprite(gfx.getUiSprite(23), this.dialogX + 93, this.dialogY + 124);
          gfx.drawSprite(gfx.getUiSprite(24), this.dialogX + 325, this.dialogY + 124);
          // The accept region is 92 < x < 163 and 124 < y < 146 past the dialog corner, all bounds
          // exclusive; accepted is set before packet 66 with 3 is sent.
          if (this.client.mouseX > this.dialogX + 92 && this.client.mouseX < this.dialogX + 163 && this.client.mouseY > this.dialogY + 124 && this.client.mouseY < this.dialogY + 146 && this.client.clickState == 1) {
             this.accepted = true;
             this.client.packetStream.newPacket(66);
             this.client.packetStream.putByte(3);
             this.client.packetStream.sendPacket();
          }

          // The second button sends packet 66 with 4 and leaves every local flag unchanged.
          if (this.client.mouseX > this.dialogX + 325 && this.client.mouseX < this.dialogX + 395 && this.client.mouseY > this.dialogY + 124 && this.client.mouseY < this.dialogY + 146 && this.client.clickState == 1) {
             this.client.packetStream.newPacket(66);
             this.client.packetStream.putByte(4);
             this.client.packetStream.sendPacket();
          }

          // While this side is undecided, no status line is drawn unless the other player has
          // accepted.
          if (!this.otherAccepted) {
             return;
          }

          message = "Other player has accepted";
          textX = this.dialogX + 244;
          textY = this.dialogY + 138;
       } else {
          // Once this side has accepted, the waiting text is shown whatever otherAccepted holds.
          message = "Waiting for other player...";
          textX = this.dialogX + 244;
          textY = this.dialogY + 138;
       }

       gfx.drawStringCentered(textX, message, 16776960, 0, 1, textY);
    }

    public void reset() {
       // A new all-false array sized to the labels; the name and both acceptance flags are
       // cleared, while visible and the dialog position are left as they are.
       this.optionStates = new boolean[this.optionLabels.length];
       this.opponentName = null;
       this.otherAccepted = false;
       this.accepted = false;
    }

    public void setOpponentName(String opponentName) {
       this.opponentName = opponentName;
    }

    public void setOtherAccepted(boolean otherAccepted) {
       this.otherAccepted = otherAccepted;
    }

    /**
     * Stores the caller's array as given; draw indexes the labels by its indices and reads index
     * 7, so it needs the labels' length of eight.
     */
    public void setOptionStates(boolean[] optionStates) {
       this.optionStates = optionStates;
    }

    /**
     * draw never reads this flag, so callers decide whether to draw the dialog.
     */
    public void setVisible(boolean visible) {
       this.visible = visible;
    }
 }
