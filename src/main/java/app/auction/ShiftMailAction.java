package app.auction;

/**
 * Selects the body entry and records it as the focused control.
 */
public class ShiftMailAction extends MailController.MailAction {
    public final MailController owner;

    public ShiftMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.widgets.show(owner.bodyIndex);
        owner.widgets.focusedControl = owner.bodyIndex;
    }
}
