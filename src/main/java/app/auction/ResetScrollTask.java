package app.auction;

public class ResetScrollTask extends GameHost.ClickHandler {

    public final GameHost owner;

    public ResetScrollTask(GameHost host) {
        this.owner = host;
    }

    /**
     * Moves input focus to the attack field.
     */
    @Override
    public void run() {
        this.owner.widgets.focusedControl = this.owner.attackField;
    }
}
