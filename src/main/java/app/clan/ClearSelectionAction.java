package app.clan;

public class ClearSelectionAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Both fields are read before sending because they are emptied afterwards. The name is written
    // before the tag under sub-code 0.
    String clanName = this.panel.widgets.getText(this.panel.clanNameInput);
    String clanTag = this.panel.widgets.getText(this.panel.clanTagInput);
    this.panel.client.packetBuffer.newPacket(201);
    this.panel.client.packetBuffer.writeByte(0);
    this.panel.client.packetBuffer.writeString(clanName);
    this.panel.client.packetBuffer.writeString(clanTag);
    this.panel.client.packetBuffer.send();
    this.panel.invitePending = false;
    // Clears the fields and the focus so the same text is not sent again.
    this.panel.widgets.inputTexts[this.panel.clanNameInput] = "";
    this.panel.widgets.inputTexts[this.panel.clanTagInput] = "";
    this.panel.widgets.focusedInput = -1;
  }

  public ClearSelectionAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
