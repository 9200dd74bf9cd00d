package app.clan;

public class ClearBusyAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Only clears the pending flag. Nothing is sent to the server.
    this.panel.invitePending = false;
  }

  public ClearBusyAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
