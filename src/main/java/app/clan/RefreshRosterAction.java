package app.clan;

public class RefreshRosterAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Works as a toggle: clicking while the list is open closes it instead of reopening it.
    if(this.panel.listOpen) {
      ClanPanel.resetSelection(this.panel, this.panel.openList);
    } else {
      this.panel.listOpen = true;
      this.panel.openList = this.panel.colorList;
      // optionCount takes the option count, so it matches the options assigned next.
      this.panel.optionCount = this.panel.colorNames.length;
      this.panel.options = this.panel.colorNames;
    }

  }

  public RefreshRosterAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
