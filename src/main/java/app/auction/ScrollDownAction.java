/*
 * The action for the poll dialog's down arrow; it moves the detail content upward until the
 * content end set at construction fits in the panel.
 */
package app.auction;

public class ScrollDownAction extends PollDialog.ClickAction {
    public final PollDialog dialog;
    public final int contentEnd;

    @Override
    public void execute() {
        // Stops once the end of the content fits inside the panel
        if (this.contentEnd - this.dialog.panelY + 15 - 26 <= this.dialog.height) {
            return;
        }
        // The down arrow only fires while mouseButtonDown is 1, so this moves 4 px per frame.
        this.dialog.scrollOffset -= this.dialog.client.mouseButtonDown * 4;
    }

    public ScrollDownAction(PollDialog dialog, int contentEnd) {
        super();
        this.dialog = dialog;
        this.contentEnd = contentEnd;
    }
}
