package app.auction;

public class ResetScrollTask extends GameHost.GameTask {

    public final GameHost owner;

    public ResetScrollTask(GameHost host) {
        this.owner = host;
    }

    /**
     * Restores the manager's active control from the value saved on the host.
     */
    @Override
    public void run() {
        this.owner.widgetManager.activeControl = this.owner.savedActiveControl;
    }
}
