/*
 * Shows the result of a finished deathmatch in a 468-by-228 panel, centered each frame. The panel
 * holds a victory or defeat banner, the local player's health, prayer and food, a two-row table
 * comparing both players' damage and casting figures, the elapsed time and a close button.
 * setFirstPlayerStats fills the local row and the outcome, setSecondPlayerStats fills the
 * opponent's row, and draw renders whatever the fields hold, with zero and "--" as defaults. A
 * click on the close button, handled inside draw, clears the names, the outcome, the table stats
 * and ready.
 */
package deathmatch.ui;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import engine.render.color.ColorUtil;

public class DeathmatchScoreboard {
    public final GameClient client;
    /**
     * draw never reads this flag; setReady sets it and the close click clears it.
     */
    public boolean ready;
    public boolean lost = false;
    public int dialogX;
    public int dialogY;
    public String firstPlayerName;
    public String secondPlayerName;
    public int health = 0;
    public int maxHealth = 0;
    public int prayer = 0;
    public int maxPrayer = 0;
    public int food = 0;
    public int meleeDamage = 0;
    public int rangedDamage = 0;
    public int magicDamage = 0;
    public int totalCasts = 0;
    public String castSpeed = "--";
    public int successfulCasts = 0;
    public int otherMeleeDamage = 0;
    public int otherRangedDamage = 0;
    public int otherMagicDamage = 0;
    public int otherTotalCasts = 0;
    public String otherCastSpeed = "--";
    public int otherSuccessfulCasts = 0;
    /**
     * No method here sets it, and the close click leaves it untouched, as it does health and
     * prayer.
     */
    public String timeElapsed = "--";

    public DeathmatchScoreboard(GameClient client) {
       this.client = client;
       // Only starting values, since draw recomputes the position from the current game size each
       // frame.
       this.dialogX = client.gameWidth / 2 - 468;
       this.dialogY = client.gameHeight / 2 - 228;
    }

