/*
 * Clears the owner's selectedTimer to -1, only when the owner is not paused and the client's
 * gameState is 1.
 */
package app.auction;

public class ResetTimerAction extends TimerController.TimerAction {
    public final TimerController owner;

    public ResetTimerAction(TimerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.paused && owner.client.gameState == 1) {
            owner.selectedTimer = -1;
        }
    }
}
