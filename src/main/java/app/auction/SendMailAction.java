/*
 * Sends the composed mail to the server as one packet, reading subject, body and recipient from
 * the owner's widget entries and the items from its attachments list.
 */
package app.auction;

public class SendMailAction extends MailController.MailAction {
    public final MailController owner;

    public SendMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final String subject = owner.widgets.getText(owner.subjectIndex);
        final String body = owner.widgets.getText(owner.bodyIndex);
        final String recipient = owner.widgets.getText(owner.recipientIndex);

        // Packet 114 layout: a 0 byte, a 1 or 0 byte for includeItems, the subject, body and
        // recipient strings in that order, a count byte, then for each attachment a short item id
        // and an int amount.
        owner.client.packetStream.beginPacket(114);
        owner.client.packetStream.writeByte(0);
        owner.client.packetStream.writeByte(owner.includeItems ? 1 : 0);
        owner.client.packetStream.writeString(subject);
        owner.client.packetStream.writeString(body);
        owner.client.packetStream.writeString(recipient);

        int amountAttached = owner.attachments.size();
        // With no attachments, only this 0 count byte follows the strings before the packet ends.
        owner.client.packetStream.writeByte(amountAttached);
        if (amountAttached != 0) {
            for (int i = 0; i < amountAttached; i++) {
                owner.client.packetStream.writeShort(owner.attachments.get(i).itemId);
                owner.client.packetStream.writeInt(owner.attachments.get(i).count);
            }
        }

        owner.client.packetStream.endPacket();
    }
}
