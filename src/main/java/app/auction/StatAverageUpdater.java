/*
 * Fills the hits field from the attack, defence and strength fields. Each level is turned into
 * experience with xpForLevel, the three results are averaged with integer division and 1154 is
 * added. levelForXp then turns that value back into a level, which is written as text.
 */
package app.auction;

public class StatAverageUpdater extends GameHost.ClickHandler {
    public final GameHost owner;

    @Override
    public void run() {
        // Empty input fields count as 1
        int attackVal = this.owner.xpForLevel(this.owner.widgets.getText(this.owner.attackField).isEmpty() ? 1 : Integer.parseInt(this.owner.widgets.getText(this.owner.attackField)));
        int defenceVal = this.owner.xpForLevel(this.owner.widgets.getText(this.owner.defenceField).isEmpty() ? 1 : Integer.parseInt(this.owner.widgets.getText(this.owner.defenceField)));
        int strengthVal = this.owner.xpForLevel(!this.owner.widgets.getText(this.owner.strengthField).isEmpty() ? Integer.parseInt(this.owner.widgets.getText(this.owner.strengthField)) : 1);
        int rawAverage = (attackVal + defenceVal + strengthVal) / 3 + 1154;
        this.owner.widgets.controlText[this.owner.hitsField] = Integer.toString(this.owner.levelForXp(rawAverage));
    }

    public StatAverageUpdater(GameHost owner) {
        this.owner = owner;
    }

}
