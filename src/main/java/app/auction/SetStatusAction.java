package app.auction;

/**
 * Makes the host's modeTwo the client's active panel.
 */
public class SetStatusAction extends GameHost.GameTask {
    public final GameHost owner;

    public SetStatusAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.activePanel = owner.modeTwo;
    }
}
