/*
 * On each draw, walks client.xpDrops in list order. Waiting drops are started one at a time, using
 * the shared client.currentTime and client.nextXpDropTime. Each active drop's skill icon and
 * amount are drawn centred across the screen and moved up. A drop is removed from the list once
 * its y reaches 0 or exceeds the game height.
 */
package client;

import client.engine.image.Sprite;
import ui.widget.ActiveWidget;

import java.util.Iterator;

/**
 * Draws the floating experience drops, releasing a new drop only after a
 * delay that depends on the chosen drop speed.
 */
public class XpDropRenderer extends ActiveWidget {
	public final GameClient client;

	public XpDropRenderer(GameClient client, GameClient context) {
		super(context);
		this.client = client;
	}

    @Override
    public void onDraw() {

        if (!ClientConfig.xpDropsEnabled)
            return;

        int xoff = context.gameWidth / 2;
        float speed = 0.75f;
        int delay = 400;
        // speed is the number of pixels moved per draw, and delay is the milliseconds between drop
        // starts: normal is 0.75 and 400, slow 0.5 and 600, fast 1.0 and 300. At normal speed, a
        // drop starting at y 150 takes 200 draws to reach 0.
        if (ClientConfig.xpDropSpeed == 1) {
            speed = 0.5f;
            delay = 600;
        } else if (ClientConfig.xpDropSpeed == 2) {
            speed = 1.0f;
            delay = 300;
        }
        client.currentTime = System.currentTimeMillis();
        Iterator<GameClient.XpDrop> drops = client.xpDrops.iterator();
        while (drops.hasNext()) {
            GameClient.XpDrop xpDrop = drops.next();
            // A waiting drop that is not yet due, or whose y is already 0 or less, ends the whole
            // pass. Drops behind it in the list are then neither started nor drawn this frame.
            if (!xpDrop.active) {
                if (client.currentTime > client.nextXpDropTime) {
                    if (xpDrop.y > 0) {
                        client.nextXpDropTime = client.currentTime + delay;
                        xpDrop.active = true;
                    } else
                        return;
                } else
                    return;
            }
            graphics.setClip(0, context.gameWidth, context.gameHeight, 35);
            Sprite sprite = client.graphics.getSprite("skills", xpDrop.skill);
            // Scales the icon to 70 percent, less one pixel: a 20 by 20 sprite becomes 13 by 13.
            int spriteW = (int) Math.round(sprite.width * 0.7) - 1;
            int spriteH = (int) Math.round(sprite.height * 0.7) - 1;
            if (ClientConfig.xpDropStyle == 0) {
                int iconX = xoff - (graphics.textWidth(client.getFont(), "" + xpDrop.amount) / 2) - 19;
                graphics.drawSpriteSized(sprite, iconX, (int) (xpDrop.y - 11), spriteW, spriteH);
            } else {
                int len = graphics.textWidth(client.getFont(), "" + xpDrop.amount);
                graphics.drawSprite(sprite, xoff - (len / 2) - 28, (int) (xpDrop.y - 12.5));
            }
            graphics.drawCenteredText(xoff,
                    "" + xpDrop.amount, client.timerController.colours[ClientConfig.selectedSkillSlot], -1, client.getFont(),
                    (int) xpDrop.y);
            xpDrop.y -= speed;
            if (xpDrop.y <= 0.0)
                xpDrop.active = false;
            if (xpDrop.y <= 0.0 || xpDrop.y > context.gameHeight) {
                drops.remove();
                graphics.resetClip();
            }
        }


    }
}
