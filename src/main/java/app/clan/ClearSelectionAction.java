/*
 * Sends the texts of the clan name and tag fields under sub-code 0, then closes the panel.
 */
package app.clan;

public class ClearSelectionAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    String clanName = this.panel.widgets.getText(this.panel.clanNameInput);
    String clanTag = this.panel.widgets.getText(this.panel.clanTagInput);
    this.panel.client.packetStream.newPacket(201);
    this.panel.client.packetStream.writeByte(0);
    this.panel.client.packetStream.writeString(clanName);
    this.panel.client.packetStream.writeString(clanTag);
    this.panel.client.packetStream.send();
    this.panel.visible = false;
    // The fields are emptied and focus is dropped only after their texts are written, so the
    // packet carries what was typed.
    this.panel.widgets.controlText[this.panel.clanNameInput] = "";
    this.panel.widgets.controlText[this.panel.clanTagInput] = "";
    this.panel.widgets.focusedControl = -1;
  }

  public ClearSelectionAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
