/*
 * The action for the poll dialog's up arrow; it moves the detail content downward, back toward the
 * top.
 */
package app.auction;

public class ScrollUpAction extends PollDialog.ClickAction {
    public final PollDialog dialog;

    @Override
    public void execute() {
        // The content may not be scrolled past its starting offset
        if (this.dialog.scrollOffset + this.dialog.panelY >= this.dialog.panelY + 55) {
            return;
        }
        // Each held frame adds 4 px, so the offset can overshoot 55 by up to 3 px before it stops;
        // for example, 54 becomes 58.
        this.dialog.scrollOffset = this.dialog.client.mouseButtonDown * 4 + this.dialog.scrollOffset;
    }

    public ScrollUpAction(PollDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
