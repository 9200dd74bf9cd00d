/*
 * Holds the client-side clan state (name, tag, message of the day, rank, requirements and member
 * roster) together with the ClanPanel it creates for display. The setters store values as given.
 * openCreateScreen and openClanView show the panel in a given mode, gated by joined, and
 * openClanView also sends packet 201 with sub-code 9.
 */
package app.clan;

import client.GameClient;
import java.util.ArrayList;

public final class ClanData {
  public final ClanPanel panel;
  public String clanTag;
  public String clanName;
  public String lastWinner;

  public boolean joined;
  public final ArrayList<MemberEntry> members;
  /**
   * Nine entries; RefreshRankListAction offers this whole array as the options of the rank list.
   */
  public final String[] rankNames = new String[] {
    "None",
    "Clan Master",
    "Officer",
    "Skiller",
    "PvP",
    "Alt",
    "Veteran",
    "Member",
    "New Recruit"
  };
  public int rank;
  public boolean editing;
  public String messageOfDay;
  public int sortIndex;
  public int pageSize = 100;
  public final String[] requirementNames = new String[] {
    "Req Level",
    "Mage",
    "Range",
    "Godmage",
    "F2P/P2P"
  };

  /**
   * One slot for each entry of requirementNames, all starting at 0.
   */
  public int[] requirements = new int[5];
  public boolean registered = false;
  public long timestamp = 0;

  public ClanData(final GameClient gameClient) {
    this.panel = new ClanPanel(gameClient);
    this.members = new ArrayList<>();
  }

  /**
   * Appends without checking for an existing name, so duplicate entries are kept.
   */
  public void addMember(String name, int rank, int level, String note, long lastSeen) {
    this.members.add(new MemberEntry(name, rank, level, note, lastSeen));
  }

  public ClanPanel getPanel() {
    return this.panel;
  }

  public void openCreateScreen() {
    // Acts only when not in a clan; the panel then opens in mode 1 with the clan name field
    // focused.
    if (!this.joined) {
      this.panel.visible = true;
      this.panel.widgets.focusedControl = this.panel.clanNameInput;
      this.panel.panelMode = 1;
    }

  }

  public void cancelEdit() {
    // Clearing editing is skipped for joined players, so a member in edit mode stays in it.
    if (this.editing && !this.joined) {
      this.editing = false;
    }

  }

  public void setJoined(boolean joined) {
    this.joined = joined;
  }

  public void clearMembers() {
    this.members.clear();
  }

  public void setEditing(boolean editing) {
    this.editing = editing;
  }

  public void setMessageOfDay(String messageOfDay) {
    this.messageOfDay = messageOfDay;
  }

  public void setClanName(String clanName) {
    this.clanName = clanName;
  }

  public void setClanTag(String clanTag) {
    this.clanTag = clanTag;
  }

  public void openClanView() {
    // Does nothing unless joined; otherwise the server is sent sub-code 9 before mode 4 is shown.
    if (this.joined) {
      this.panel.client.packetStream.newPacket(201);
      this.panel.client.packetStream.writeByte(9);
      this.panel.client.packetStream.send();
      this.panel.visible = true;
      this.panel.panelMode = 4;
    }

  }

  public void setLastWinner(String lastWinner) {
    this.lastWinner = lastWinner;
  }

  public void setRank(int rankIndex) {
    this.rank = rankIndex;
  }


  public static class MemberEntry {
    public String name;
    public int rank;
    public int level;
    public String note;
    public long lastSeen;

    public MemberEntry(String name, int rank, int level, String note, long lastSeen) {
      this.name = name;
      this.rank = rank;
      this.level = level;
      this.note = note;
      this.lastSeen = lastSeen;
    }
  }
}
