/*
 * When run, sends packet 114 with sub-byte 5 and then the current message's id as an int; nothing
 * on the local side changes here.
 */
package app.auction;

public class TradeAcceptAction extends MailController.MailAction {
    public final MailController owner;

    @Override
    public void run() {
        this.owner.client.packetStream.startPacket(114);
        this.owner.client.packetStream.writeByte(5);
        this.owner.client.packetStream.writeInt(this.owner.message.id);
        this.owner.client.packetStream.send();
    }

    public TradeAcceptAction(MailController owner) {
        this.owner = owner;
    }

}
