/*
 * Runs the mail window for GameClient. Packet 122 resets it and shows the compose page, 123 adds
 * attachments, 124 loads a received mail and shows the read page, and 125 closes it. While open is
 * set, GameClient calls draw each frame; draw renders the current page and runs the action of any
 * clicked button. keyPressed is called only for the compose page. The window's position is fixed
 * once in the constructor from the client's width, and the text inputs are placed relative to it.
 */
package app.auction;

import client.GameClient;
import client.graphics.Graphics;
import client.graphics.WidgetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail window: page 0 writes a mail (recipient, subject, body, the items to attach), page 1 shows the open
 * mail with its attached items.
 */
public class MailController {
    /**
     * Base of the button and key actions; draw and keyPressed create one and call run at once.
     */
    public abstract static class MailAction {
        public abstract void run();
    }

    /**
     * The received mail; GameClient sends its id back with opcode 114 when dialog 22 is answered.
     */
    public static class MessageData {
        public int id;
        public String sender;
        public String subject;

        public MessageData(int id, String sender, String subject) {
            this.id = id;
            this.sender = sender;
            this.subject = subject;
        }
    }

    /**
     * One attached item as an item id and a count, used both for items going out and for the items
     * of a received mail.
     */
    public static class Attachment {
        public int itemId;
        public int count;

        public Attachment(int itemId, int count) {
            this.itemId = itemId;
            this.count = count;
        }
    }

    public final GameClient client;
    public final WidgetManager widgets;
    /** Text inputs of the compose page: the recipient, the subject and the body. */
    public final int recipientIndex;
    public final int subjectIndex;
    public final int bodyIndex;
    /** Items to send with the mail being written. */
    public final List<Attachment> attachments = new ArrayList<>();
    public boolean includeItems;
    /** The open mail and the items attached to it. */
    public MessageData message;
    public final List<Attachment> messageAttachments = new ArrayList<>();
    public boolean open;
    /**
     * 0 for the compose page, 1 for the read page; showPage sets it together with the inputs'
     * visibility.
     */
    public int page;
    public int x;
    public int y;

    public MailController(GameClient client) {
        this.client = client;
        // Centres the 300-pixel window: with a game width of 816, x is 258 and the inputs start at
        // 338.
        x = client.gameWidth / 2 - 150;
        y = 60;
        widgets = new WidgetManager(client.graphics, 3);
        recipientIndex = widgets.addTextInput(x + 80, y + 40, 210, 20, 1, 12, false, true);
        subjectIndex = widgets.addTextInput(x + 80, y + 65, 210, 20, 1, 40, false, true);
        bodyIndex = widgets.addTextInput(x + 80, y + 90, 210, 20, 1, 80, false, true);
    }

    /** Drops the mail being written and the open one, and closes the window. */
    public void reset() {
        widgets.clearText(recipientIndex);
        widgets.clearText(subjectIndex);
        widgets.clearText(bodyIndex);
        // With focus at -1, keyPressed's Enter checks match no input until one is focused again.
        widgets.focusedControl = -1;
        attachments.clear();
        includeItems = false;
        message = null;
        messageAttachments.clear();
        open = false;
    }

    public void showPage(int page) {
        this.page = page;
        open = true;
        // Only the compose page shows the text inputs; the read page hides them and draws the
        // mail's fields as plain text.
        if (page == 0) {
            widgets.show(recipientIndex);
            widgets.show(subjectIndex);
            widgets.show(bodyIndex);
        } else {
            widgets.hide(recipientIndex);
            widgets.hide(subjectIndex);
            widgets.hide(bodyIndex);
        }
    }

    public void draw() {
        Graphics g = client.graphics;
        g.fillRect(x, y, 300, 190, 0x202020, 220);
        g.drawBoxEdge(x, 300, y, 190, 0xffffff);
        g.drawStringCentered(x + 150, y + 18, page == 0 ? "Write a mail" : "Mail", 0xffff00, 1, 0);
        if (page == 0) {
            g.drawString("To:", x + 10, y + 45, 0xffffff, 1);
            g.drawString("Subject:", x + 10, y + 70, 0xffffff, 1);
            g.drawString("Message:", x + 10, y + 95, 0xffffff, 1);
            // The count comes from attachments, which only packet 123 fills; the compose page has
            // no control here to add or remove items.
            g.drawString("Items attached: " + attachments.size(), x + 10, y + 125, 0xffffff, 1);
            // The inputs get the mouse state before they are drawn and before Send and Cancel test
            // the click.
            widgets.handleMouse(client.mouseX, client.mouseY, client.mouseButtonDown, client.lastMouseButtonDown);
            widgets.render();
            if (button(x + 40, "Send")) {
                new SendMailAction(this).run();
            }
            if (button(x + 170, "Cancel")) {
                new CancelMailAction(this).run();
            }
        } else {
            // The read page uses message directly; packet 124 sets message before it calls
            // showPage(1).
            g.drawString("From: " + message.sender, x + 10, y + 45, 0xffffff, 1);
            g.drawString("Subject: " + message.subject, x + 10, y + 70, 0xffffff, 1);
            g.drawString("Items attached: " + messageAttachments.size(), x + 10, y + 95, 0xffffff, 1);
            // The else-if chain runs at most one action per frame; once a button is clicked, the
            // buttons after it are not drawn in that frame.
            if (button(x + 10, "Reply")) {
                new ReplyMessageAction(this).run();
            } else if (button(x + 80, "Accept")) {
                new TradeAcceptAction(this).run();
            } else if (button(x + 150, "Delete")) {
                new DeleteMailConfirm(this).run();
            } else if (button(x + 220, "Close")) {
                new RefreshMailAction(this).run();
            }
        }
    }

    /** Keys for the compose page: Enter goes from the recipient to the subject, and on to the body. */
    public void keyPressed(int keyCode, char key) {
        // Enter is intercepted only in the recipient and subject inputs; in the body, or with no
        // input focused, it is pushed to the widgets like any other key.
        if (key == '\n' && widgets.focusedControl == recipientIndex) {
            new MoveMailAction(this).run();
        } else if (key == '\n' && widgets.focusedControl == subjectIndex) {
            new ShiftMailAction(this).run();
        } else {
            // keyCode 67 is passed on as character 8, the same mapping GameClient.keyPressed uses
            // for the other screens.
            widgets.pushKey(keyCode == 67 ? 8 : key);
        }
    }

    /** A 70 x 20 button on the bottom row; true when clicked this frame (the click is taken). */
    private boolean button(int bx, String text) {
        // Every button sits on one row 160 pixels below the window top; the bx values keep
        // 70-pixel buttons inside the 300-pixel width (220 + 70 = 290).
        int by = y + 160;
        boolean over = client.mouseX >= bx && client.mouseX < bx + 70 && client.mouseY >= by && client.mouseY < by + 20;
        client.graphics.fillRect(bx, by, 70, 20, over ? 0x606060 : 0x404040, 240);
        client.graphics.drawStringCentered(bx + 35, by + 15, text, over ? 0xffff00 : 0xffffff, 1, 0);
        if (over && client.clickState == 1) {
            // Zeroing clickState takes the click, so no button or screen drawn later in the frame
            // sees it.
            client.clickState = 0;
            return true;
        }
        return false;
    }
}
