/*
 * Draws a centred events window and an overlay of event progress, and sends the player's choices
 * to the server through the client's packet stream. drawPanel lists EventEntry rows on the left
 * and, once an event is selected and eventName is set, a details column on the right with prize
 * and buttons. Mouse state is read from the client while drawing, and a handled click sets
 * clickState back to 0 so the same press cannot also trigger a later control in that pass.
 * drawCountdowns draws player, NPC and timer text from the values stored by updateState and
 * cleared by reset.
 */
package app.events.ui;

import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import client.item.ItemDefinitions;
import client.item.Item;
import app.auction.StatManagerDialog;
import engine.render.color.ColorUtil;
import app.util.Calc;

import java.util.ArrayList;

/**
 * Holds both the window state and the overlay state; every field is public, so other client code
 * may set them directly.
 */
public class EventPanel {
    public boolean visible;
    public int panelX;
    public int panelY;
    public final GameClient client;
    public String eventName;
    public String eventDescription;
    public int minPlayers;
    public int maxPlayers;
    public int playersJoined;
    public long startTime;
    public int prizeItem;
    public int bonusPrize;
    /**
     * Holds the eventId of the highlighted row, not its list position; -1 means nothing is
     * selected.
     */
    public int selectedEvent = -1;
    /**
     * Unlike selectedEvent, this is a position in events (it is read with events.get), and -1
     * means not queued.
     */
    public int queuedEvent = -1;
    public String statusMessage = "";
    public boolean canChangeStats = false;
    /**
     * Absolute time in milliseconds from System.currentTimeMillis; 0 turns the countdown off.
     */
    public long countdownEnd;
    public final ArrayList<EventEntry> events;
    public int remainingPlayers;
    /**
     * A value of -1 means a single-team event, and reset stores that value.
     */
    public int teamTwoRemaining;
    public int npcsRemaining;
    public long timeoutEnd;
    public boolean active;

    public EventPanel(GameClient client) {
        this.client = client;
        // drawPanel recomputes both coordinates on every call, so these values only matter until
        // the first draw.
        this.panelX = client.gameWidth / 2 - 375;
        this.panelY = client.gameHeight / 2 - 256;
        this.events = new ArrayList<>();
    }

    /**
     * The hit test includes the edges, so a box at x 10 with width 100 reacts to mouseX from 10
     * through 110.
     */
    public final void drawButton(Graphics g, int x, int y, int width, int height, String text, ClickAction action) {
        boolean hover = client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height;
        if (hover && client.clickState == 1) {
            action.onClick();
            client.clickState = 0;
        }
        int color = hover ? 8323072 : 13175581;
        g.fillBoxAlpha(x, y, width, height, color, 192);
        g.drawBoxEdge(x, width, y, height, 0);
        Calc.drawStringDivided(height, 2, y, 4, g, text, Calc.subtractQuotientAdd(g, 1, text, 2, width / 2, x), 16777215, 1);
    }

