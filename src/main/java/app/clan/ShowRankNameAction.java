/*
 * Sends the color name found at colorIndex under sub-code 13.
 */
package app.clan;

public class ShowRankNameAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    // colorIndex must lie within colorNames, or the lookup throws ArrayIndexOutOfBoundsException
    // before any packet is started.
    String colorName = this.panel.colorNames[this.panel.colorIndex];
    this.panel.client.packetStream.newPacket(201);
    this.panel.client.packetStream.writeByte(13);
    this.panel.client.packetStream.writeString(colorName);
    this.panel.client.packetStream.send();
  }

  public ShowRankNameAction(ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
