/*
 * Click action that asks the server to remove one listing: it takes the entry's id and slot,
 * clears the panel's selection, then builds and sends one opcode 117 packet.
 */
package app.auction;

public class DeleteListingAction extends AuctionPanel.ClickAction {

    public final AuctionPanel panel;
    /**
     * Captured at construction, so the packet names this entry even if the panel's list is
     * refreshed before the click runs.
     */
    public final AuctionPanel.ListingEntry actionEntry;

    @Override
    public void execute() {
        int selectedId = this.actionEntry.id;
        int position = this.actionEntry.slot;
        // Clears the selection first. The entry's id and position were already copied to locals.
        this.panel.selectedListing = -1;
        // Opcode 117, sub-byte 5, followed by a short id and an int position, with no amount.
        this.panel.client.packetStream.begin(117);
        this.panel.client.packetStream.writeByte(5);
        this.panel.client.packetStream.writeShort(selectedId);
        this.panel.client.packetStream.writeInt(position);
        this.panel.client.packetStream.send();
    }

    public DeleteListingAction(AuctionPanel panel, AuctionPanel.ListingEntry entry) {
        this.panel = panel;
        this.actionEntry = entry;
    }
}
