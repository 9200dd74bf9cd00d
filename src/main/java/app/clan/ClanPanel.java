/*
 * Draws a 408-pixel-wide clan window every frame in one of four modes chosen by panelMode: 1 a
 * create-clan form, 2 a clan invite prompt, 3 a clan war notice with a participant list, and 4 the
 * clan's own panel with roster, message-of-the-day and controls tabs. draw is the entry point. It
 * re-centres the panel from the client's game size, moves the WidgetManager controls whose ids
 * were stored at construction, hides those the mode does not use, and calls the drawing helpers.
 * Input is handled during drawing: each helper tests client.mouseX and mouseY against its own
 * rectangle, and when client.clickState is 1 it runs its Action and sets clickState to 0, so no
 * control drawn later in the same frame can act on that click. listOpen and openList mark an open
 * option list, and several helpers ignore clicks while one is open.
 */
package app.clan;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import engine.render.color.ColorUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

public class ClanPanel {

    /**
     * 1 is create clan, 2 invite, 3 clan war and 4 clan panel; draw picks its branch from this
     * value, and any other value draws nothing.
     */
    public int panelMode = 1;
    /**
     * draw recomputes panelX and panelY each frame to centre the panel. panelHeight is 310 in mode
     * 3 and 213 otherwise.
     */
    public int panelX;
    public int panelY;
    public int panelHeight;
    public final WidgetManager widgets;
    public final GameClient client;
    /**
     * These widget ids come from the WidgetManager and index its per-control arrays, such as
     * scrollPositions, selectedFlags and controlText.
     */
    public final int participantList;
    public final int memberList;
    public final int noteInput;
    public final int rankList;
    public final int colorList;
    /**
     * 1 is the roster, 2 the message of the day and 3 the clan controls; tab is only read in mode
     * 4.
     */
    public int tab = 1;
    /**
     * True while an option list is shown. drawOptionList draws nothing while it is false, and
     * resetSelection sets it back to false.
     */
    public boolean listOpen = false;
    /**
     * Widget id of the open option list (rankList or colorList), or -1 when there is none;
     * resetSelection skips the widget calls for -1.
     */
    public int openList = -1;
    /**
     * Rank index shown in the member popup's rank dropdown. It is set from the member's rank when
     * a roster row is clicked, and from the row index when a rank option is clicked; it then
     * indexes clanData.rankNames.
     */
    public int selectedRank = 0;
    /**
     * optionCount and options give the row count and labels that drawOptionList shows for the open
     * list, so options must hold at least optionCount entries.
     */
    public int optionCount = 0;
    public String[] options = null;
    /**
     * drawRoster lays out header columns by index 0 to 4 with fixed widths, so this array lines up
     * with those positions.
     */
    public final String[] columnNames = {"Name", "Rank", "Lvl", "Note", "Last Online"};
    public final String[] colorNames = {"red", "lre", "yel", "gre", "blu", "cya", "mag", "whi", "bla",
            "dre", "sil", "lsi", "pre", "ora", "or1", "or2", "gr1", "gr2", "pur",
            "pty", "ptl", "gnl", "gry", "leg", "ctg", "brn"};
    public int colorIndex = 0;
    /**
     * Index into the roster's filtered rows of the member whose detail popup is open, or -1 for
     * none. While it is not -1, clicks on roster rows are ignored.
     */
    public int selectedRow = -1;
    /**
     * When false, the roster lists only members whose lastSeen is 0; the footer counts do not
     * depend on it.
     */
    public boolean showOffline = true;
    public final int clanNameInput;
    public final int clanTagInput;
    /**
     * Clan war entries shown in mode 3. Filled by addParticipant and emptied by clearParticipants.
     */
    public final ArrayList<Participant> participants;
    public boolean visible;
    /**
     * Text shown by the mode 2 invite prompt and set together by setInvite.
     */
    public String inviteMessage = null;
    public String inviteClan = null;
    public String inviteTag = null;

    /**
     * Creates the widget manager, registers seven controls and keeps their ids. draw repositions
     * these controls every frame: it calls setBounds for six of them and passes participantList to
     * Calc.setBoundsOffset, so the coordinates given here only hold until the first draw.
     */
    public ClanPanel(GameClient client) {
        this.client = client;

        panelHeight = 213;
        panelX = client.gameWidth / 2 - 408;
        panelY = client.gameHeight / 2 - 213;
        widgets = new WidgetManager(client.graphics, 7);
        participants = new ArrayList<>();

        // Shared width for the clan name, clan tag and note inputs.
        int w = 174;
        clanNameInput = widgets.addInput(panelX + 201, panelY + 77, w, 16, 13, 3, false, false);
        clanTagInput = widgets.addInput(panelX + 201, panelY + 148, w, 5, 13, 3, false, false);
        participantList = widgets.addList(panelX + 5, panelY + 120, 403, 109, 500, 1, true);
        memberList = widgets.addList(panelX + 96, panelY + 57 + 34, 307, 146, 500, 5, true);
        noteInput = widgets.addTextInput(panelX + 201, panelY + 77, w, 16, 0, 20, false, false);
        rankList = widgets.addList(panelX + 97, panelY + 80, 73, 101, 500, 5, true);
        colorList = widgets.addList(panelX + 97, panelY + 80, 73, 101, 500, 5, true);
    }

