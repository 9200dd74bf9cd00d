package app.clan;

public class RefreshRankListAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Works as a toggle: clicking while the list is open closes it instead of reopening it.
    if(this.panel.listOpen) {
      ClanPanel.resetSelection(this.panel, this.panel.openList);
    } else {
      this.panel.listOpen = true;
      this.panel.openList = this.panel.rankList;
      // Options are the rank names, and optionCount is sized to that array.
      this.panel.optionCount = this.panel.client.clanData.rankNames.length;
      this.panel.options = this.panel.client.clanData.rankNames;
    }

  }

  public RefreshRankListAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
