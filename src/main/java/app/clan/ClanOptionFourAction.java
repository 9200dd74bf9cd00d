package app.clan;

public class ClanOptionFourAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Sub-code 4 has no payload. Afterwards the panel returns to mode 1 and is
    // closed.
    this.panel.client.packetStream.newPacket(201);
    this.panel.client.packetStream.writeByte(4);
    this.panel.client.packetStream.send();
    this.panel.panelMode = 1;
    this.panel.visible = false;
  }

  public ClanOptionFourAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
