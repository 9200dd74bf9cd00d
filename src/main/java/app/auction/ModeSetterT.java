package app.auction;

/**
 * Task that moves input focus to the ranged field when run.
 */
public class ModeSetterT extends GameHost.ClickHandler {
    public final GameHost owner;

    @Override
    public void run() {
        this.owner.widgets.focusedControl = this.owner.rangedField;
    }

    public ModeSetterT(GameHost owner) {
        this.owner = owner;
    }

}
