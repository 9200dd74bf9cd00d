package app.auction;

/**
 * Makes the host's modeOne the client's active panel.
 */
public class SetModeAction extends GameHost.GameTask {
    public final GameHost owner;

    public SetModeAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.activePanel = owner.modeOne;
    }
}
