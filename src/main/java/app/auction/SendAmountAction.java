package app.auction;

/**
 * Sends the amount typed into the input widget under opcode 117, with sub-byte 6 when useAlternate
 * is set and 0 otherwise.
 */
public class SendAmountAction extends GameView.ClickHandler {

    public final GameView client;
    public final boolean useAlternate;
    public final GameView.ActionEntry entry;

    @Override
    public void execute() {
        if (!this.useAlternate) {
            // parseInt throws NumberFormatException on empty or non-numeric text, before any
            // packet begins.
            int amount = Integer.parseInt(this.client.widgets.getText(this.client.amountInputId));
            this.client.client.packet.begin(117);
            this.client.client.packet.writeByte(0);
            this.client.client.packet.writeShort(this.entry.selectedId);
            this.client.client.packet.writeInt(this.entry.position);
            this.client.client.packet.writeInt(amount);
            this.client.client.packet.send();
            int available = this.entry.amount;
            // The selection stays only if less than the available amount was sent, more than one
            // is available and the entry does not close the dialog. For example, 3 of 10 keeps it
            // and 10 of 10 clears it.
            if (amount >= available || available <= 1 || this.entry.closesDialog) {
                this.client.selectedIndex = -1;
            }
        } else {
            int amount = Integer.parseInt(this.client.widgets.getText(this.client.amountInputId));
            this.client.client.packet.begin(117);
            this.client.client.packet.writeByte(6);
            this.client.client.packet.writeShort(this.entry.selectedId);
            this.client.client.packet.writeInt(this.entry.position);
            this.client.client.packet.writeInt(amount);
            this.client.client.packet.send();
            int available = this.entry.amount;
            if (amount >= available || available <= 1 || this.entry.closesDialog) {
                this.client.selectedIndex = -1;
            }
        }
    }

    public SendAmountAction(GameView client, boolean flag, GameView.ActionEntry entry) {
        this.client = client;
        this.useAlternate = flag;
        this.entry = entry;
    }
}
