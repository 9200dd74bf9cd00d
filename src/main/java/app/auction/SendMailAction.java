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
        final String recipient = panel.panel.getText(panel.recipientIndex);

        panel.client.packetBuffer.beginPacket(114);
        panel.client.packetBuffer.writeByte(0);
        panel.client.packetBuffer.writeByte(panel.includeItems ? 1 : 0);
        panel.client.packetBuffer.writeString(subject);
        panel.client.packetBuffer.writeString(body);
        panel.client.packetBuffer.writeString(recipient);

        int amountAttached = panel.attachments.size();
        // A single byte holds the count, so more than 255 attachments cannot be represented.
        panel.client.packetBuffer.writeByte(amountAttached);
        if (amountAttached != 0) {
            for (int i = 0; i < amountAttached; i++) {
                panel.client.packetBuffer.writeShort(panel.attachments.get(i).itemId);
                panel.client.packetBuffer.writeInt(panel.attachments.get(i).count);
            }
        }

        panel.client.packetBuffer.endPacket();
    }
}
