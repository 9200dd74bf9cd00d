package app.auction;

/**
 * Task that moves input focus to the strength field when run.
 */
public class ModeSetterR extends GameHost.GameTask {
    public final GameHost owner;

    @Override
    public void run() {
        this.owner.widgets.focusedField = this.owner.strengthInputId;
    }

    public ModeSetterR(GameHost owner) {
        this.owner = owner;
    }

}
