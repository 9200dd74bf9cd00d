/*
 * Sends packet 201 with sub-code 8 and no payload; the panel's mode and visibility are left as
 * they are.
 */
package app.clan;

public class ClanRequestAction extends ClanPanel.Action {
  public final ClanPanel panel;

  @Override
  public void onClick() {
    this.panel.client.packetStream.newPacket(201);
    this.panel.client.packetStream.writeByte(8);
    this.panel.client.packetStream.send();
  }

  public ClanRequestAction(final ClanPanel panel) {
    super();
    this.panel = panel;
  }
}
