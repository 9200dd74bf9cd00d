package app.auction;

import app.util.Calc;

public class PurchaseAction extends ShopPanel2.ClickAction {

    public final ShopPanel2 shop;
    public final ShopPanel2.ShopDeal deal;

    @Override
    public void execute() {

        // Icon type 1 shows a single-line question; other types show the title in red.
        String[] text = this.deal.iconType == 1 ? new String[]{"Are you sure you want to proceed with a name change?"} : new String[]{"Clicking 'OK' will finalize your purchase of:", Calc.newBuilder("@red@").append(this.deal.title).toString()};

        // Nothing is sent here; the deal id and tab are stored for option dialog 15, the same one
        // the item purchase uses.
        this.shop.pendingItemId = this.deal.dealId;
        this.shop.pendingTab = this.deal.tab;
        this.shop.client.showInputDialog(text, 15, false);
    }

    public PurchaseAction(ShopPanel2 shop, ShopPanel2.ShopDeal deal) {
        this.shop = shop;
        this.deal = deal;
    }
}
