/*
 * Click action for trading on one auction listing. It parses the amount field, sends one opcode
 * 117 packet for the captured entry, and then decides whether the panel keeps that listing
 * selected. The two branches differ only in the sub-byte. Each packet carries the entry's short
 * id, its int slot and the int amount.
 */
package app.auction;

/**
 * Sends the amount typed into the input widget under opcode 117, with sub-byte 6 when buying
 * (a Buy Requests entry) is set and 0 otherwise.
 */
public class TradeListingAction extends AuctionPanel.ClickAction {

    public final AuctionPanel panel;
    /**
     * Fixed at construction; true selects sub-byte 6, false sub-byte 0.
     */
    public final boolean buying;
    public final AuctionPanel.ListingEntry entry;

    @Override
    public void execute() {
        if (!this.buying) {
            // parseInt throws NumberFormatException on empty or non-numeric text, before any
            // packet begins.
            int amount = Integer.parseInt(this.panel.widgets.getText(this.panel.amountField));
            this.panel.client.packetStream.begin(117);
            this.panel.client.packetStream.writeByte(0);
            this.panel.client.packetStream.writeShort(this.entry.id);
            this.panel.client.packetStream.writeInt(this.entry.slot);
            this.panel.client.packetStream.writeInt(amount);
            this.panel.client.packetStream.send();
            // The entry's amount as captured with the action, compared with the amount just sent.
            int available = this.entry.amount;
            // The selection stays only if less than the available amount was sent, more than one
            // is available and the entry is not the player's own. For example, 3 of 10 keeps it
            // and 10 of 10 clears it.
            if (amount >= available || available <= 1 || this.entry.isOwn) {
                this.panel.selectedListing = -1;
            }
        } else {
            // Same parse, packet and selection rule as the other branch, with sub-byte 6.
            int amount = Integer.parseInt(this.panel.widgets.getText(this.panel.amountField));
            this.panel.client.packetStream.begin(117);
            this.panel.client.packetStream.writeByte(6);
            this.panel.client.packetStream.writeShort(this.entry.id);
            this.panel.client.packetStream.writeInt(this.entry.slot);
            this.panel.client.packetStream.writeInt(amount);
            this.panel.client.packetStream.send();
            int available = this.entry.amount;
            if (amount >= available || available <= 1 || this.entry.isOwn) {
                this.panel.selectedListing = -1;
            }
        }
    }

    public TradeListingAction(AuctionPanel panel, boolean buying, AuctionPanel.ListingEntry entry) {
        this.panel = panel;
        this.buying = buying;
        this.entry = entry;
    }
}
