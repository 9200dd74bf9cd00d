/*
 * Calls TimerController.setPhase(owner, 2) only while the owner is already in phase 2 and not
 * paused, and the client's gameState equals 1.
 */
package app.auction;

public class AutoCloseAction extends TimerController.TimerAction {
    public final TimerController owner;

    public AutoCloseAction(TimerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.phase == 2 && !owner.paused && !(owner.client.gameState != 1)) {
            TimerController.setPhase(owner, 2);
        }
    }
}
