/*
 * Sends sub-code 11 carrying the note field's text followed by this entry's member name; the note
 * field is left as it is.
 */
package app.clan;

public class ShowMemberNameAction extends ClanPanel.Action {
  public final ClanPanel panel;
  public final ClanData.MemberEntry member;

  @Override
  public void onClick() {
    String memberName = this.member.name;
    this.panel.client.packetStream.newPacket(201);
    this.panel.client.packetStream.writeByte(11);
    // The note text is written before the name, so the two strings always go out in that order.
    this.panel.client.packetStream.writeString(this.panel.widgets.getText(this.panel.noteInput));
    this.panel.client.packetStream.writeString(memberName);
    this.panel.client.packetStream.send();
  }

  public ShowMemberNameAction(ClanPanel panel, ClanData.MemberEntry member) {
    super();
    this.panel = panel;
    this.member = member;
  }
}
