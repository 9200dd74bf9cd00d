package app.clan;

public class RefreshRosterAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Works as a toggle: clicking while the list is open closes it instead of reopening it.
    if(this.panel.listOpen) {
      ClanPanel.resetSelection(this.panel, this.panel.selectedIndex);
    } else {
      this.panel.listOpen = true;
      this.panel.selectedIndex = this.panel.colorList;
      // scrollOffset takes the option count, so it matches the options assigned next.
      this.panel.scrollOffset = this.panel.colorNames.length;
      this.panel.options = this.panel.colorNames;
    }

  }

  public RefreshRosterAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