    public void drawPanel(Graphics g) {
        // Centres the fixed 375 by 256 window; for example, a game width of 800 gives panelX 212.
        panelX = (client.gameWidth - 375) / 2;
        panelY = (client.gameHeight - 256) / 2;
        g.fillBoxAlpha(panelX, panelY, 375, 256, ColorUtil.rgb(160, 160, 160), 128);
        g.fillRect(panelX, panelY, 275, 20, 192);
        g.drawString("Events", panelX + 5, panelY + 14, 16777215, 1);
        g.drawBoxEdge(panelX - 1, 377, panelY - 1, 258, 0);
        g.drawHorizLine(panelX, panelY + 20, 375, 0);
        // With an empty list, any earlier selection is dropped so no stale details are shown when
        // events come back.
        if (events.size() <= 0) {
            selectedEvent = -1;
            g.drawStringAligned(panelX + (375 - g.textWidth(1, "There are currently no events..")) / 2, panelY + 50, "There are currently no events..", 1, 16777215, 0);
        } else {
            // Event list on the left, details of the selected event on the right
            g.drawVerticalLine(panelX + 100, panelY + 20, 0, 236);
            int y = panelY + 20;
            for (EventEntry entry : events) {
                // Row height is one font line, or two when the name is longer than 15 characters,
                // plus 10 padding; with a 12-pixel font, a 20-character name gives a row of 34.
                int h = g.fontHeight(1);
                if (entry.name.length() > 15) {
                    h *= 2;
                }
                h += 10;
                boolean selected = selectedEvent == entry.eventId;
                String text = entry.name;
                if (selected) {
                    g.fillBoxAlpha(panelX, y + 1, 100, h, 16777215, 192);
                } else if (client.mouseX >= panelX && client.mouseY >= y && client.mouseX <= panelX + 100 && client.mouseY <= y + h) {
                    g.fillBoxAlpha(panelX, y + 1, 100, h, 16777215, 192);
                    // Clicking an unselected row sends packet 215 with sub-byte 1 and the event
                    // name; the details column stays empty until eventName is non-null.
                    if (client.clickState == 1) {
                        selectedEvent = entry.eventId;
                        client.packetStream.createPacket(215);
                        client.packetStream.putByte(1);
                        client.packetStream.putString(entry.name);
                        client.packetStream.sendPacket();
                        client.clickState = 0;
                    }
                }
                g.drawWrapped(text, 50 + panelX, y + h / 2 + 5, 90, 1, 16777215, false);
                g.drawHorizLine(panelX, y + h, 100, 0);
                y += h;
            }
            // Both checks are needed because selecting a row only sends a request and does not
            // fill eventName.
            if (selectedEvent != -1 && eventName != null) {
                int y2 = panelY + 37;
                int infoX = panelX + 100;
                g.drawWrapped("@whi@Event: @ora@" + eventName, infoX + 137, y2, 265, 1, 16777215, false);
                y2 += 14;
                // A zero or negative difference means the start time has passed.
                long timeUntil = startTime - System.currentTimeMillis();
                String startText = timeUntil <= 0L ? "@gre@Event has started!" : "@yel@" + ColorUtil.formatTime(timeUntil);
                g.drawWrapped("@whi@Start: " + startText, infoX + 137, y2, 265, 1, 16777215, false);
                y2 += 14;
                g.drawWrapped(eventDescription, infoX + 137, y2, 265, 0, 16777215, true);
                y2 += 58;
                g.drawHorizLine(infoX, y2, 275, 0);
                y2 += 14;
                g.drawString("Minimum number of players: @whi@" + minPlayers, infoX + 5, y2, 16776960, 1);
                y2 += 14;
                g.drawString(Calc.joinInt(Calc.builder("Players joined: @whi@(").append(playersJoined).append("/"), maxPlayers, ")"), infoX + 5, y2, 16776960, 1);
                y2 += 5;
                g.drawHorizLine(infoX, y2, 275, 0);
                y2 += 17;
                g.drawWrapped("Winner Prize", infoX + 137, y2, 265, 1, 16777215, false);
                // A prizeItem of -1 leaves out the prize box and its images, but the 40-pixel gap
                // below is still added.
                if (prizeItem != -1) {
                    y2 += 5;
                    g.fillBoxAlpha(infoX + 5, y2, 49, 34, 13684944, 160);
                    g.drawBoxEdge(infoX + 5, 50, y2, 35, 0);
                    Item primary = ItemDefinitions.get(prizeItem);
                    g.drawSprite(g.getItemSprite(primary.spriteIndex), infoX + 5, y2, 48, 32, primary.spriteMask, 0, primary.spriteMask2, 255, false, 0, 1);
                    int secondaryId = primary.unnotedId;
                    // When the prize item has a positive unnotedId, a smaller image is drawn
                    // inside the same box, 2 pixels right and 4 pixels down.
                    if (secondaryId > 0) {
                        Item secondary = ItemDefinitions.get(secondaryId);
                        g.drawSprite(g.getItemSprite(primary.unnotedId), infoX + 7, y2 + 4, 36, 24, secondary.spriteMask, 0, secondary.spriteMask2, 255, false, 0, 1);
                    }
                    if (bonusPrize > 0) {
                        g.drawString(Calc.appendLong(bonusPrize, Calc.builder("@yel@")), infoX + 6, y2 + 11, 65280, 1);
                    }
                }
                y2 += 40;
                g.drawHorizLine(infoX, y2, 275, 0);
                g.drawWrapped(statusMessage, infoX + 137, y2 + 12, 265, 1, 16777215, false);
                // When not queued, Join is drawn; with Change Stats allowed, Join moves from
                // infoX+62 to infoX+7 and Change Stats sits at infoX+167, ending at 267 inside the
                // 275-wide column.
                if (queuedEvent == -1) {
                    int btnX = infoX + 62;
                    if (canChangeStats) {
                        btnX -= 55;
                        drawButton(g, btnX + 160, y2 + 16, 100, 20, "Change Stats", new ClickAction() {
                            @Override
                            public void onClick() {
                                // The stats request goes through the stat dialog's client: packet
                                // 188 with sub-byte 0.
                                StatManagerDialog dialog = EventPanel.this.client.statDialog;
                                dialog.client.packetStream.createPacket(188);
                                dialog.client.packetStream.putByte(0);
                                dialog.client.packetStream.sendPacket();
                            }
                        });
                    }
                    drawButton(g, btnX, y2 + 16, 150, 20, "Join Event", new ClickAction() {
                        @Override
                        public void onClick() {
                            // Join sends the displayed event's name with sub-byte 2; queuedEvent
                            // is not changed here.
                            String name = EventPanel.this.eventName;
                            EventPanel.this.client.packetStream.createPacket(215);
                            EventPanel.this.client.packetStream.putByte(2);
                            EventPanel.this.client.packetStream.putString(name);
                            EventPanel.this.client.packetStream.sendPacket();
                        }
                    });
                } else if (events.get(queuedEvent).eventId == selectedEvent) {
                    drawButton(g, infoX + 62, y2 + 16, 150, 20, "Cancel Queue", new ClickAction() {
                        @Override
                        public void onClick() {
                            // Local queue state is cleared before sub-byte 3 is sent, so the
                            // button disappears on the next draw whatever the server replies.
                            EventPanel.this.queuedEvent = -1;
                            EventPanel.this.statusMessage = "";
                            EventPanel.this.client.packetStream.createPacket(215);
                            EventPanel.this.client.packetStream.putByte(3);
                            EventPanel.this.client.packetStream.sendPacket();
                        }
                    });
                }
            }
        }
        String closeText = ClientConfig.autoSave ? "Tap to close" : "Click to close";
        // The close control fills the right 100 pixels of the title bar, beside the 275-pixel
        // title strip, so together they span the full 375.
        int btnX = panelX + 375 - 100;
        int btnY = panelY;
        boolean hover = client.mouseX >= btnX && client.mouseY >= btnY && client.mouseX <= btnX + 100 && client.mouseY <= btnY + 20;
        if (hover && client.clickState == 1) {
            // Closing also drops the selection, so reopening the window shows no details until a
            // row is clicked again.
            visible = false;
            selectedEvent = -1;
            client.clickState = 0;
        }
        int color = hover ? 8323072 : 13175581;
        g.fillBoxAlpha(btnX, btnY, 100, 20, color, 192);
        g.drawVerticalLine(btnX, btnY, 0, 20);
        Calc.drawStringOffset(10, btnY, 5, g, closeText, Calc.subtractQuotientAdd(g, 1, closeText, 2, 50, btnX), 16777215, 1);
    }

