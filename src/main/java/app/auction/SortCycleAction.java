/*
 * The click handler for the auction panel's sort button. sortOrder and sortLabel are changed only
 * here before the sort, and the ordering itself comes from the panel's listingComparator, applied
 * to its listings in place.
 */
package app.auction;

import java.util.Collections;

/**
 * Each call moves sortOrder through 0 to 5, updates the label and re-sorts listings at once.
 */
public class SortCycleAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        AuctionPanel auctionPanel = this.panel;
        ++auctionPanel.sortOrder;
        // Testing >= 6 also wraps any larger value, so order 5 goes to 6 and then to 0.
        if (auctionPanel.sortOrder >= 6) {
            auctionPanel.sortOrder = 0;
        }
        if (auctionPanel.sortOrder == 0) {
            auctionPanel.sortLabel = "Price Down";
        } else if (auctionPanel.sortOrder == 1) {
            auctionPanel.sortLabel = "Price Up";
        } else if (auctionPanel.sortOrder == 2) {
            auctionPanel.sortLabel = "Item Name";
        } else if (auctionPanel.sortOrder == 3) {
            auctionPanel.sortLabel = "Price Each (down)";
        } else if (auctionPanel.sortOrder == 4) {
            auctionPanel.sortLabel = "Price Each (up)";
        } else if (auctionPanel.sortOrder == 5) {
            auctionPanel.sortLabel = "Time Left";
        }
        // Collections.sort is stable, so listings that compare equal keep their previous relative
        // order each time the order cycles.
        Collections.sort(auctionPanel.listings, auctionPanel.listingComparator);
    }

    public SortCycleAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
