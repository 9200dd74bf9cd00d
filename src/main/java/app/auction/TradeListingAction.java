package app.auction;

/**
 * Sends the amount typed into the input widget under opcode 117, with sub-byte 6 when useAlternate
 * is set and 0 otherwise.
 */
public class TradeListingAction extends AuctionPanel.ClickAction {

    public final AuctionPanel client;
    public final boolean useAlternate;
    public final AuctionPanel.ListingEntry entry;

    @Override
    public void execute() {
        if (!this.useAlternate) {
            // parseInt throws NumberFormatException on empty or non-numeric text, before any
            // packet begins.
            int amount = Integer.parseInt(this.client.widgets.getText(this.client.amountField));
            this.client.client.packetStream.begin(117);
            this.client.client.packetStream.writeByte(0);
            this.client.client.packetStream.writeShort(this.entry.id);
            this.client.client.packetStream.writeInt(this.entry.slot);
            this.client.client.packetStream.writeInt(amount);
            this.client.client.packetStream.send();
            int available = this.entry.amount;
            // The selection stays only if less than the available amount was sent, more than one
            // is available and the entry does not close the dialog. For example, 3 of 10 keeps it
            // and 10 of 10 clears it.
            if (amount >= available || available <= 1 || this.entry.isOwn) {
                this.client.selectedListing = -1;
            }
        } else {
            int amount = Integer.parseInt(this.client.widgets.getText(this.client.amountField));
            this.client.client.packetStream.begin(117);
            this.client.client.packetStream.writeByte(6);
            this.client.client.packetStream.writeShort(this.entry.id);
            this.client.client.packetStream.writeInt(this.entry.slot);
            this.client.client.packetStream.writeInt(amount);
            this.client.client.packetStream.send();
            int available = this.entry.amount;
            if (amount >= available || available <= 1 || this.entry.isOwn) {
                this.client.selectedListing = -1;
            }
        }
    }

    public TradeListingAction(AuctionPanel client, boolean flag, AuctionPanel.ListingEntry entry) {
        this.client = client;
        this.useAlternate = flag;
        this.entry = entry;
    }
}
