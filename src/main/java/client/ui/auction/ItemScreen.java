package client.ui.auction;

/** A screen that shows items. */
public class ItemScreen {

    /** Marks a listener that acts on an item. */
    public interface ItemType {
    }
}
