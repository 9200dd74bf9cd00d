/*
 * Drives the mail controller: writing a mail, opening one, accepting its items, deleting it after
 * a confirmation, replying and closing. Outgoing packets are compared byte for byte against arrays
 * built by three helpers: `bytes` for raw values, `str` for NUL-terminated UTF-8 text and `join`
 * to concatenate them. Server messages 122 and 123 open the compose page and attach an item;
 * message 124 opens a received mail together with its attached items.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class MailControllerTest extends GameTest {
    /**
     * `LEFT` is the left edge of the mail window and `BUTTONS` the y of its button row; the taps
     * are offsets from these.
     */
    private static final int LEFT = 258, BUTTONS = 230;

    /**
     * Each value is written as its low 8 bits only, so the helper suits opcodes, single bytes and
     * hand-split bigger numbers.
     */
    private static byte[] bytes(int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : values) {
            out.write(v);
        }
        return out.toByteArray();
    }

    /**
     * Strings go on the wire followed by a 0 byte, which this adds so expected arrays match.
     */
    private static byte[] str(String s) {
        return (s + "\0").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    @Test
    public void aMailIsWrittenFieldByFieldAndSentWithItsItems() {
        start("1 str:Tester", "122", "123 short:1 int:5");
        MailController mail = client.mailController;
        tap(LEFT + 100, 100);
        // The newline moves focus from the recipient to the subject, and the next newline moves it
        // to the body.
        type("Pal\n");
        assertEquals(mail.subjectIndex, mail.widgets.focusedControl);
        type("Hello\n");
        assertEquals(mail.bodyIndex, mail.widgets.focusedControl);
        type("See you");
        tap(LEFT + 75, BUTTONS);
        // The text fields are sent in the order subject, body, recipient, followed by the item
        // that message 123 attached (id 1, amount 5).
        assertArrayEquals(join(bytes(114, 0, 1), str("Hello"), str("See you"), str("Pal"), bytes(1, 0, 1, 0, 0, 0, 5)),
                sent(114));
    }

    @Test
    public void anOpenMailIsAcceptedDeletedAndRepliedTo() {
        start("1 str:Tester", "124 int:7 str:Pal str:Hi byte:1 short:1 int:3");
        MailController mail = client.mailController;
        tap(LEFT + 115, BUTTONS);
        assertArrayEquals(bytes(114, 5, 0, 0, 0, 7), sent(114));
        tap(LEFT + 185, BUTTONS);
        assertEquals(22, client.dialogId);
        // The item name comes from the mail's attached item id 1; the warning names it because
        // exactly one item is attached.
        assertEquals("Deleting this mail will also destroy Bronze dagger", client.dialogLines[0]);
        // This is the dialog's other button, so the mail stays open for the reply that follows.
        tap(468, 295);
        tap(LEFT + 45, BUTTONS);
        assertEquals(0, mail.page);
        assertEquals("Pal", mail.widgets.getText(mail.recipientIndex));
        // A reply keeps the sender as recipient, prefixes the subject with "RE: " and puts the
        // cursor in the body.
        assertEquals("RE: Hi", mail.widgets.getText(mail.subjectIndex));
        assertEquals(mail.bodyIndex, mail.widgets.focusedControl);
        tap(LEFT + 205, BUTTONS);
        assertFalse(mail.open);
        assertEquals("", mail.widgets.getText(mail.recipientIndex));
    }

    @Test
    public void yesDeletesTheOpenMail() {
        start("1 str:Tester", "124 int:7 str:Pal str:Hi byte:0");
        tap(LEFT + 185, BUTTONS);
        tap(348, 295);
        assertArrayEquals(bytes(114, 6, 0, 0, 0, 7), sent(114));
        assertFalse(client.mailController.open);
    }

    @Test
    public void deletingAsksByTheNumberOfAttachedItems() {
        start("1 str:Tester", "124 int:8 str:Pal str:Hi byte:0");
        new DeleteMailConfirm(client.mailController).run();
        assertEquals("Are you sure you wish to delete this mail?", client.dialogLines[0]);
        // A newer message 124 replaces the open mail; with two attached items the warning speaks
        // of "the items" rather than one name.
        send("124 int:9 str:Pal str:Hi byte:2 short:1 int:1 short:2 int:1");
        assertTrue(client.mailController.open);
        new DeleteMailConfirm(client.mailController).run();
        assertEquals("Deleting this mail will also destroy the items", client.dialogLines[0]);
    }
}
