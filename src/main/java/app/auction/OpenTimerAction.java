package app.auction;

public class OpenTimerAction extends TimerController.TimerAction {
    public final TimerController owner;
    public final int index;

    public OpenTimerAction(TimerController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Toggle. When open, applySelection gets the saved selection. Otherwise save currentSelection
     * and open the option list 64 px right of panelX at fixed y 108.
     */
    @Override
    public void run() {
        TimerController panel = owner;
        if (panel.menuOpen) {
            TimerController.applySelection(panel, panel.savedSelection);
        } else {
            panel.menuOpen = true;
            panel.savedSelection = panel.currentSelection;
            panel.optionCount = panel.optionNames.length;
            panel.optionList = panel.optionNames;
            panel.selectedOption = index;
            panel.menuX = panel.panelX + 64;
            panel.menuY = 108;
        }
    }
}
