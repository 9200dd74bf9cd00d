package app.auction;

/**
 * Task that moves input focus to the extra input field when run.
 */
public class ModeSetterT extends GameHost.GameTask {
    public final GameHost owner;

    @Override
    public void run() {
        this.owner.widgets.focusedField = this.owner.extraInputId;
    }

    public ModeSetterT(GameHost owner) {
        this.owner = owner;
    }

}
