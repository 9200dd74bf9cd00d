/*
 * Holds the account stats look-up: a two-slot widget manager with one text input for the name, and
 * lookup, which sends that name to the server as a "stats" command through GameClient.sendCommand.
 */
package app.auction;

import client.GameClient;
import client.graphics.WidgetManager;

/**
 * The account stats look-up that the auction house opens from "View Stats": the name sits in its
 * text field and the look-up asks the server for that account's stats.
 */
public class AuctionController {
    public final GameClient client;
    public final WidgetManager widgets;
    public final int nameInput;
    public int selectedId;
    public boolean open;

    public AuctionController(GameClient client) {
        this.client = client;
        widgets = new WidgetManager(client.graphics, 2);
        nameInput = widgets.addTextInput(0, 0, 150, 20, 1, 12, false, true);
    }

    public void lookup(String name) {
        // The name is appended as given, with no trimming and no check for empty text; "abc"
        // becomes the command "stats abc".
        client.sendCommand("stats " + name);
    }
}
