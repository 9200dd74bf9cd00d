package app.auction;

public class CancelListingAction extends AuctionPanel.ClickAction {

    public final AuctionPanel gameView;

    @Override
    public void execute() {
        // Returns the view to no selection: state 0 and index -1.
        this.gameView.viewMode = 0;
        this.gameView.selectedListing = -1;
    }

    public CancelListingAction(AuctionPanel gameView) {
        this.gameView = gameView;
    }
}