    public void draw(Graphics gfx) {
       this.dialogX = (this.client.gameWidth - 468) / 2;
       this.dialogY = (this.client.gameHeight - 228) / 2;
       gfx.fillRectAlpha(this.dialogX, this.dialogY, 468, 228, ColorUtil.rgb(160, 160, 160), 128);
       // The title bar is 368 wide, leaving the right 100 pixels for the close button drawn at
       // dialogX + 368.
       gfx.fillRect(this.dialogX, this.dialogY, 368, 20, 0);
       gfx.drawString("Deathmatch Scoreboard", this.dialogX + 5, this.dialogY + 14, 16777215, 1);
       // Starting one pixel outside, with size 470 by 230, puts the border just around the 468 by
       // 228 panel.
       gfx.drawBoxEdge(this.dialogX - 1, 470, this.dialogY - 1, 230, 0);
       gfx.drawLineHoriz(this.dialogX, this.dialogY + 20, 468, 0);
       gfx.drawStringCentered(this.dialogX + 234, this.lost ? "DEFEAT" : "VICTORY", 16777215, 0, 7, this.dialogY + 42);
       // Won or lost, the line names the opponent, secondPlayerName.
       gfx.drawStringCentered(this.dialogX + 234, Calc.appendPair(Calc.builder("You've ").append(this.lost ? "@red@lost" : "@gre@won").append("@whi@ the Deathmatch against "), this.secondPlayerName, "!"), 16777215, 0, 1, this.dialogY + 57);
       gfx.drawLineHoriz(this.dialogX, this.dialogY + 61, 468, 0);
       // This is dialogY + 90, 20 pixels above the divider drawn at dialogY + 110.
       int statsY = this.dialogY + 110 - 20;
       gfx.drawStringAligned(this.dialogX + 156 - 5, statsY, Calc.builder("@whi@Health: @yel@").append(this.health).append("/").append(this.maxHealth).toString(), 1, 16776960, 0);
       gfx.drawStringAligned(this.dialogX + 234, statsY, Calc.builder("@whi@Prayer: @yel@").append(this.prayer).append("/").append(this.maxPrayer).toString(), 1, 16776960, 0);
       // The food entry's x depends on its own text width, so the same string is built twice, once
       // to measure and once to draw.
       gfx.drawStringAligned(gfx.textWidth(1, Calc.builder("@whi@Food Left: @yel@").append(this.food).toString()) + this.dialogX + 234 + 15, statsY, Calc.builder("@whi@Food Left: @yel@").append(this.food).toString(), 1, 16776960, 0);
       gfx.drawLineHoriz(this.dialogX + 5, this.dialogY + 110, 458, 0);
       int tableX = this.dialogX + 5;
       // The table is 458 wide and 43 high with a divider 21 pixels down, giving one row per
       // player.
       int tableY = this.dialogY + 145;
       gfx.drawBoxEdge(tableX, 458, tableY, 43, 0);
       gfx.drawLineHoriz(tableX, tableY + 21, 458, 0);
       // The local player's name goes on the first row in green; the opponent's follows on the
       // second row in red.
       String firstRow = Calc.drawStringNewBuilder(tableY, -5, gfx, "Name", tableX + 2, 16777215, 1).append("@gre@").append(this.firstPlayerName).toString();
       int nameX = tableX + 5;
       int nameY = tableY + 16;
       gfx.drawString(firstRow, nameX, nameY, 16777215, 1);
       // draws the second name row and returns the first stats column x
       int columnX = Calc.drawStringAndStep(nameY, 20, gfx, Calc.builder("@red@").append(this.secondPlayerName).toString(), nameX, 16777215, 1, tableX, 150);
       int headerY = tableY - 18;
       // Each header is passed with % between its two words and drawn 18 pixels above the table.
       gfx.drawMultiline("Melee%Damage", columnX, headerY, 100, 1, 16777215, true);
       // Values sit at tableY + 15 for the local player and 20 lower for the opponent, level with
       // the two name rows.
       int firstValueY = tableY + 15;
       gfx.drawStringAligned(columnX, firstValueY, Calc.builder("").append(this.meleeDamage).toString(), 1, 16776960, 0);
       int secondValueY = firstValueY + 20;
       gfx.drawStringAligned(columnX, secondValueY, Calc.builder("").append(this.otherMeleeDamage).toString(), 1, 16776960, 0);
       // Columns step by 55, 55, 50, 45 and 60, so the six columns sit 0, 55, 110, 160, 205 and
       // 265 pixels right of the first.
       columnX += 55;
       gfx.drawMultiline("Ranged%Damage", columnX, headerY, 100, 1, 16777215, true);
       gfx.drawStringAligned(columnX, firstValueY, Calc.builder("").append(this.rangedDamage).toString(), 1, 16776960, 0);
       gfx.drawStringAligned(columnX, secondValueY, Calc.builder("").append(this.otherRangedDamage).toString(), 1, 16776960, 0);
       columnX += 55;
       gfx.drawMultiline("Magic%Damage", columnX, headerY, 100, 1, 16777215, true);
       gfx.drawStringAligned(columnX, firstValueY, Calc.builder("").append(this.magicDamage).toString(), 1, 16776960, 0);
       gfx.drawStringAligned(columnX, secondValueY, Calc.builder("").append(this.otherMagicDamage).toString(), 1, 16776960, 0);
       columnX += 50;
       gfx.drawMultiline("Total%Casts", columnX, headerY, 100, 1, 16777215, true);
       gfx.drawStringAligned(columnX, firstValueY, Calc.builder("").append(this.totalCasts).toString(), 1, 16776960, 0);
       gfx.drawStringAligned(columnX, secondValueY, Calc.builder("").append(this.otherTotalCasts).toString(), 1, 16776960, 0);
       columnX += 45;
       gfx.drawMultiline("Cast%Speed", columnX, headerY, 100, 1, 16777215, true);
       // Cast speed is text, so it shows as "--" until a stats setter supplies a value.
       gfx.drawStringAligned(columnX, firstValueY, Calc.builder("").append(this.castSpeed).toString(), 1, 16776960, 0);
       gfx.drawStringAligned(columnX, secondValueY, Calc.builder("").append(this.otherCastSpeed).toString(), 1, 16776960, 0);
       columnX += 60;
       gfx.drawMultiline("Successful%Casts", columnX, headerY, 100, 1, 16777215, true);
       gfx.drawStringAligned(columnX, firstValueY, Calc.builder("").append(this.successfulCasts).toString(), 1, 16776960, 0);
       gfx.drawStringAligned(columnX, secondValueY, Calc.builder("").append(this.otherSuccessfulCasts).toString(), 1, 16776960, 0);
       // Right-aligned 5 pixels inside the panel's right edge; the width is measured in font 0,
       // the same font used to draw it.
       gfx.drawString(Calc.builder("Time Elapsed: ").append(this.timeElapsed).toString(), this.dialogX + 468 - gfx.textWidth(0, Calc.builder("Time Elapsed: ").append(this.timeElapsed).toString()) - 5, tableY + 58, 16777215, 0);
       int closeX = this.dialogX + 468 - 100;
       int closeY = this.dialogY;
       // Only the wording depends on ClientConfig.autoSave; the hit test is the same either way.
       String closeText = ClientConfig.autoSave ? "Tap to close" : "Click to close";
       int closeAlpha = 255;
       // close button: hovering dims it, clicking clears the results
       if (this.client.mouseX >= closeX && this.client.mouseY >= closeY && this.client.mouseX <= closeX + 100 && this.client.mouseY <= closeY + 20) {
          closeAlpha = 148;
          if (this.client.clickState == 1) {
             // health, maxHealth, prayer, maxPrayer and timeElapsed are not reset here; the next
             // setFirstPlayerStats overwrites all of them except timeElapsed.
             this.secondPlayerName = null;
             this.firstPlayerName = null;
             this.lost = false;
             this.food = 0;
             this.meleeDamage = 0;
             this.rangedDamage = 0;
             this.magicDamage = 0;
             this.totalCasts = 0;
             this.castSpeed = "--";
             this.successfulCasts = 0;
             this.otherMeleeDamage = 0;
             this.otherRangedDamage = 0;
             this.otherMagicDamage = 0;
             this.otherTotalCasts = 0;
             this.otherCastSpeed = "--";
             this.otherSuccessfulCasts = 0;
             this.ready = false;
             // Zeroing the click state consumes the click, so later checks for clickState == 1 in
             // the same frame see none.
             this.client.clickState = 0;
          }
       }

       // The button is painted after the hit test so the hover alpha applies in the same frame.
       gfx.fillRectAlpha(closeX, closeY, 100, 20, 13175581, closeAlpha);
       gfx.drawLineVert(closeX, closeY, 0, 20);
       Calc.drawStringOffset(closeY, 10, 5, gfx, closeText, Calc.subtractQuotientAdd(gfx, 1, closeText, 2, 50, closeX), 16777215, 1);
    }

