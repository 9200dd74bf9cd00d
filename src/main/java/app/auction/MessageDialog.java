/*
 * A full-screen Widget that holds one text child per addText call, each of which can carry a 16 by
 * 16 icon. setText later replaces a child's text by position and re-measures it, and clearText
 * removes every child. When centerText is set, onLayout centers the dialog horizontally and
 * setText recomputes the text's x offset.
 */
package app.auction;

import app.util.Calc;
import client.GameClient;
import ui.widget.Widget;

public class MessageDialog extends Widget {

    public boolean centerText;

    public MessageDialog(GameClient clientInstance) {
        super(clientInstance);
        this.width = clientInstance.gameWidth;
        this.height = clientInstance.gameHeight;
    }

    @Override
    public void onLayout() {
        if (this.centerText) {
            this.offsetX = (this.context.gameWidth - this.width) / 2;
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void addText(String text, int x, int y, boolean smallText, int fontId, int color, int icon, boolean center) {

        // Each call overwrites centerText, so the most recently added line decides whether the
        // dialog and setText center text.
        this.centerText = center;
        Widget textWidget = new Widget(this.context);
        textWidget.text = text;
        textWidget.fontIndex = fontId;
        textWidget.useSmallFont = smallText;
        textWidget.offsetX = x;
        textWidget.offsetY = y;
        textWidget.width = this.context.graphics.measureText(fontId, text) + 10;
        textWidget.height = this.context.graphics.fontHeight(fontId) + 3;
        textWidget.textColor = color;
        textWidget.activeTextColor = color;

        this.addChild(textWidget);
        // An icon of -1 means none. Otherwise a 16 by 16 interface sprite sits 18 pixels left of
        // the text as its child, so it moves with the text and setText leaves it in place.
        if (icon != -1) {
            Widget iconWidget = new Widget(this);
            iconWidget.width = 16;
            iconWidget.height = 16;
            iconWidget.offsetX = -18;
            iconWidget.offsetY = 0;
            iconWidget.sprite = this.graphics.loadSprite("interfaces", icon);
            iconWidget.spriteWidth = 16;
            iconWidget.spriteHeight = 16;
            iconWidget.spriteMask = 0;
            iconWidget.spriteMask2 = 0;
            iconWidget.hasSprite = true;

            textWidget.addChild(iconWidget);
        }
    }

    public void clearText() {
        this.children.clear();
    }

    public void setText(int index, String text) {

        // index counts addText calls since the last clearText; an index outside that range makes
        // get throw.
        Widget textWidget = this.children.get(index);
        textWidget.text = text;
        textWidget.width = this.context.graphics.measureText(textWidget.fontIndex, text) + 10;
        textWidget.height = this.context.graphics.fontHeight(textWidget.fontIndex) + 3;
        if (this.centerText) {
            textWidget.offsetX = Calc.subtractQuotient(this.context.graphics, textWidget.fontIndex, textWidget.text, 2, this.width / 2);
            textWidget.offsetY = textWidget.offsetY;
        }
    }
}
