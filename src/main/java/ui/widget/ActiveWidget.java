package ui.widget;

import client.GameClient;

public abstract class ActiveWidget extends Widget {

    public ActiveWidget(GameClient gameClient) {
        super(gameClient);
    }

    /**
     * onDraw runs twice per frame: once inside super.draw and once here.
     */
    @Override
    public void draw() {
        super.draw();
        this.onDraw();
    }
}
