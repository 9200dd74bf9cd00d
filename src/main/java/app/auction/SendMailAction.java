package app.auction;

/**
 * Packet 114 subtype 0: attachment flag, subject, body, recipient, a count byte, then a short item
 * id and int count per attachment.
 */
public class SendMailAction extends MailController.MailAction {
    public final MailController owner;

    public SendMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MailController panel = owner;
        final String subject = panel.panel.getText(panel.subjectIndex);
        final String body = panel.panel.getText(panel.bodyIndex);
        final String recipient = panel.panel.getText(panel.senderId);

        panel.client.packetStream.beginPacket(114);
        panel.client.packetStream.writeByte(0);
        panel.client.packetStream.writeByte(panel.includeItems ? 1 : 0);
        panel.client.packetStream.writeString(subject);
        panel.client.packetStream.writeString(body);
        panel.client.packetStream.writeString(recipient);

        int amountAttached = panel.attachments.size();
        // A single byte holds the count, so more than 255 attachments cannot be represented.
        panel.client.packetStream.writeByte(amountAttached);
        if (amountAttached != 0) {
            for (int i = 0; i < amountAttached; i++) {
                panel.client.packetStream.writeShort(panel.attachments.get(i).itemId);
                panel.client.packetStream.writeInt(panel.attachments.get(i).count);
            }
        }

        panel.client.packetStream.endPacket();
    }
}
