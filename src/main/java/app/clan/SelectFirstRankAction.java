/*
 * Moves keyboard focus to the clan name input; nothing else changes and nothing is sent.
 */
package app.clan;

public class SelectFirstRankAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    this.panel.widgets.focusedControl = this.panel.clanNameInput;
  }

  public SelectFirstRankAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