    /**
     * Besides the local player's figures, this records the outcome, which picks the banner and the
     * won or lost wording.
     */
    public void setFirstPlayerStats(boolean lost, String name, int health, int maxHealth, int prayer, int maxPrayer, int food, int meleeDamage, int rangedDamage, int magicDamage, int totalCasts, String castSpeed, int successfulCasts) {
       this.lost = lost;
       this.firstPlayerName = name;
       this.health = health;
       this.maxHealth = maxHealth;
       this.prayer = prayer;
       this.maxPrayer = maxPrayer;
       this.food = food;
       this.meleeDamage = meleeDamage;
       this.rangedDamage = rangedDamage;
       this.magicDamage = magicDamage;
       this.totalCasts = totalCasts;
       this.castSpeed = castSpeed;
       this.successfulCasts = successfulCasts;
    }

    /**
     * Fills the second table row; the name is also the opponent named in the result line.
     */
    public void setSecondPlayerStats(String name, int meleeDamage, int rangedDamage, int magicDamage, int totalCasts, String castSpeed, int successfulCasts) {
       this.secondPlayerName = name;
       this.otherMeleeDamage = meleeDamage;
       this.otherRangedDamage = rangedDamage;
       this.otherMagicDamage = magicDamage;
       this.otherTotalCasts = totalCasts;
       this.otherCastSpeed = castSpeed;
       this.otherSuccessfulCasts = successfulCasts;
    }

    public void setReady(boolean ready) {
       this.ready = ready;
    }
 }
