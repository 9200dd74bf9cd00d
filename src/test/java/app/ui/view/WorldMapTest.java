/*
 * Exercises the world map window. open sends packets that name the player, place them on tile x,y
 * and open the map; hold and tap then set the pointer and touch state and run frames, and the
 * asserts read the map's panel, view and zoom fields. A tile covers three image pixels, with x
 * mirrored from the image's right edge, so view targets are written as width - 3x and 3y. pointAt
 * runs that projection forward through the current view offset, the zoom and the 12 pixels above
 * the map area.
 */
package app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

/** The panel starts at 183,109 (450 x 272); its bar buttons sit at y 384..408. */
public class WorldMapTest extends GameTest {
    WorldMap map;
    int width;

    /** Opens the map with the player on tile x,y: the first frame centres on it. */
    void open(int x, int y) {
        start("1 str:Tester", "101 short:" + x + " short:" + y, "100");
        map = client.worldMap;
        width = map.mapSprite.buffer.width;
    }

    /**
     * touchActive is cleared only after the frames have run, so two holds in a row reach the map
     * as one unbroken press: the first sets where the drag starts and the second moves it.
     */
    void hold(int x, int y, int n) {
        client.mouseX = x;
        client.mouseY = y;
        client.touchActive = 1;
        frames(n);
        client.touchActive = 0;
    }

    @Test
    public void closeWindow() {
        open(200, 500);
        assertTrue(map.visible);
        tap(600, 115);
        assertFalse(map.visible);
    }

    @Test
    public void resizeFromTheCornerNotBelowTheStartSize() {
        open(200, 500);
        hold(188, 114, 1);
        // Dragging the top-left corner inward would shrink the panel, but it stays at its starting
        // 450 x 272.
        hold(400, 300, 2);
        assertEquals(450, map.panelWidth);
        assertEquals(272, map.panelHeight);
        // A frame with the touch up ends the first drag, so the next hold starts a new one.
        frames(1);
        hold(188, 114, 1);
        // Moving the corner 10 up and 10 left grows the panel; the map area then takes its full
        // width and its height less 12.
        hold(178, 104, 1);
        frames(1);
        assertFalse(map.panelDragged);
        assertTrue(map.panelWidth > 450 && map.panelHeight > 272);
        assertEquals(map.panelWidth, map.mapWidth);
        assertEquals(map.panelHeight - 12, map.mapHeight);
    }

    @Test
    public void dragMovesTheViewWithinTheImage() {
        open(200, 500);
        assertEquals(width - 600, map.targetX);
        assertEquals(1500, map.targetY);
        // The view moves against the pointer: 20 left and 10 up raise targetX by 20 and targetY by
        // 10.
        hold(500, 250, 1);
        hold(480, 240, 1);
        assertEquals(width - 580, map.targetX);
        assertEquals(1510, map.targetY);
    }

    @Test
    public void dragKeepsTheViewInsideTheImage() {
        // At tile 0,0 the view starts at the image's right edge and top, so a one-pixel drag has
        // to stay clamped inside the image on both axes.
        open(0, 0);
        hold(500, 250, 1);
        hold(501, 251, 1);
        frames(1);
        assertTrue(map.mapX + map.viewWidth <= width);
        assertTrue(map.mapY >= 0);
    }

    @Test
    public void zoomButtonsWhileHeldWithinLimits() {
        open(200, 500);
        // Ten frames on the zoom-in button give 1.1, so a step is 0.01 per frame; 60 more would
        // reach 1.7 but stop at 1.5, and 120 on zoom-out would go below 0.5 but stop there.
        hold(576, 396, 10);
        assertEquals(1.1f, map.zoom, 1e-4);
        hold(576, 396, 60);
        frames(1);
        assertEquals(1.5f, map.zoom, 1e-6);
        hold(539, 396, 120);
        frames(1);
        assertEquals(0.5f, map.zoom, 1e-6);
    }

    @Test
    public void wheelZoomsInSteps() {
        open(200, 500);
        // Each wheel notch is 0.1, with negative values zooming in: -2 gives 1.2, and 10 notches
        // out would reach 0.2 but stop at 0.5.
        client.mouseWheel = -2;
        frames(1);
        assertEquals(1.2f, map.zoom, 1e-4);
        client.mouseWheel = 10;
        frames(1);
        assertEquals(0.5f, map.zoom, 1e-6);
    }

    @Test
    public void myPositionCentresOnThePlayer() {
        open(200, 500);
        // Dragging 100 left and 50 up moves the target away from the player before the button
        // recentres it.
        hold(500, 250, 1);
        hold(400, 200, 1);
        assertEquals(width - 500, map.targetX);
        send("101 short:210 short:510");
        // The button is its label's width plus 6 and ends 5 pixels left of x 524, so this taps its
        // centre.
        int button = client.graphics.stringWidth(1, "My position") + 6;
        tap(524 - 5 - button / 2, 396);
        // The new tile 210,510 gives width - 630 and 1530.
        assertEquals(width - 630, map.targetX);
        assertEquals(1530, map.targetY);
    }

