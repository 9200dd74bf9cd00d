/*
 * Moves keyboard focus to the clan tag input; nothing else changes and nothing is sent.
 */
package app.clan;

public class SelectSecondRankAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    this.panel.widgets.focusedControl = this.panel.clanTagInput;
  }

  public SelectSecondRankAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
