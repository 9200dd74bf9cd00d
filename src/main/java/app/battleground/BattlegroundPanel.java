/*
 * Draws a battleground join prompt with two buttons while state is 0, reading the mouse position
 * and click state from the shared client. Clicking a button runs its PanelAction, which sends a
 * command and sets state back to 1, so the prompt is no longer drawn. The panel is recentred
 * inside the game area on every draw.
 */
package app.battleground;

import app.util.Calc;
import client.GameClient;
import client.graphics.Graphics;
import engine.render.color.ColorUtil;

/**
 * Prompt offering to join the battlegrounds; it is drawn while state is 0.
 */
public class BattlegroundPanel {

  public final GameClient client;
  public boolean ready = false;

  public boolean visible;
  public int state = 1;

  public int panelY, panelX;

  public BattlegroundPanel(final GameClient client) {
    this.client = client;

    this.panelX = client.gameWidth / 2 - 289;
    this.panelY = client.gameHeight / 2 - 156;
  }

  // Draws a button, highlighting it under the mouse and running its action on click.
  public final void drawButton(Graphics g, int x, int y, int width, int height, int font, String label, PanelAction action) {
    int col = ColorUtil.rgb(220, 220, 220);

    // The bounds are inclusive on all four sides, so a button at x 10 with width 127 reacts for
    // mouseX 10 through 137.
    if (this.client.mouseX >= x && this.client.mouseY >= y && this.client.mouseX <= x + width && this.client.mouseY <= y + height) {
      col = 2504529;
      if (this.client.clickState == 1) {
        action.run();
        // Resetting clickState consumes the click, so the action runs once rather than again on
        // each frame the state would stay 1.
        this.client.clickState = 0;
      }
    }

    g.fillRectAlpha(x, y, width, height, col, 128);
    g.drawRect(x, width, y, height, 0);
    Calc.drawStringDivided(height, 2, y, 5, g, label, Calc.subtractQuotientAdd(g, font, label, 2, width / 2, x), 16777215, font);
  }

  public void drawPrompt(final Graphics g) {

    // Recomputed on each call, replacing the constructor's values: an 800 by 600 game gives panelX
    // (800 - 289) / 2 = 255 and panelY (600 - 156) / 2 = 222.
    this.panelX = (this.client.gameWidth - 289) / 2;
    this.panelY = (this.client.gameHeight - 156) / 2;
    if (this.state == 0) {
      g.fillRect(this.panelX, this.panelY + 20, 289, 20, 0xc0);
      g.fillRectAlpha(this.panelX, this.panelY + 20 + 20, 289, 80, ColorUtil.rgb(160, 160, 160), 128);
      g.drawRect(this.panelX, 289, this.panelY + 20, 100, 0);

      g.drawCentered(this.panelX + 144, "Battlegrounds is ready!", 16777215, -1, 1, this.panelY + 20 + 14);
      g.drawCentered(this.panelX + 144, "Would you like to join the battlegrounds?", 16777215, -1, 1, this.panelY + 20 + 40);

      this.drawButton(g, this.panelX + 10, this.panelY + 20 + 60, 127, 28, 1, "@gre@Accept", new JoinAction(this));
      this.drawButton(g, this.panelX + 127 + 20, this.panelY + 20 + 60, 127, 28, 1, "@red@Decline", new DeclineAction(this));
    }
  }

  public void setVisible(final boolean visible) {
    this.visible = visible;
  }

  public abstract static class PanelAction {
    public abstract void run();
  }


}