    /**
     * index is a position in events, or -1 to clear the message; with events A (id 4) and B (id
     * 9), selectedEvent 9 and index 1, the message reads as in queue for this event, but index 0
     * names A instead.
     */
    public void setQueuedEvent(int index) {
        queuedEvent = index;
        if (queuedEvent == -1) {
            statusMessage = "";
        } else {
            EventEntry entry = events.get(index);
            statusMessage = selectedEvent == entry.eventId
                    ? "You are currently in queue for this event!"
                    : Calc.appendPair(Calc.builder("You are already in queue for "), entry.name, "!");
        }
    }

    /**
     * Nothing is drawn unless active; with remainingPlayers above 0, a teamTwoRemaining of -1
     * draws one total line, a positive value draws two team lines, and 0 draws neither.
     */
    public void drawCountdowns(Graphics g) {
        if (active) {
            if (remainingPlayers > 0 && teamTwoRemaining == -1) {
                g.drawCentered(client.gameWidth / 2, 20, Calc.joinInt(Calc.builder("Total: "), remainingPlayers, " Players Remaining"), 16776960, 2, 0);
            } else if (remainingPlayers > 0 && teamTwoRemaining > 0) {
                g.drawCentered(client.gameWidth / 2, 20, Calc.joinInt(Calc.builder("Team One: "), remainingPlayers, " Players Remaining"), 16776960, 2, 0);
                g.drawCentered(client.gameWidth / 2, 20 + 13, Calc.joinInt(Calc.builder("Team Two: "), teamTwoRemaining, " Players Remaining"), 16776960, 2, 0);
            }
            if (remainingPlayers > 0 && npcsRemaining > 0) {
                // The NPC line is placed under whichever player lines were drawn: 13 pixels lower
                // after one line, 26 after two.
                g.drawCentered(client.gameWidth / 2, 20 + (teamTwoRemaining > 0 ? 26 : 13), Calc.joinInt(Calc.builder("Total: "), npcsRemaining, " Npcs Remaining"), 16776960, 2, 0);
            }
            if (countdownEnd != 0L) {
                long remaining = countdownEnd - System.currentTimeMillis();
                // Only seconds within the minute are shown, and zero is shown as blank; 61000 ms
                // remaining gives 1, and 4500 ms gives 4 in the larger font 7 because it is under
                // 6000.
                int seconds = (int) (remaining / 1000L) % 60;
                String secs = seconds > 0 ? Calc.concatInt("", seconds) : "";
                if (remaining >= 6000L) {
                    g.drawCentered(client.gameWidth / 2, 45, secs, 16776960, 5, 0);
                } else {
                    g.drawCentered(client.gameWidth / 2, 50, secs, 16776960, 7, 0);
                }
            }
            if (timeoutEnd != 0L) {
                // The remaining whole seconds are split into days, hours, minutes and seconds;
                // 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:5".
                int total = (int) ((timeoutEnd - System.currentTimeMillis()) / 1000L);
                int seconds = total % 60;
                int totalMinutes = total / 60;
                int days = 0;
                int hours;
                int minutes;
                if (totalMinutes > 0) {
                    minutes = totalMinutes % 60;
                    int totalHours = totalMinutes / 60;
                    if (totalHours > 0) {
                        hours = totalHours % 24;
                        int totalDays = totalHours / 24;
                        if (totalDays > 0) {
                            days = totalDays;
                        }
                    } else {
                        hours = 0;
                    }
                } else {
                    minutes = 0;
                    hours = 0;
                }
                String timeRemaining = "";
                // Zero parts are left out and nothing is zero-padded, so 3605 seconds shows as
                // "1:5".
                if (days > 0) {
                    timeRemaining = timeRemaining + days + ":";
                }
                if (hours > 0) {
                    timeRemaining = timeRemaining + hours + ":";
                }
                if (minutes > 0) {
                    timeRemaining = timeRemaining + minutes + ":";
                }
                // After the timeout has passed, seconds is negative and no number is appended, so
                // only the label is drawn.
                if (seconds >= 0) {
                    timeRemaining = timeRemaining + seconds;
                }
                g.drawCentered(client.gameWidth / 2, 45, "Time Remaining: " + timeRemaining, 16776960, 2, 0);
            }
        }
    }

