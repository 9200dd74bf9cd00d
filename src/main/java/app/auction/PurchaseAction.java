package app.auction;

import app.util.Calc;

public class PurchaseAction extends ShopPanel2.ClickAction {

    public final ShopPanel2 client;
    public final ShopPanel2.ShopDeal deal;

    @Override
    public void execute() {

        // Icon type 1 shows a single-line question; other types show the title in red.
        String[] text = this.deal.iconType == 1 ? new String[]{"Are you sure you want to proceed with a name change?"} : new String[]{"Clicking 'OK' will finalize your purchase of:", Calc.newBuilder("@red@").append(this.deal.title).toString()};

        // Nothing is sent here; the deal id and tab are stored for the option dialog. 19 - 4 is
        // 15, the same options id the item purchase uses.
        this.client.pendingItemId = this.deal.dealId;
        this.client.pendingPrice = this.deal.tab;
        this.client.client.showInputDialog(text, 19 - 4, false);
    }

    public PurchaseAction(ShopPanel2 client, ShopPanel2.ShopDeal deal) {
        this.client = client;
        this.deal = deal;
    }
}
