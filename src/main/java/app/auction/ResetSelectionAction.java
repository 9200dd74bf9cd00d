package app.auction;

public class ResetSelectionAction extends GameView.ClickHandler {

    public final GameView gameView;

    @Override
    public void execute() {
        // Returns the view to no selection: state 0 and index -1.
        this.gameView.selectionState = 0;
        this.gameView.selectedIndex = -1;
    }

    public ResetSelectionAction(GameView gameView) {
        this.gameView = gameView;
    }
}