    /**
     * Entries keep insertion order, which is the drawing order and the order queuedEvent indexes
     * into; duplicate ids are not checked.
     */
    public void addEvent(int id, String name) {
        events.add(new EventEntry(id, name));
    }

    public boolean isVisible() {
        return visible;
    }

    public void clearEvents() {
        events.clear();
    }

    public void reset() {
        // Turning active off is enough to hide every overlay line, whatever the other fields hold.
        active = false;
        remainingPlayers = -1;
        teamTwoRemaining = -1;
        countdownEnd = 0L;
    }

    /**
     * Replaces all six overlay values at once; pass 0 for either time to turn off its timer.
     */
    public void updateState(boolean active, int remainingPlayers, int teamTwoRemaining, int npcsRemaining, long countdownEnd, long timeoutEnd) {
        this.active = active;
        this.remainingPlayers = remainingPlayers;
        this.teamTwoRemaining = teamTwoRemaining;
        this.npcsRemaining = npcsRemaining;
        this.countdownEnd = countdownEnd;
        this.timeoutEnd = timeoutEnd;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * eventId is matched against selectedEvent, and name is both shown in the list and sent in the
     * row-select packet.
     */
    public static class EventEntry {
        public int eventId;
        public String name;

        public EventEntry(int id, String name) {
            this.eventId = id;
            this.name = name;
        }
    }

    /**
     * Holds the action that drawButton runs once when a click lands inside that button.
     */
    public abstract static class ClickAction {
        public abstract void onClick();
    }
}
