/*
 * Draws an online player list panel with a count header, a list box of names, a close button and a
 * right-click option menu, and handles the client's mouse and clickState while it paints. Callers
 * fill the parallel player arrays and playerCount, then call draw every frame while the panel is
 * shown. A right click on the selected row builds the menu. In later frames a menu pick goes
 * either to the client's friend and ignore methods or to sendCommand. Admins see extra details on
 * each row and four extra menu options.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.graphics.Bounds;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import engine.render.color.ColorUtil;

public class PlayerListPanel {

    /**
     * Parallel arrays indexed by player slot. Only slots below playerCount are read, so
     * playerCount must not exceed 800 or the loops throw.
     */
    public int[] playerIcons = new int[800];
    public String[] playerNames = new String[800];
    public boolean[] playerMobile = new boolean[800];
    public int[] playerWorlds = new int[800];
    public int[] playerLevels = new int[800];
    public final GameClient gameContext;
    public final WidgetManager listWidget;
    public final int listId;
    public int playerCount;
    public boolean visible;
    public int panelX;
    public int panelY;
    public final Bounds menu;
    /**
     * Menu state lasts across frames. A right click sets menuOpen and the position, and they are
     * cleared when an option is picked or the cursor leaves the menu.
     */
    public boolean menuOpen = false;
    public int menuX = 0;
    public int menuY = 0;

    public PlayerListPanel(GameClient gameContext) {
        this.gameContext = gameContext;
        this.panelX = gameContext.gameWidth / 2 - 375;
        this.panelY = gameContext.gameHeight / 2 - 256;
        this.listWidget = new WidgetManager(gameContext.graphics, 5);
        this.listId = this.listWidget.addListBox(this.panelX + 16, this.panelY + 87, 300, 110, 500, 1, true);
        this.menu = new Bounds(gameContext.graphics, 1, "@bla@Choose Option");
    }

    public boolean draw(Graphics graphics) {
        // Recentred every frame; an 800 by 600 client gives panelX 212 and panelY 172.
        this.panelX = (this.gameContext.gameWidth - 375) / 2;
        this.panelY = (this.gameContext.gameHeight - 256) / 2;

        // The list box covers the panel below the 46-pixel header and replaces the bounds set in
        // the constructor.
        this.listWidget.setBounds(this.listId, this.panelX, this.panelY + 46, 375, 210);
        this.listWidget.updateList(this.listId);
        this.listWidget.handleMouse(this.gameContext.mouseX, this.gameContext.mouseY, this.gameContext.mouseButtonDown, this.gameContext.lastMouseButtonDown);

        graphics.fillRectAlpha(this.panelX, this.panelY, 375, 256, ColorUtil.rgb(160, 160, 160), 128);
        graphics.drawTitleBar(this.panelX, this.panelY, 275, 20, 192);
        graphics.drawText("Players online list", this.panelX + 5, this.panelY + 14, 16777215, 1);
        graphics.drawBox(this.panelX - 1, 377, this.panelY - 1, 258, 0);
        graphics.drawHorizontalLine(this.panelX, this.panelY + 20, 375, 0);

        StringBuilder stringBuilder = Calc.newBuilder("Players online: (@gre@").append(this.playerCount).append("@whi@) on mobile: (@yel@");
        int mobileCount = 0;

        for (int i = 0; i < this.playerCount; i++) {
            if (this.playerMobile[i]) {
                mobileCount++;
            }
        }

        graphics.drawCenteredText(this.panelX + 187, Calc.appendIntAndString(stringBuilder, mobileCount, "@whi@)"), 16777215, -1, 1, this.panelY + 34);

        for (int j = 0; j < this.playerCount; j++) {
            // A null name is skipped, leaving whatever entry that slot held before.
            if (this.playerNames[j] == null) continue;
            // Admins see each name with its world and level, for example a name followed by (2,
            // 50) - Mobile.
            this.listWidget.setListEntry(this.listId, j,
                    this.playerNames[j] + (this.gameContext.isAdmin ? " (" + this.playerWorlds[j] + ", " + this.playerLevels[j] + ")" +
                            (this.playerMobile[j] ? " - Mobile" : "") : ""), this.playerIcons[j], null, null);

            // A right click on the selected row opens the option menu at the cursor.
            if (this.gameContext.clickState == 2 && this.listWidget.selectedEntry[this.listId] == j) {
                // menuX centres the menu horizontally on the cursor.
                this.menuY = this.gameContext.mouseY - 7;
                this.menuX = this.gameContext.mouseX - (this.menu.width / 2);
                this.menuOpen = true;

                // The menu is emptied before options are added, so each right click rebuilds it
                // from scratch.
                this.menu.optionCount = 0;
                this.menu.clear();

                if (this.gameContext.isAdmin) {
                    this.menu.addOption(null, "Goto", Calc.newBuilder("@whi@").append(this.playerNames[j]).toString(), this.playerNames[j]);
                    this.menu.addOption(null, "Summon", Calc.newBuilder("@whi@").append(this.playerNames[j]).toString(), this.playerNames[j]);
                    this.menu.addOption(null, "Take", Calc.newBuilder("@whi@").append(this.playerNames[j]).toString(), this.playerNames[j]);
                    this.menu.addOption(null, "Kick", Calc.newBuilder("@whi@").append(this.playerNames[j]).toString(), this.playerNames[j]);
                }

                this.menu.addOption(null, "Add friend", Calc.newBuilder("@whi@").append(this.playerNames[j]).toString(), this.playerNames[j]);
                this.menu.addOption(null, "Add ignore", Calc.newBuilder("@whi@").append(this.playerNames[j]).toString(), this.playerNames[j]);
            }
        }

        int x = this.panelX + 375 - 100;
        int y = this.panelY;
        String closeLabel;
        int rgbColor;

        if (ClientConfig.autoSave) {
            closeLabel = "Tap to close";
        } else {
            closeLabel = "Click to close";
        }

        // The close area has inclusive bounds and is 100 by 20. A left click there hides the panel
        // and consumes the click.
        if (this.gameContext.mouseX >= x && this.gameContext.mouseY >= y && this.gameContext.mouseX <= x + 100 && this.gameContext.mouseY <= y + 20) {
            rgbColor = 8323072;

            if (this.gameContext.clickState == 1) {
                this.visible = false;
                this.gameContext.clickState = 0;
            }
        } else {
            rgbColor = 13175581;
        }

        graphics.fillRectAlpha(x, y, 100, 20, rgbColor, 192);
        graphics.drawVerticalLine(x, y, 0, 20);
        Calc.drawStringOffset(y, 10, 5, graphics, closeLabel, Calc.subtractQuotientAdd(graphics, 1, closeLabel, 2, 50, x), 16777215, 1);

        // The list is rendered before the menu, so the menu paints over it.
        this.listWidget.render();

        // The menu stays open while the cursor is within 10 pixels of its box on every side.
        int menuInsetX = 10;
        int menuInsetY = 10;

        if (this.menuOpen && menuOpen) {
            final int menuWidth = this.menu.width;
            final int menuHeight = this.menu.height;
            final int left = this.menuX;
            final int mouseX = this.gameContext.mouseX;

            if (left - menuInsetX <= mouseX) {
                final int top = this.menuY;
                int selected;

                if (mouseX <= menuWidth + left + menuInsetX
                        && this.gameContext.mouseY >= top - menuInsetY
                        && this.gameContext.mouseY <= menuHeight + menuInsetY + top) {

                    selected = -1;

                    // Any non-zero clickState can pick an option, and only a non-negative result
                    // from getClickedOption is acted on.
                    if (this.gameContext.clickState != 0) {
                        if (menuOpen) {
                            selected = this.menu.getClickedOption(mouseX, this.gameContext.mouseY, left, this.menuY);
                        }
                    }

                    if (selected >= 0) {
                        this.gameContext.clickState = 0;

                        this.menuOpen = false;

                        final String option = this.menu.getOption(selected);
                        // Spaces in the target become underscores, so picking Kick on foo bar
                        // sends the command kick foo_bar.
                        final String name = this.menu.getTarget(selected).replaceAll(" ", "_");

                        if (option.equalsIgnoreCase("Add friend")) {
                            this.gameContext.addFriend(name);
                        } else if (option.equalsIgnoreCase("Add ignore")) {
                            this.gameContext.addIgnore(name);
                        } else {
                            this.gameContext.sendCommand(option.toLowerCase() + " " + name);
                        }
                    }

                    // The menu is drawn only while the cursor is inside its margin; returning here
                    // skips the close that follows.
                    this.menu.draw(top, left, this.gameContext.mouseY, this.gameContext.mouseX);
                    return true;
                }
            }

            // The cursor left the menu area.
            this.menuOpen = false;
        }

        return true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
