/*
 * Asks for confirmation before kicking the member this action was built for.
 */
package app.clan;

import app.util.Calc;

public class KickMemberAction extends ClanPanel.Action {
  public final ClanPanel panel;
  public final ClanData.MemberEntry member;

  @Override
  public void onClick() {
    // The name is saved on the client; the dialog with id 19 is handed only the question text, not
    // the name.
    this.panel.client.pendingKickName = this.member.name;
    String question = Calc.appendTwoStrings(Calc.newBuilder("Are you sure you want to kick member: "), this.member.name, " from clan?");
    this.panel.client.showDialog(new String[]{question}, 19, false);
  }

  public KickMemberAction(ClanPanel panel, ClanData.MemberEntry member) {
    super();
    this.panel = panel;
    this.member = member;
  }
}
