package app.auction;

/**
 * Packet 114 subtype 6: the open mail's id as an int. The mail closes.
 */
public class DeleteMailAction extends MailController.MailAction {
    public final MailController owner;

    public DeleteMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.packetStream.beginPacket(114);
        owner.client.packetStream.writeByte(6);
        owner.client.packetStream.writeInt(owner.message.id);
        owner.client.packetStream.endPacket();
        owner.reset();
    }
}
