package app.clan;

public class RefreshRankListAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Works as a toggle: clicking while the list is open closes it instead of reopening it.
    if(this.panel.listOpen) {
      ClanPanel.resetSelection(this.panel, this.panel.selectedIndex);
    } else {
      this.panel.listOpen = true;
      this.panel.selectedIndex = this.panel.rankList;
      // Options come from the friend list names, and scrollOffset is sized to that array.
      this.panel.scrollOffset = this.panel.client.friendList.names.length;
      this.panel.options = this.panel.client.friendList.names;
    }

  }

  public RefreshRankListAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
