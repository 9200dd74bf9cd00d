package app.auction;

/**
 * Switches the account sale currency to 1 (GP) when run.
 */
public class SetPageOneAction extends AuctionPanel.ClickAction {
    public final AuctionPanel panel;

    @Override
    public void execute() {
        this.panel.priceCurrency = 1;
    }

    public SetPageOneAction(AuctionPanel auctionPanel) {
        this.panel = auctionPanel;
    }
}
