package app.auction;

/**
 * Clears the timer selection, only while unpaused and game state is 1.
 */
public class ResetTimerAction extends TimerController.TimerAction {
    public final TimerController owner;

    public ResetTimerAction(TimerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TimerController panel = owner;
        if (!panel.paused && panel.client.gameState == 1) {
            panel.selectedTimer = -1;
        }
    }
}
