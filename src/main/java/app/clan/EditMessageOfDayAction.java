/*
 * Opens a one-line input dialog with id 27 that asks for the message of the day; nothing is sent
 * here.
 */
package app.clan;

public class EditMessageOfDayAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    this.panel.client.showDialog(new String[]{"Enter message of the day"}, 27, true);
  }

  public EditMessageOfDayAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
