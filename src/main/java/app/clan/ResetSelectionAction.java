package app.clan;

public class ResetSelectionAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Clears the row and the input focus before resetting the selection, and also closes the
    // panel.
    panel.selectedRow = -1;
    panel.widgets.focusedControl = -1;
    this.panel.widgets.resetScroll(this.panel.noteInput);
    ClanPanel.resetSelection(panel, panel.openList);
    this.panel.visible = false;
  }

  public ResetSelectionAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
