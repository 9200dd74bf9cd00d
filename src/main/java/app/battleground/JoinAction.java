/*
 * Accept button action: sends the joinbg command, then the choice "t", and sets state to 1 so the
 * prompt is no longer drawn.
 */
package app.battleground;

public class JoinAction extends BattlegroundPanel.PanelAction {
  public final BattlegroundPanel panel;

  @Override
  public void run() {
    this.panel.client.sendCommand("joinbg");
    this.panel.client.sendChoice("t");
    this.panel.state = 1;
  }

  public JoinAction(final BattlegroundPanel panel) {
    super();
    this.panel = panel;
  }
}
