/*
 * Moves keyboard focus to the note input; nothing else changes and nothing is sent.
 */
package app.clan;

public class SelectThirdRankAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    this.panel.widgets.focusedControl = this.panel.noteInput;
  }

  public SelectThirdRankAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
