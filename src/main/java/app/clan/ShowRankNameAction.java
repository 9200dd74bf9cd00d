package app.clan;

public class ShowRankNameAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // colorIndex must lie within colorNames, or this throws before any packet is started.
    String colorName = this.panel.colorNames[this.panel.colorIndex];
    this.panel.client.packetBuffer.newPacket(201);
    this.panel.client.packetBuffer.writeByte(13);
    this.panel.client.packetBuffer.writeString(colorName);
    this.panel.client.packetBuffer.send();
  }

  public ShowRankNameAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
