/*
 * Decline button action: sends the leavebg command and sets the panel's state to 1, which stops
 * drawPrompt from drawing the prompt.
 */
package app.battleground;

public class DeclineAction extends BattlegroundPanel.PanelAction {
  public final BattlegroundPanel panel;

  @Override
  public void run() {
    this.panel.client.sendCommand("leavebg");
    this.panel.state = 1;
  }

  public DeclineAction(final BattlegroundPanel panel) {
    super();
    this.panel = panel;
  }
}
