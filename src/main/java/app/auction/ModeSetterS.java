package app.auction;

/**
 * Task that moves input focus to the result field when run.
 */
public class ModeSetterS extends GameHost.GameTask {
    public final GameHost owner;

    @Override
    public void run() {
        this.owner.widgets.focusedField = this.owner.resultId;
    }

    public ModeSetterS(GameHost owner) {
        this.owner = owner;
    }

}
