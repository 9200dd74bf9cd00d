package app.auction;

/**
 * Recomputes the result field from the attack, defence and strength inputs whenever it runs.
 */
public class StatAverageUpdater extends GameHost.GameTask {
    public final GameHost owner;

    @Override
    public void run() {
        // Empty input fields count as 1
        int attackVal = this.owner.clampValue(this.owner.widgets.getText(this.owner.attackInputId).isEmpty() ? 1 : Integer.parseInt(this.owner.widgets.getText(this.owner.attackInputId)));
        int defenceVal = this.owner.clampValue(this.owner.widgets.getText(this.owner.defenceInputId).isEmpty() ? 1 : Integer.parseInt(this.owner.widgets.getText(this.owner.defenceInputId)));
        int strengthVal = this.owner.clampValue(!this.owner.widgets.getText(this.owner.strengthInputId).isEmpty() ? Integer.parseInt(this.owner.widgets.getText(this.owner.strengthInputId)) : 1);
        // Integer division truncates: inputs 10, 11 and 11 give 32 / 3 = 10, then 1154 is added.
        int rawAverage = (attackVal + defenceVal + strengthVal) / 3 + 1154;
        int scaled = this.owner.scaleValue(rawAverage);
        this.owner.widgets.fieldTexts[this.owner.resultId] = Integer.toString(scaled);
    }

    public StatAverageUpdater(GameHost owner) {
        this.owner = owner;
    }

}
