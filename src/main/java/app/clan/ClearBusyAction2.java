package app.clan;

public class ClearBusyAction2 extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Only closes the panel. Nothing is sent to the server.
    this.panel.visible = false;
  }

  public ClearBusyAction2(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