    @Test
    public void cornerButtonResetsTheZoom() {
        open(200, 500);
        hold(576, 396, 10);
        tap(613, 396);
        // Compared with zero tolerance, so any change in how the reset sets zoom shows here.
        assertEquals(0.9999999f, map.zoom, 0f);
    }

    @Test
    public void legendButtonShowsAndHidesTheSidebar() {
        open(200, 500);
        tap(205, 396);
        assertTrue(map.sidebarOpen);
        tap(205, 396);
        assertFalse(map.sidebarOpen);
    }

    @Test
    public void legendRowHighlightsItsIconType() {
        open(200, 500);
        tap(205, 396);
        // With the sidebar open, 200,160 lands on the first legend row, icon type 0.
        tap(200, 160);
        assertEquals(0, map.highlightedIcon);
        frames(5);
        assertEquals(195, map.highlightTimer);
    }

    @Test
    public void boxesUnderTheLegendToggleMarkerLabelsAndCaptions() {
        open(200, 500);
        tap(205, 396);
        // The three boxes at y 329, 350 and 370 each flip one flag, so a second tap on the first
        // turns it back on.
        tap(250, 329);
        tap(250, 350);
        tap(250, 370);
        assertFalse(map.showMyPosition);
        assertFalse(map.showLabels);
        assertFalse(map.showIconTooltips);
        tap(250, 329);
        assertTrue(map.showMyPosition);
    }

    @Test
    public void searchCentresOnThePlaceFound() {
        open(200, 500);
        tap(300, 396);
        assertTrue(map.searchOpen);
        frames(1);
        type("zanar");
        assertEquals("zanar", map.widgetPane.getText(map.searchFieldId));
        tap(300, 370);
        // The place found sits on tile 126,3528, three pixels per tile, and the search field is
        // emptied afterwards.
        assertEquals(width - 126 * 3, map.targetX);
        assertEquals(3528 * 3, map.targetY);
        assertEquals("", map.widgetPane.getText(map.searchFieldId));
    }

    /** Puts the pointer on tile x,y as the map projects it and runs a frame. */
    void pointAt(int x, int y) {
        // The tile's mirrored image pixel, less the view's left edge, scaled by zoom and offset by
        // the panel's corner.
        client.mouseX = map.panelLeft + (int) ((width - x * 3 - map.mapX) * map.zoom);
        client.mouseY = map.panelTop + 12 + (int) ((y * 3 - map.mapY) * map.zoom);
        frames(1);
    }

    @Test
    public void hoverShowsTheIconsCaption() {
        open(200, 500);
        send("102 str:Camp byte:1 short:200 short:500");
        pointAt(200, 500);
        assertTrue(map.iconHovered);
        assertEquals("Camp", map.hoveredIcon.label);
    }

    @Test
    public void clickOnALinkCentresOnItsTarget() {
        MapLocations places = new MapLocations();
        places.loadLocations();
        MapLocations.MapLocation link = null;
        // Picks the first location with a target whose earlier locations all lie more than 3 tiles
        // away on at least one axis, so hovering cannot pick a neighbour instead.
        for (int i = 0; link == null; i++) {
            MapLocations.MapLocation candidate = places.locations.get(i);
            boolean alone = true;
            for (int j = 0; j < i; j++) {
                MapLocations.MapLocation other = places.locations.get(j);
                alone &= Math.abs(other.x - candidate.x) > 3 || Math.abs(other.y - candidate.y) > 3;
            }
            link = candidate.targetX > -1 && alone ? candidate : null;
        }
        open(link.x, link.y);
        pointAt(link.x, link.y);
        assertEquals(link.label, map.hoveredIcon.label);
        // A tap on the hovered link recentres on its target tile rather than on the link itself.
        tap(client.mouseX, client.mouseY);
        assertEquals(width - link.targetX * 3, map.targetX);
        assertEquals(link.targetY * 3, map.targetY);
    }

    @Test
    public void liveIconsAreAddedAndRemoved() {
        open(200, 500);
        // Packet 102 adds a live icon; 103 removes one only at its exact tile, so 201,500 leaves
        // Camp and 200,500 removes it.
        send("102 str:Camp byte:1 short:200 short:500");
        send("103 short:201 short:500");
        assertEquals(1, map.mapLocations.secondaryLocations.size());
        assertEquals("Camp", map.mapLocations.secondaryLocations.get(0).label);
        send("103 short:200 short:500");
        assertTrue(map.mapLocations.secondaryLocations.isEmpty());
    }
}
