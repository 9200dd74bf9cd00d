/*
 * Clears the member selection, input focus and note scroll, then resets the open list through
 * ClanPanel.resetSelection.
 */
package app.clan;

public class ResetSelectionAction2 extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Same reset as ResetSelectionAction, except the panel stays open.
    panel.selectedRow = -1;
    panel.widgets.focusedControl = -1;
    this.panel.widgets.resetScroll(this.panel.noteInput);
    // Runs after the fields are cleared, on whichever list openList holds at that moment.
    ClanPanel.resetSelection(panel, panel.openList);
  }

  public ResetSelectionAction2(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
