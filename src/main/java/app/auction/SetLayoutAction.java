package app.auction;

/**
 * Makes the host's modeFour the client's active panel.
 */
public class SetLayoutAction extends GameHost.GameTask {
    public final GameHost owner;

    public SetLayoutAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.activePanel = owner.modeFour;
    }
}
