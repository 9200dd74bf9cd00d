/*
 * Moves input focus in the owner's widgets to the strength field when run.
 */
package app.auction;

public class ModeSetterR extends GameHost.ClickHandler {
    public final GameHost owner;

    @Override
    public void run() {
        this.owner.widgets.focusedControl = this.owner.strengthField;
    }

    public ModeSetterR(GameHost owner) {
        this.owner = owner;
    }

}
