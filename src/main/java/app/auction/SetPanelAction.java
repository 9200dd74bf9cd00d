package app.auction;

/**
 * Makes the host's modeThree the client's active panel.
 */
public class SetPanelAction extends GameHost.GameTask {
    public final GameHost owner;

    public SetPanelAction(GameHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.activePanel = owner.modeThree;
    }
}
