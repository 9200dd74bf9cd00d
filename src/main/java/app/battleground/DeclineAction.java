package app.battleground;

public class DeclineAction extends BattlegroundPanel.PanelAction {
  public final BattlegroundPanel panel;

  @Override
  public void run() {
    // Tells the server to leave, then hides the prompt.
    this.panel.client.sendCommand("leavebg");
    this.panel.visible = false;
    this.panel.visible = false;
  }

  public DeclineAction(final BattlegroundPanel panel) {
    super();
    this.panel = panel;
  }
}
