/*
 * Toggles a timer options menu on the owning TimerController: opening saves the current selection
 * and preselects the given option, and a run while open passes that saved selection to
 * applySelection.
 */
package app.auction;

public class OpenTimerAction extends TimerController.TimerAction {
    public final TimerController owner;
    public final int index;

    public OpenTimerAction(TimerController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (owner.menuOpen) {
            TimerController.applySelection(owner, owner.savedSelection);
        } else {
            owner.menuOpen = true;
            // Saved before any field changes, so a later run hands back the value from before the
            // menu opened.
            owner.savedSelection = owner.currentSelection;
            owner.optionCount = owner.optionNames.length;
            owner.optionList = owner.optionNames;
            owner.selectedOption = index;
            owner.menuX = owner.panelX + 64;
            owner.menuY = 108;
        }
    }
}
