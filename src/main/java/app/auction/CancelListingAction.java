/*
 * Click action for the auction panel that drops the selected listing and puts the panel back in
 * its first view.
 */
package app.auction;

public class CancelListingAction extends AuctionPanel.ClickAction {

    public final AuctionPanel panel;

    @Override
    public void execute() {
        // Returns the view to no selection: state 0 and index -1.
        this.panel.viewMode = 0;
        this.panel.selectedListing = -1;
    }

    public CancelListingAction(AuctionPanel panel) {
        this.panel = panel;
    }
}