    /**
     * Closes the open option list. When id is not -1, it clears that list's selected flag and
     * hides it, undoing what drawOptionList sets each frame. Focus is cleared in every case.
     * drawOptionList calls it with openList after an option is picked.
     */
    public static void resetSelection(ClanPanel panel, int id) {
        panel.listOpen = false;

        if (id != -1) {
            panel.widgets.selectedFlags[id] = false;
            panel.widgets.hide(id);
        }

        panel.widgets.focusedControl = -1;
    }

    /**
     * Draws a filled button and runs action when button 1 is pressed inside the inclusive bounds
     * and no option list is open. Because the hit test already requires clickState 1, the darker
     * colour appears only on the frame of the click, not on hover.
     */
    public final void drawButton(Graphics gfx, int x, int y, int w, int h, String txt, ClanPanel.Action action) {
        int clr;

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h
                && !listOpen && client.clickState == 1) {
            if (client.clickState == 1) {
                action.onClick();
                client.clickState = 0;
            }

            clr = 8323072;
        } else {
            clr = 13175581;
        }

        // The last argument is the fill alpha, as drawCloseButton's alpha variable shows; 192
        // leaves the background partly visible.
        gfx.fillRect(x, y, w, h, clr, 192);
        // Arguments go in the order x, width, y, height, as in every drawRect call in this class.
        gfx.drawRect(x, w, y, h, 0);
        Calc.drawStringDivided(h, 2, y, 4, gfx, txt, Calc.subtractQuotientAdd(gfx, 1, txt, 2, w / 2, x), 16777215, 1);
    }

    /**
     * Rebuilds memberList's rows every frame and draws the roster. It draws the column headers,
     * then up to seven member rows from the list's scroll position, then the member and online
     * counts, the Leave Clan button and the Show Offline toggle. If a row is selected, it also
     * draws that member's detail popup. It ends with widgets.render so the list widget is drawn
     * after its rows are added.
     */
    public final void drawRoster(Graphics gfx) {
        widgets.clear(memberList);
        widgets.show(memberList);

        // Sorts the shared clanData.members list in place every frame with the comparator built
        // from MemberNameExtractor.INSTANCE. Row indexes therefore stay stable from frame to frame
        // as long as the list's contents do not change.
        client.clanData.members.sort(Comparator.comparing(MemberNameExtractor.INSTANCE));

        int x = panelX;
        int y = panelY + 40;

        // Columns start at offsets 0, 134, 219, 247 and 332 with widths 134, 85, 28, 85 and 75,
        // which together span 407 of the panel's 408 pixels. Each header's text is drawn 4 px in
        // from its left edge.
        for (int column = 0; column < columnNames.length; ++column) {
            int hx;
            int tx;
            int w;
            String s;
            if (column == 0) {
                tx = hx = panelX;
                w = 134;

                gfx.fillRect(hx, panelY + 20 + 1, w, 20, 8293641, 192);
                gfx.drawRect(hx, w + 1, panelY + 20 + 1, 20, 5395281);
                s = columnNames[column];
            } else if (column == 1) {
                tx = hx = panelX + 134;
                w = 85;

                gfx.fillRect(hx, panelY + 21, w, 20, 8293641, 192);
                gfx.drawRect(hx, w + 1, panelY + 21, 20, 5395281);
                s = columnNames[column];
            } else if (column == 2) {
                tx = hx = panelX + 134 + 85;
                w = 28;

                gfx.fillRect(hx, panelY + 21, w, 20, 8293641, 192);
                gfx.drawRect(hx, w + 1, panelY + 21, 20, 5395281);
                s = columnNames[column];
            } else if (column == 3) {
                tx = hx = panelX + 134 + 85 + 28;
                w = 85;

                gfx.fillRect(hx, panelY + 21, w, 20, 8293641, 192);
                gfx.drawRect(hx, w + 1, panelY + 21, 20, 5395281);
                s = columnNames[column];
            } else {
                // Skips any column index past 4, which only happens if columnNames gets more
                // entries.
                if (column != 4) continue;

                tx = hx = panelX + 134 + 85 + 28 + 85;
                w = 75;
                gfx.fillRect(hx, panelY + 21, w, 20, 8293641, 192);
                gfx.drawRect(hx, w + 1, panelY + 21, 20, 5395281);
                s = columnNames[column];
            }

            gfx.drawString(s, tx + 4, panelY + 36, 15856113, 1);
        }

        // Rows sp through sp + 6 are drawn, at most seven rows of 21 px starting at panelY + 40.
        // The first row's shade follows sp's parity.
        int sp = widgets.scrollPositions[memberList];
        int lastRow = sp + 6;
        int rowColour = sp % 2 == 0 ? 2302496 : 1841945;
        int onlineCount = 0;
        int rowHeight = 21;
        LinkedList<ClanData.MemberEntry> includedMembers = new LinkedList<>();
        for (ClanData.MemberEntry member : client.clanData.members) {
            // onlineCount counts online members over the whole list, whether or not they are shown, for the
            // footer.
            if (member.lastSeen == 0) {
                ++onlineCount;
            }

            // Every member is kept while showOffline is set; otherwise only those with lastSeen 0
            // are kept. Example: five members with two at lastSeen 0 give five rows, or two rows
            // with showOffline off, while the footer reports two online either way.
            if (!showOffline && member.lastSeen == 0 || showOffline) {
                includedMembers.add(member);
            }
        }

        // Starts at -1 so the list widget gets one row more than there are members
        for (int i = -1, membersLen = includedMembers.size(); i < membersLen; i++) {
            widgets.addRow(memberList, i + 1, "", 0, null, null);

            // Only rows inside the scroll window are drawn. y advances only for drawn rows, so the
            // first visible member always lands at panelY + 40.
            if (i >= sp && i <= lastRow) {
                ClanData.MemberEntry entry = includedMembers.get(i);

                gfx.fillRect(x, y, 409, 21, rowColour, 192);
                // The hit area is 394 px wide and 21 px tall and requires that no popup is open.
                // Because it also requires clickState 1, this highlight shows only on the click
                // frame; after that, the selectedRow branch keeps the row highlighted.
                if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + 394 && client.mouseY <= y - 2 + 21 + 1
                        && selectedRow == -1 && client.clickState == 1) {
                    gfx.fillRect(x, y, 408, 21, 13421772, 192);
                    if (client.clickState == 1) {
                        // Stores the index into includedMembers, not into clanData.members. It
                        // copies the member's rank into selectedRank for the rank dropdown and
                        // loads the member's note into noteInput's text so the note can be edited.
                        selectedRow = i;
                        selectedRank = entry.rank;

                        widgets.show(noteInput);
                        widgets.controlText[noteInput] = entry.note;

                        client.clickState = 0;
                    }
                } else if (selectedRow == i) {
                    gfx.fillRect(x, y, 408, 21, 13421772, 192);
                }

                gfx.drawHLine(x, y, 407, 5394771);

                int txtY = y + 16;
                // Picks the next row's shade from this row's parity, so shades alternate starting
                // from the one chosen by sp's parity.
                rowColour = i % 2 == 0 ? 1841945 : 2302496;

                int txtX = x + 3;
                gfx.drawStringAligned(txtX, txtY, entry.name, 2, 16777215,
                        entry.rank == 1 ? 3 : entry.rank == 2 ? 4 : 0);

                txtX += 135;

                // rankNames is indexed by entry.rank, so every rank must be a valid index into
                // it. The "Lvl" column shows level.
                gfx.drawStringAligned(txtX, txtY, "" + client.clanData.rankNames[entry.rank], 2, 16777215, 0);
                txtX += 84;

                gfx.drawStringAligned(txtX, txtY, "" + entry.level, 2, 16777215, 0);
                txtX += 28;

                gfx.drawStringAligned(txtX, txtY, client.truncate(entry.note, 10), 2, 16777215, 0);
                txtX += 85;

                // lastSeen 0 is shown as Online. Any other value is formatted by
                // ColorUtil.formatTime and cut to 7 characters to fit the 75 px column.
                long ago = entry.lastSeen;
                gfx.drawStringAligned(txtX, txtY, ago == 0 ? "@gre@Online" :
                        client.truncate(ColorUtil.formatTime(ago), 7), 2, 16777215, 0);

                y += rowHeight;
            }
        }

        // Counts every member, including those hidden by the offline filter. Example: three
        // members with one online reads "3 Clan Members (1 Online)", and a single member drops the
        // plural s.
        int memberCount = client.clanData.members.size();

        gfx.drawStringAligned(panelX + 5, panelY + panelHeight - 5, "@whi@" + memberCount + " @yel@Clan Member" + (memberCount != 1 ? "s" : "")
                + " (@whi@" + onlineCount + " @gre@Online@yel@)", 0, 16777215, 0);

        // Right-aligns the toggle: an 11 px box, then the label 16 px further right. Example: a
        // label 100 px wide gives x2 = panelX + 287, so the label ends at panelX + 403.
        int x2 = panelX + 408 - gfx.stringWidth(0, "Show Offline Members") - 21;
        // This click only opens a confirmation dialog with id 17; the Leave Clan button sends no
        // packet itself.
        drawButton(gfx, x2 - 112, panelY + panelHeight - 5 - 13, 75, 16, "Leave Clan",
                new ClanPanel.Action() {
                    @Override
                    public void onClick() {

                        String[] lst = { "Are you sure you want to leave the clan?" };

                        client.openDialog(lst, 17, false);
                    }
                });

        // The hit area covers both the box and its label and is ignored while an option list is
        // open.
        if (client.mouseX >= x2 && client.mouseY >= panelY + panelHeight - 14
                && client.mouseX <= x2 + gfx.stringWidth(0, "Show Offline Members") + 16
                && client.mouseY <= panelY + panelHeight - 14 + 10 && !listOpen) {
            if (client.clickState == 1) {
                showOffline = !showOffline;

                // Clears the selection because toggling changes which members includedMembers
                // holds, so the old index could point at a different member.
                selectedRow = -1;
                client.clickState = 0;
            }
        }

        // The yellow box is 11 by 11 and gets a 7 by 7 fill while showOffline is set.
        gfx.drawRect(x2, 11, panelY + panelHeight - 15, 11, 0x00FFFF00);

        if (showOffline) {
            gfx.fillBox(x2 + 2, panelY + panelHeight - 13, 7, 7, 0x00FFFF00);
        }

        x2 += 11;

        gfx.drawStringAligned(x2 + 5, panelY + panelHeight - 5, "Show Offline Members", 0, 16777215, 0);

        // x and y are reused here as the popup's width and height. The width is 408 / 1.5 = 272,
        // and the height is 213 / 1.35 = 157.7, cut to 157, for the normal panel height.
        if (selectedRow != -1) {
            x = (int)(408 / 1.5);
            y = (int)(panelHeight / 1.35);
            int x3 = Calc.subtractDivideAdd(408, x, 2, panelX);
            int y3 = Calc.subtractDivideAdd(panelHeight, y, 2, panelY);
            // Alpha 215 makes the popup more opaque than the panel behind it.
            gfx.fillRect(x3, y3, x, y, ColorUtil.rgb(160, 160, 160), 215);
            gfx.drawRect(x3, x, y3, y, 0);
            gfx.drawHLine(x3, y3 + 21, x, 0);
            // selectedRow indexes the rows as drawn, which may leave out offline members
            ClanData.MemberEntry e = selectedRow < includedMembers.size() ? includedMembers.get(selectedRow) : null;
            if (e != null) {

                int txtY = y3 + 16;
                int txtX = x3 + 5;

                gfx.drawTextShadowed(txtX, txtY, e.name, 3, 16776960, 0);
                txtY += 21;
                gfx.drawTextShadowed(txtX, txtY, "Level " + e.level, 1, 16777215, 0);
                txtY += 15;
                gfx.drawTextShadowed(txtX, txtY, "@yel@Rank: @whi@" + client.clanData.rankNames[e.rank], 1, 16777215, 0);
                txtY += 15;
                long ago = e.lastSeen;
                gfx.drawTextShadowed(txtX, txtY, "@yel@Last Online: @whi@" + (ago == 0 ? "Online" : ColorUtil.formatTime(ago)), 1, 16777215, 0);
                txtY += 6;
                int ySp = 25;
                // Editing the note, Kick and Set Note are available when clanData.editing is set
                // or clanData.rank is 2. Set Rank, the rank dropdown and its option list need
                // clanData.editing.
                if (client.clanData.editing || client.clanData.rank == 2) {
                    drawInputBox(gfx, txtX, txtY, x - 11, ySp, 10, 0, "Note:", false,
                            new SelectThirdRankAction(this));
                } else {
                    widgets.hide(noteInput);

                    txtY += 9;
                    gfx.drawTextShadowed(txtX, txtY, "@yel@Note:", 1, 16777215, 0);
                    txtY += 12;

                    gfx.drawTextShadowed(txtX, txtY, e.note, 0, 16777215, 0);
                    // On this path txtY moves by 9 + 12 - 25 = -4 in total, so the rank dropdown
                    // below sits 4 px higher than it does beside the editable note box.
                    txtY -= ySp;
                }

                txtY += 29;

                // The label comes from selectedRank rather than the member's stored rank, so it
                // shows the rank picked from the option list.
                drawDropdown(gfx, txtX, txtY, x - 11, ySp, 3, client.clanData.rankNames[selectedRank],
                        rankList, 1, listOpen && openList == rankList, new RefreshRankListAction(this));

                txtY += 29;
                if (client.clanData.editing || client.clanData.rank == 2) {
                    gfx.drawHLine(x3, txtY, x, 0);

                    int xa = x3 + 3;
                    int yi = y3 + y - 22;
                    // The buttons sit 22 px above the popup's bottom edge: Kick at x3 + 3, Set
                    // Note 80 px to its right, and Set Rank a further 80 px right.
                    drawButton(gfx, xa, yi, 75, 18, "Kick", new KickMemberAction(this, e));
                    xa += 75 + 5;
                    drawButton(gfx, xa, yi, 75, 18, "Set Note", new ShowMemberNameAction(this, e));
                }

                if (client.clanData.editing) {
                    drawButton(gfx, x3 + 3 + 75 + 5 + 75 + 5, y3 + y - 22, 75, 18, "Set Rank",
                            new PassLeadershipAction(this, e));

                    // Drawn after the buttons so the option list covers them; it is placed at y3 +
                    // 126 with a width of 259.
                    if (listOpen) {
                        drawOptionList(gfx, openList, optionCount, options, txtX, y3 + 126, 259);
                    }
                }
            }

            // With a popup width of 272 this places the close button at panelX + 239, 100 px wide.
            drawCloseButton(gfx, panelX + x - 33, y3 + 1, 33 + 67, 21, ClientConfig.acceptAid ? "Tap to close" : "Click to close", new ResetSelectionAction2(this));
        }

        // Renders the widgets only after all of this frame's rows have been added.
        widgets.render();
    }

    /**
     * Runs action on a click inside the inclusive bounds even while an option list is open.
     * Hovering lowers the fill alpha from 255 to 148, and the fill is drawn one pixel shorter than
     * h.
     */
    public final void drawCloseButton(Graphics gfx, int x, int y, int w, int h, String txt, ClanPanel.Action action) {
        int alpha = 255;

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h) {
            if (client.clickState == 1) {
                action.onClick();
                client.clickState = 0;
            }

            alpha = 148;
        }

        gfx.fillRect(x, y, w, h - 1, 13175581, alpha);
        gfx.drawVerticalLine(x, y, 0, 20);
        Calc.drawStringDivided(h, 2, y, 5, gfx, txt, Calc.subtractQuotientAdd(gfx, 1, txt, 2, w / 2, x), 16777215, 1);
    }

    /**
     * Draws a dropdown box with its current label and an arrow sprite from "interfaceutil", 18 px
     * in from the right edge and shifted down by arrowDy. A click runs action only when
     * clanData.editing is set and no other list is open. The box is highlighted on that click
     * frame or whenever selected is true.
     */
    public final void drawDropdown(Graphics gfx, int x, int y, int w, int h, int font, String txt, int list, int arrowDy, boolean selected, ClanPanel.Action action) {
        int clr = ColorUtil.rgb(220, 220, 220);

        // openList holds the widget id of the list whose options are shown, since
        // drawOptionList and resetSelection receive it as the id. A dropdown stays interactive
        // only when no list is open or the open list is its own.
        if (!listOpen || openList == list && listOpen) {

            if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h
                    && client.clickState == 1 && client.clanData.editing) {
                if (client.clickState == 1) {
                    action.onClick();
                    client.clickState = 0;
                }

                clr = 2504529;
            }

            if (selected) {
                clr = 2504529;
            }
        }

        gfx.fillRect(x, y, w, h, clr, 128);
        gfx.drawRect(x, w, y, h, 0);
        Calc.drawStringDivided(h, 2, y, 5, gfx, txt, Calc.subtractQuotientAdd(gfx, font, txt, 2, w / 2, x), 16777215, font);
        gfx.drawSprite(client.graphics.loadSprite("interfaceutil", 1), x + w - 18, y + 8 + arrowDy);
    }

    /**
     * Draws the box and its caption txt at y + textY; the input's own text is drawn separately by
     * the WidgetManager. A click inside runs action, as the existing comment says.
     */
    public final void drawInputBox(Graphics gfx, int x, int y, int w, int h, int textY, int font, String txt, boolean highlighted, ClanPanel.Action action) {
        int clr = ColorUtil.rgb(220, 220, 220);

        if (highlighted) {
            clr = 2504529;
        }

        // Needs button 1 held but ignores listOpen. highlighted only changes the fill colour.
        if (client.clickState == 1 && client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h) {

            if (client.clickState == 1) {
                action.onClick();
                client.clickState = 0;
            }
        }

        gfx.fillRect(x, y, w, h, clr, 128);
        gfx.drawRect(x, w, y, h, 4473924);
        gfx.drawString(txt, Calc.subtractQuotientAdd(gfx, 1, txt, 2, w / 2, x), y + textY, 12694901, font);
    }

    /**
     * Unlike drawButton, this highlights on plain hover. It also runs action on a click even while
     * an option list is open.
     */
    public final void drawActionButton(Graphics gfx, int x, int y, int w, int h, int font, String txt, ClanPanel.Action action) {
        int clr = ColorUtil.rgb(220, 220, 220);

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h) {
            clr = 2504529;
            if (client.clickState == 1) {
                action.onClick();
                client.clickState = 0;
            }
        }

        gfx.fillRect(x, y, w, h, clr, 128);
        gfx.drawRect(x, w, y, h, 0);
        Calc.drawStringDivided(h, 2, y, 5, gfx, txt, Calc.subtractQuotientAdd(gfx, font, txt, 2, w / 2, x), 16777215, font);
    }

    /**
     * Returns true only on the frame the tab is clicked; it consumes that click, and the caller
     * changes tab. A selected tab gets the dark fill with white text, and others get the light
     * fill with black text. Hovering darkens the fill, and clicks are ignored while an option list
     * is open.
     */
    public final boolean drawTab(Graphics gfx, int x, int y, int w, int h, String txt, int size, boolean selected) {
        int light = ColorUtil.rgb(200, 200, 200);
        int dark = 8293641;
        int bg = selected ? dark : light;
        boolean clicked = false;

        if (client.mouseX >= x && client.mouseY >= y
                && client.mouseX <= x + w && client.mouseY <= y + h && !listOpen) {
            bg = dark;

            if (client.clickState == 1) {
                client.clickState = 0;
                clicked = true;
            }
        }

        gfx.fillRect(x, y, w, h, bg, 192);
        gfx.drawRect(x, w, y, h, 0);
        gfx.drawWrapped(txt, x + w / 2, y + h - gfx.fontHeight(size) / 2 + 3, w, size, selected ? 16777215 : 0, true);

        return clicked;
    }

    /**
     * Stores the invite text shown in mode 2. inviteMessage is always built with the inviter's
     * name before the null check.
     */
    public void setInvite(String inviter, String clan, String tag) {
        inviteMessage = "@yel@" + inviter + " @whi@has invited you to join a clan:";
        inviteClan = clan;
        inviteTag = tag;

        // The panel is shown and switched to mode 2 only when clan and tag are both
        // non-null.
        if (inviteMessage == null || inviteClan == null || inviteTag == null) {
            visible = false;
            return;
        }

        visible = true;
        panelMode = 2;
    }

    /**
     * Draws the current mode and handles its clicks, and always returns true. It first moves every
     * widget to the new panel position, then, per mode, hides unused widgets, draws the frame and
     * controls, and calls widgets.render where the mode uses list or input widgets.
     */
    public boolean draw(Graphics gfx) {
        // panelY is computed from panelHeight before panelHeight is updated below, so on the first
        // frame in a new mode the panel is placed using the previous height. Example: with
        // gameHeight 500 in mode 3, later frames give panelY = (500 - 310) / 2 = 95.
        panelX = (client.gameWidth - 408) / 2;
        panelY = (client.gameHeight - panelHeight) / 2;

        widgets.setBounds(clanNameInput, panelX + 201, panelY + 77, 174, 18);
        widgets.setBounds(clanTagInput, panelX + 201, panelY + 148, 174, 18);
        widgets.setBounds(noteInput, panelX + 80, panelY + 117, 174, 18);

        panelHeight = panelMode == 3 ? 310 : 213;

        Calc.setBoundsOffset(panelY, 120, 40, widgets, participantList, panelX + 5, 403, 89);

        widgets.setBounds(memberList, panelX + 96, panelY + 40, 312, 147);
        widgets.setBounds(rankList, panelX + 12, panelY + 154, 333, 103);
        widgets.setBounds(colorList, panelX + 12, panelY + 66, 231, 103);

        // The create form shows the name and tag inputs and hides every list and the note input.
        if (panelMode == 1) {
            widgets.hide(participantList);
            widgets.hide(noteInput);
            widgets.hide(memberList);
            widgets.hide(colorList);
            widgets.hide(rankList);

            gfx.fillRect(panelX, panelY, 408, panelHeight, ColorUtil.rgb(160, 160, 160), 128);
            // The title bar is 308 px wide, leaving the right 100 px for the close button at
            // panelX + 308.
            gfx.fillBox(panelX, panelY, 308, 20, 192);
            gfx.drawString("Create Clan", panelX + 5, panelY + 14, 16777215, 1);
            // The outline sits one pixel outside the panel on every side: x - 1, width 410, y - 1,
            // height + 2.
            gfx.drawRect(panelX - 1, 409 + 1, panelY - 1, panelHeight + 2, 0);
            gfx.drawHLine(panelX, panelY + 20, 408, 0);

            widgets.show(clanNameInput);
            widgets.show(clanTagInput);

            int y = panelY + 40;

            gfx.drawCentered(panelX + 204, "Choose a clan name between 2-16 characters in length", 16777215, -1, 1, y);
            y += 10;

            drawInputBox(gfx, panelX + 14, y, 380, 42, 14, 1, "Clan name:",
                    false, new SelectFirstRankAction(this));

            y += 60;
            gfx.drawCentered(panelX + 204, "Enter your Clan Tag between 2-5 characters in length", 16777215, -1, 1, y);
            y += 11;
            drawInputBox(gfx, panelX + 14, y, 380, 42, 14, 1, "Clan tag:",
                    false, new SelectSecondRankAction(this));
            drawActionButton(gfx, panelX + 114, y + 52, 180, 30, 1, "Start Clan",
                    new ClearSelectionAction(this));
            drawCloseButton(gfx, panelX + 408 - 100, panelY, 100, 21,
                    ClientConfig.acceptAid ? "Tap to close" : "Click to close", new ClearBusyAction2(this));
            widgets.render();
        } else {
            int y4;
            if (panelMode == 2) {
                widgets.hide(participantList);
                widgets.hide(noteInput);
                widgets.hide(memberList);
                widgets.hide(colorList);
                widgets.hide(rankList);
                // The invite box is 320 px wide, starts 44 px in and begins 10 px above panelY,
                // with its own title bar.
                gfx.fillBox(panelX + 44, panelY - 10, 320, 20, 192);
                gfx.fillRect(panelX + 44, panelY + 10, 320, 138, ColorUtil.rgb(160, 160, 160), 128);
                gfx.drawRect(panelX + 44, 320, panelY - 10, 158, 0);
                gfx.drawCentered(panelX + 204, "You've recieved a clan invite!", 16777215, -1, 1, panelY + 5);
                gfx.drawCentered(panelX + 204, inviteMessage, 16777215, -1, 1, panelY + 28);
                gfx.drawCentered(panelX + 204, inviteClan + "@cya@[@whi@" + inviteTag + "@cya@]", 16777215, -1, 5, panelY + 58);
                gfx.drawCentered(panelX + 204, "Would you like to join the clan?", 16777215, -1, 1, panelY + 90);
                drawActionButton(gfx, panelX + 45 + 10, panelY + 100 + 10, 142, 28, 1, "Accept", new ClanOptionThreeAction(this));
                drawActionButton(gfx, panelX + 45 + 166, panelY + 100 + 10, 142, 28, 1, "Decline", new ClanOptionFourAction(this));
            } else if (panelMode == 3) {
                // The participant list is cleared and refilled from participants every frame.
                widgets.clear(participantList);
                widgets.show(participantList);
                widgets.hide(clanNameInput);
                widgets.hide(clanTagInput);
                widgets.hide(noteInput);
                widgets.hide(memberList);
                widgets.hide(colorList);
                widgets.hide(rankList);
                gfx.fillRect(panelX, panelY, 408, panelHeight, ColorUtil.rgb(160, 160, 160), 128);
                gfx.fillBox(panelX, panelY, 308, 20, 192);

                StringBuilder title = Calc.newBuilder("Clan war: ");
                // Splits the time left into seconds, minutes and hours, dropping whole days.
                // Example: 3,723,000 ms gives 1 hours 2 mins 3 secs.
                long msLeft = client.clanData.timestamp - System.currentTimeMillis();
                long seconds = msLeft / 1000 % 60;
                long mins = msLeft / 60000 % 60;
                long hours = msLeft / 3600000 % 24;

                String timeLeft;

                // When all three parts are zero or negative, including any msLeft below one
                // second, the title reports that the war has started.
                if (seconds > 0 || mins > 0 || hours > 0) {
                    timeLeft = hours + " hours " + mins + " mins " + seconds + " secs";
                } else {
                    timeLeft = "@red@Clanwar has started!";
                }

                gfx.drawString(title
                        .append(timeLeft).toString(),
                        panelX + 5, panelY + 14, 16777215, 1);

                gfx.drawRect(panelX - 1, 409 + 1, panelY - 1, panelHeight + 2, 0);
                gfx.drawHLine(panelX, panelY + 20, 408, 0);

                y4 = panelY + 20;
                gfx.fillRect(panelX, y4, 408, 20, ColorUtil.rgb(220, 220, 220), 128);
                gfx.drawRect(panelX - 1, 409 + 1, y4 - 1, 20 + 2, 0);

                int sx = Calc.subtractQuotient(gfx, 3, "@or1@Latest Winner", 2, panelX + 204);

                y4 += 14;
                gfx.drawString("@or1@Latest Winner", sx, y4, 16777215, 3);

                String winner = client.clanData.lastWinner;

                sx = Calc.subtractQuotient(gfx, 3, winner, 2, panelX + 204);
                y4 = Calc.drawStringAndStep(y4, 20, gfx, winner, sx, 16777215, 1, panelY + 20, 20 + 20);
                gfx.fillRect(panelX, y4, 408, 20, ColorUtil.rgb(220, 220, 220), 128);
                gfx.drawRect(panelX - 1, 409 + 1, y4 - 1, 20 + 2, 0);

                int x = panelX + 5;
                sx = Calc.subtractQuotient(gfx, 3, "@or1@Ruleset", 2, panelX + 204);
                gfx.drawString("@or1@Ruleset", sx, y4 + 14, 16777215, 3);

                int y = panelY + 60 + 40;

                for (int s = 0; s < client.clanData.requirements.length; ++s) {
                    if (s == 3) {
                        x = panelX + 5;
                        y += 24;
                    }

                    // Index 0 shows the raw value, and index 4 shows F2P when the value is 1 and
                    // P2P otherwise. Every other index shows YES when the value is 1 and NO
                    // otherwise.
                    gfx.drawString(s == 0 ? "" + client.clanData.requirementNames[s] + ": @yel@" + client.clanData.requirements[s] :
                            s == 4 ? "" + client.clanData.requirementNames[s] + ": @or1@" + (client.clanData.requirements[s] == 1 ? "F2P" : "P2P") :
                                    client.clanData.requirementNames[s] + ": " + (client.clanData.requirements[s] == 1 ? "@gre@YES" : "@red@NO"), x, y, 16777215, 4);
                    x += 140;
                }

                // Moves past the two ruleset lines to the participants header.
                y4 += 60;
                y4 += 20;
                gfx.fillRect(panelX, y4, 408, 20, ColorUtil.rgb(220, 220, 220), 128);
                gfx.drawRect(panelX - 1, 409 + 1, y4 - 1, 20 + 2, 0);

                int participantCount = participants.size();
                String msg = "@or1@Participants (" + participantCount + ")";

                gfx.drawString(msg, panelX + 204 - gfx.stringWidth(3, msg) / 2, y4 + 14, 16777215, 3);

                // When there are no participants, a single notice row is added so the list is not
                // empty.
                if (participantCount > 0) {
                    for (int i = 0; i < participantCount; i++) {
                        widgets.addRow(participantList, i, participants.get(i).name + " - " + participants.get(i).clan, 0, null, null);
                    }
                } else {
                    widgets.addRow(participantList, 0, "There are no registered players to the upcoming clan war yet..", 0, null, null);
                }
                // Leaves 110 px for the participant list widget before the registration header.
                y4 += 110;

                gfx.fillRect(panelX, y4, 408, 20, ColorUtil.rgb(220, 220, 220), 128);
                gfx.drawRect(panelX - 1, 409 + 1, y4 - 1, 20 + 2, 0);

                sx = Calc.subtractQuotient(gfx, 3, "@or1@Registration", 2, panelX + 204);
                gfx.drawString("@or1@Registration", sx, y4 + 14, 16777215, 3);
                // When clanData.registered is set, the register button is replaced by a notice, so no
                // second request can be sent from here.
                if (client.clanData.registered) {

                    String txt = "You are already registered to the upcoming clan war";
                    sx = Calc.subtractQuotient(gfx, 3, txt, 2, panelX + 204);
                    gfx.drawString(txt, sx, y4 + 14 + 30, 16777215, 3);
                } else {
                    drawActionButton(gfx, panelX + 90 + 24, y4 + 20 + 6, 180, 30, 1, "Register to Clan War",
                            new ClanRequestAction(this));
                }

                drawCloseButton(gfx, panelX + 408 - 100, panelY, 100, 20,
                        ClientConfig.acceptAid ? "Tap to close" : "Click to close", new ClearBusyAction(this));
                widgets.render();
            } else if (panelMode == 4) {
                widgets.hide(participantList);
                widgets.hide(clanNameInput);
                widgets.hide(clanTagInput);

                gfx.fillRect(panelX, panelY, 408, panelHeight, ColorUtil.rgb(160, 160, 160), 128);
                gfx.fillBox(panelX, panelY, 308, 20, 192);
                gfx.drawString("[" + client.clanData.clanTag + "] " + client.clanData.clanName, panelX + 5, panelY + 14, 16777215, 1);
                gfx.drawRect(panelX - 1, 409 + 1, panelY - 1, panelHeight + 2, 0);
                gfx.drawHLine(panelX, panelY + 20, 408, 0);

                // The tabs hang below the panel at panelY + panelHeight, at x offsets 10, 113 and
                // 216.
                if (drawTab(gfx, panelX + 10, panelY + panelHeight, 98, 18, "Clan Roster", 1, tab == 1)) {
                    tab = 1;
                }
                if (drawTab(gfx, panelX + 98 + 15, panelY + panelHeight, 98, 18, "Clan MOTD", 1, tab == 2)) {
                    tab = 2;
                }
                // The controls tab is offered only while clanData.editing is set.
                if (client.clanData.editing) {
                    if (drawTab(gfx, panelX + 98 + 98 + 20, panelY + panelHeight, 98, 18, "Clan Controls", 1, tab == 3)) {
                        tab = 3;
                    }
                }

                // Drawn before the tab content, so a click on it is consumed before any control
                // drawn later in the frame can act on it.
                drawCloseButton(gfx, panelX + 408 - 100, panelY, 100, 21,
                        ClientConfig.acceptAid ? "Tap to close" : "Click to close", new ResetSelectionAction(this));
                // Cases 2 and 3 hide memberList because drawRoster shows it again each frame.
                switch (tab) {
                    case 1:
                        drawRoster(gfx);
                        break;
                    case 2:
                        widgets.hide(memberList);
                        gfx.drawStringCentered(panelX + 204, panelY + 20 + 15, "Clan Message Of The Day", 16776960, 3, 0);
                        gfx.drawWrapped(client.clanData.messageOfDay, panelX + 204, panelY + 56 - 1, 388, 1,
                                16777215, true);
                        if (client.clanData.editing) {
                            drawButton(gfx, panelX + 144 - 15, panelY + panelHeight - 25 - 10, 150, 25,
                                    "Set MOTD", new EditMessageOfDayAction(this));
                        }
                        break;
                    case 3:
                        widgets.hide(memberList);

                        gfx.drawStringCentered(panelX + 5 + 34, panelY + 35, "Clan Color", 16776960, 3, 0);
                        // The dropdown is the tag text's width plus 45 px, but never narrower than
                        // 111 px.
                        int tw = gfx.stringWidth(3, "< " + client.clanData.clanTag + " >") + 45;
                        drawDropdown(gfx, panelX + 5, panelY + 42, tw > 111 ? tw : 111, 25,
                                3, Calc.appendPair(Calc.newBuilder("@").append(colorNames[colorIndex]).append("@< "), client.clanData.clanTag, " >"), colorList,
                                1, listOpen && openList == colorList, new RefreshRosterAction(this));
                        drawButton(gfx, panelX + 5, panelY + 70, 111, 18, "Set Color", new ShowRankNameAction(this));

                        if (listOpen) {
                            // Drawn after the Set Color button so the list covers it.
                            drawOptionList(gfx, openList, optionCount, options, panelX + 5, panelY + 70 - 4, 225);
                        }
                        widgets.render();
                }
            }
        }

        return true;
    }

    /**
     * Sends packet 201 with sub-byte 1 and switches to the create form at once, without waiting
     * for any reply.
     */
    public void openCreateClan() {
        client.packetStream.newPacket(201);
        client.packetStream.writeByte(1);
        client.packetStream.endPacket();
        panelMode = 1;
    }

    /**
     * Sends packet 201 with sub-byte 7; panelMode and visibility are left as they are.
     */
    public void leaveClan() {
        client.packetStream.newPacket(201);
        client.packetStream.writeByte(7);
        client.packetStream.endPacket();
    }

    /**
     * Draws the open option list and applies a click on one of its rows. Each frame it keeps the
     * list widget shown and selected with scrolling speed 0, adds a row for every option so the
     * widget can scroll, and draws only the five rows in the scroll window.
     */
    public final void drawOptionList(Graphics gfx, int id, int rowCount, String[] labels, int x, int y, int w) {
        if (!listOpen) {
            return;
        }

        // These settings are applied every frame while the list is open; resetSelection clears the
        // selected flag and hides the widget again.
        widgets.scrollSpeed[id] = 0;
        widgets.selectedFlags[id] = true;
        widgets.show(id);

        int sp = widgets.scrollPositions[id];
        // Shows rows sp through sp + 4, five rows of 20 px. labels must hold at least rowCount
        // entries.
        int lastRow = sp + 4;

        for (int i = 0; i < rowCount; ++i) {
            widgets.addRow(id, i, "", -1, null, null);
            if (i >= sp && i <= lastRow) {

                int bg = ColorUtil.rgb(220, 220, 220);

                // The hit test uses the current row's y, which advances 20 px per drawn row, so
                // each visible option has its own 20 px band.
                if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y - 3 + 20 + 2) {
                    bg = 0x00FFFF00;

                    gfx.fillRect(x + 1, y + 1, w, 20 + 1, bg, 192);

                    if (client.clickState == 1) {
                        // Stores the row index as the choice, for example the third rank row sets
                        // selectedRank to 2. It then closes the list through resetSelection and
                        // consumes the click.
                        if (id == rankList) {
                            selectedRank = i;
                        } else if (id == colorList) {
                            colorIndex = i;
                        }

                        resetSelection(this, openList);
                        client.clickState = 0;
                    }
                } else {
                    // Rows that are not hovered use alpha 212, more opaque than the hovered
                    // highlight's 192.
                    gfx.fillRect(x + 1, y + 1, w, 20 + 1, bg, 212);
                }

                gfx.drawRect(x, w + 2, y, 20 + 3, 0);
                if (id == colorList) {
                    // Every colour row shows the same clan text, coloured by that row's entry in
                    // labels.
                    gfx.drawString("< " + client.clanData.clanTag + " > " + client.clanData.clanName,
                            x + 5, y + 15, gfx.applyColor(labels[i], 16777215), 3);
                } else {
                    gfx.drawString(labels[i], x + 5, y + 15, 16777215, 3);
                }

                y += 20;
            }
        }
    }

    /**
     * Appends without checking for duplicates; the mode 3 list shows entries in insertion order.
     */
    public void addParticipant(String name, String clan) {
        participants.add(new Participant(name, clan));
    }

    public void clearParticipants() {
        participants.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Callback the drawing helpers run once, on the frame a click lands inside their bounds.
     */
    public abstract static class Action {
        public abstract void onClick();
    }

    /**
     * A clan war entry, shown in the participant list as "name - clan".
     */
    public static class Participant {
        public String name;
        public String clan;

        public Participant(String name, String clan) {
            this.name = name;
            this.clan = clan;
        }
    }
}
