/*
 * Abstract Widget subclass that adds nothing; its constructor passes the client to Widget.
 */
package ui.widget;

import client.GameClient;

public abstract class ActiveWidget extends Widget {

    public ActiveWidget(GameClient gameClient) {
        super(gameClient);
    }

}
