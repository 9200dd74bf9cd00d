package app.clan;

public class ClanOptionThreeAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // Sub-code 3 has no payload. Afterwards the panel returns to mode 1 and is
    // closed.
    this.panel.client.packetStream.newPacket(201);
    this.panel.client.packetStream.writeByte(3);
    this.panel.client.packetStream.send();
    this.panel.panelMode = 1;
    this.panel.visible = false;
  }

  public ClanOptionThreeAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
