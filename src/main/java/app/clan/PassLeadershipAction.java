package app.clan;

import app.util.Calc;
import client.net.PacketBuffer;

public class PassLeadershipAction extends ClanPanel.Action {
  public final ClanPanel panel;
  public final ClanData.MemberEntry member;

  @Override
  public void onClick() {
    int rank = this.panel.selectedRank;
    // Rank 1 hands over leadership, which is confirmed first
    if(rank == 1) {
      this.panel.client.pendingLeaderName = this.member.name;
      String question = Calc.appendTwoStrings(Calc.newBuilder("Are you sure you want to pass your leadership to: "), this.member.name, "?");
      this.panel.client.showDialog(new String[]{question}, 20, false);
    } else {
      // Any rank other than 1 is sent at once under sub-code 12: the name first, then the
      // rank.
      String memberName = this.member.name;
      this.panel.client.packetStream.newPacket(201);
      this.panel.client.packetStream.writeByte(12);
      this.panel.client.packetStream.writeString(memberName);
      PacketBuffer packet = this.panel.client.packetStream;
      // Writes the rank straight into the buffer and advances the position. Only the low 8 bits
      // are kept, so 300 would be sent as 44.
      packet.buffer[packet.position++] = (byte)rank;
      this.panel.client.packetStream.send();
    }

  }

  public PassLeadershipAction(ClanPanel panel, ClanData.MemberEntry member) {
    super();
    this.panel = panel;
    this.member = member;
  }
}
