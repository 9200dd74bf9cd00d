package app.clan;

public class ClearBusyAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Only closes the panel. Nothing is sent to the server.
    this.panel.visible = false;
  }

  public ClearBusyAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
