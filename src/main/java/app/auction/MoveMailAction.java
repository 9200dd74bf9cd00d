package app.auction;

/**
 * Selects the subject entry and records it as the focused control.
 */
public class MoveMailAction extends MailController.MailAction {
    public final MailController owner;

    public MoveMailAction(MailController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.widgets.show(owner.subjectIndex);
        owner.widgets.focusedControl = owner.subjectIndex;
    }
}
