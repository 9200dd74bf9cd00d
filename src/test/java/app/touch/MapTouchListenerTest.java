/*
 * Sends raw touch events to the game surface and checks how they turn into clicks, right clicks,
 * list scrolls, zoom and camera turns. A short tap clicks. A hold lasting
 * ClientConfig.viewDistance milliseconds of looper time becomes a right click, and lifting the
 * finger on a row of its menu chooses that row. A vertical drag scrolls the first open list and
 * zooms only when none is open, and two fingers pinch to zoom. The shop from openShop gives
 * buttons and a grid to aim at.
 */
package app.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import app.GameTest;
import app.auction.ShopPanel;
import client.ClientConfig;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Fingers on the game surface: taps, long presses, drags and pinches. */
public class MapTouchListenerTest extends GameTest {

    private void drag(int x, int y, int dx, int dy) {
        // Drags one finger from (x, y) by (dx, dy).
        drag(new float[] {x, y}, new float[] {x + dx, y + dy});
    }

    private ShopPanel openShop() {
        start("2 byte:1 short:10 int:900 byte:0", "40 byte:0 short:10 int:0 str:General store",
                "41 byte:2 short:1 int:5 int:10 short:11 int:3 int:12", "42 byte:1 short:20 int:0 int:28");
        return client.shopPanel;
    }

    @Test
    public void aTapClicksAButtonAndADragDoesNot() {
        ShopPanel shop = openShop();
        // A 60 px downward drag that starts on Sell must not count as a tap.
        drag(300, 135, 0, 60);
        assertEquals(0, shop.mode);
        tap(300, 135); // "Sell"
        assertEquals(1, shop.mode);
    }

    @Test
    public void aLongPressIsARightClickUnlessTheFingerLiftsFirst() {
        ShopPanel shop = openShop();
        tap(260, 170);
        // Letting the hold time pass after the finger has already lifted must not fire a long
        // press.
        ShadowLooper.idleMainLooper(ClientConfig.viewDistance, TimeUnit.MILLISECONDS);
        frames(1);
        assertFalse(shop.menuOpen);
        longPress(260, 170);
        assertTrue(shop.menuOpen);
        assertEquals(1, shop.selectedSlot);
    }

    @Test
    public void holdThenLiftOnAMenuRowChoosesIt() {
        openShop();
        touch(MotionEvent.ACTION_DOWN, 260.5f, 170.5f);
        ShadowLooper.idleMainLooper(ClientConfig.viewDistance, TimeUnit.MILLISECONDS);
        frames(1); // the cell's menu opens where the finger rests
        // Moving onto the menu and lifting there chooses that row rather than clicking the map.
        touch(MotionEvent.ACTION_MOVE, 270.5f, 195.5f);
        touch(MotionEvent.ACTION_UP, 270.5f, 195.5f); // on "Buy 1"
        assertArrayEquals(new byte[] {47, 1, 1, 0, 0, 0, 1}, sent(47));
    }

    @Test
    public void aSecondFingerLiftedBeforeMovingLeavesTheTap() {
        ShopPanel shop = openShop();
        // Shifted into the pointer index bits, this makes the second finger's down and up refer to
        // pointer 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 300.5f, 135.5f);
        // The second finger comes and goes without moving, so the first finger's lift still counts
        // as a tap on Sell.
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 300.5f, 135.5f, 400, 260);
        touch(MotionEvent.ACTION_POINTER_UP | second, 300.5f, 135.5f, 400, 260);
        touch(MotionEvent.ACTION_MOVE, 300.5f, 135.5f);
        touch(MotionEvent.ACTION_UP, 300.5f, 135.5f); // on "Sell"
        frames(1);
        assertEquals(1, shop.mode);
    }

    @Test
    public void aVerticalDragScrollsTheFirstOpenListElseZooms() {
        start("92 byte:99");
        tap(260, 220); // "Attack": its level list opens
        assertTrue(client.statDialog.menuOpen);
        StringBuilder items = new StringBuilder("41 byte:120");
        for (int i = 0; i < 120; i++) {
            items.append(" short:10 int:1 int:1");
        }
        send("40 byte:0 short:10 int:0 str:General store");
        send(items.toString());
        ShopPanel shop = client.shopPanel;
        // The shop opens over the stat dialog with 120 entries, and the drag scrolls the shop's
        // grid rather than the stat list or the camera.
        drag(400, 200, 0, 60);
        assertTrue(shop.listWidget.scrollPositions[shop.sellListId] > 0); // the buy grid's rows
        send("43");
        // With the shop closed by opcode 43, the same drag scrolls the stat list, and the zoom
        // stays at 750.
        drag(250, 250, 0, 60);
        assertTrue(client.statDialog.listBox.scrollPositions[client.statDialog.listHandle] > 0);
        assertEquals(750, client.camera.zoom);
        tap(560, 180);
        assertFalse(client.statDialog.visible);
        // With no list left open, the drag changes the zoom instead.
        drag(400, 200, 0, 60);
        assertTrue(client.camera.zoom > 750);
    }

    @Test
    public void aPinchZoomsAndASwipeTurnsTheCamera() {
        start();
        // Spreading the fingers from 100 px apart to 300 px sets zoom to 250, and closing them to
        // 20 px apart sets it to 1500.
        drag(new float[] {300, 260, 400, 260}, new float[] {200, 260, 500, 260});
        assertEquals(250, client.camera.zoom);
        drag(new float[] {300, 260, 400, 260}, new float[] {340, 260, 360, 260});
        assertEquals(1500, client.camera.zoom);
        // A pinch leaves no click pending.
        assertEquals(0, client.pendingClick);
        drag(300, 260, -200, 0);
        // A swipe to the left turns the camera to a positive yaw.
        assertTrue(client.camera.yaw > 0);
    }
}
