/*
 * Sends packet 69 with sub-code 2, the request made by every History button. It changes no dialog
 * state locally.
 */
package app.auction;

public class ViewHistoryAction extends PollDialog.ClickAction {
    public final PollDialog dialog;

    @Override
    public void execute() {
        this.dialog.client.packetStream.newPacket(69);
        this.dialog.client.packetStream.putByte(2);
        this.dialog.client.packetStream.sendPacket();
    }

    public ViewHistoryAction(PollDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
