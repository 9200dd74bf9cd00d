/*
 * Runs the client. The constructor builds the XP table and every screen. start opens the server
 * socket and a reader thread that queues length-prefixed packets. frame, called once per frame,
 * drains that queue through handlePacket and then draws each visible screen in a fixed order. The
 * mouse and touch fields become one clickState a frame, and a screen takes it by zeroing it.
 * keyPressed routes keys to the shared input dialog when it is open, else to the screens that take
 * text. That dialog is opened by showInputDialog and its variants, drawn last, and answered by id
 * through onDialogAnswer.
 */
package client;

import app.auction.MessageDialog;
import app.auction.Notification;
import app.auction.SnowEffect;
import client.graphics.Graphics;
import client.net.PacketBuffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The engine core: holds every screen, reads the server's packets and hands each to its screen, and
 * draws one frame at a time.
 */
public class GameClient extends MouseInput {
    /**
     * The frame size that screens centre on; MailController places itself at 816 / 2 - 150 = 258.
     */
    public int gameWidth = 816;
    public int gameHeight = 520;
    /**
     * Checked with instanceof at the end of frame; when it is the Android activity, its surface
     * view is invalidated after each frame.
     */
    public Object host;
    public int gridRows = 508;
    public int gridCols = 816;

    /**
     * Filled by the reader thread and drained by frame on the drawing thread; the concurrent queue
     * lets both touch it without a lock.
     */
    public final ConcurrentLinkedQueue<byte[]> incoming = new ConcurrentLinkedQueue<>();
    public Socket socket;
    /**
     * Set after the socket opens and cleared by the reader thread when a read fails.
     */
    public boolean connected;

    /* player, inventory, stats */
    public Player localPlayer = new Player();
    public int gameState;
    /**
     * Thirty slots; packet 2 writes its count of slots in order, so a count above 30 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] inventoryItemIds = new int[30];
    public int[] inventoryAmounts = new int[30];
    public int[] inventoryEquipped = new int[30];
    public int inventoryItemCount;
    /**
     * Eighteen names, one per stat; TimerController treats the index equal to this length (18) as
     * the total.
     */
    public static String[] statLabels = {"Attack", "Defense", "Strength", "Hits", "Ranged", "Prayer", "Magic",
            "Cooking", "Woodcut", "Fletching", "Fishing", "Firemaking", "Crafting", "Smithing", "Mining",
            "Herblaw", "Agility", "Thieving"};
    /**
     * The same array object, not a copy, so a change through either name shows in both.
     */
    public String[] statNames = statLabels;
    public int[] statLevels = new int[18];
    /**
     * Filled once in the constructor; entry level holds the points for level + 1.
     */
    public int[] xpTable = new int[99];
    public boolean isAdmin;
    public boolean isModerator;
    public boolean staff;

    /* the input dialog: lines, id, typed text; the answer goes to onDialogAnswer */
    public String[] dialogLines;
    /**
     * -1 means no dialog is open; frame, keyPressed and drawDialog all test for it.
     */
    public int dialogId = -1;
    public boolean dialogInput;
    public String dialogText = "";
    /**
     * When set, drawDialog shows one asterisk per typed character instead of the text.
     */
    public boolean dialogMasked;

    public MessageDialog messageDialog;
    public Notification notification;
    public SnowEffect snowEffect;
    public client.bank.BankWindow bank;
    public boolean bankOpen;
    public app.auction.AuctionPanel auctionPanel;
    public app.auction.ListDialog listDialog;
    public app.auction.InfoDialog infoDialog;
    public app.auction.AuctionController auctionController;
    /** The texts of the sell and buy entries that the information panel asks about. */
    public final List<InfoEntry> sellEntries = new ArrayList<>();
    public final List<InfoEntry> buyEntries = new ArrayList<>();

    public static class InfoEntry {
        public String text;

        public InfoEntry(String text) {
            this.text = text;
        }
    }

    /** Game and chat messages, newest last. */
    public final List<String> messages = new ArrayList<>();

    /**
     * Only the text is kept; type, sender, clan and icon are ignored.
     */
    public void showMessage(client.chat.types.ChatMessageType type, String sender, String clan, String text, int icon) {
        messages.add(text);
    }

    /** The text cut to at most maxLength characters. */
    public String truncate(String text, int maxLength) {
        // "Auction house" with maxLength 7 gives "Auction"; a text no longer than maxLength comes
        // back unchanged, and a negative maxLength throws StringIndexOutOfBoundsException.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
    public app.auction.ShopPanel shopPanel;
    public app.auction.ShopPanel2 shopPanel2;
    public app.auction.PouchWindow pouchWindow;
    public int pvpPoints;
    /**
     * Written by packet 49; a later value for the same id replaces the earlier one.
     */
    public final java.util.HashMap<Integer, Integer> varValues = new java.util.HashMap<>();

    public int getVarValue(int id) {
        // An id never sent reads as 0, the same as one sent with value 0.
        return varValues.getOrDefault(id, 0);
    }
    public app.auction.PollDialog pollDialog;
    public app.auction.CrateDialog crateDialog;
    public app.auction.LootCrateDialog lootCrateDialog;
    public app.auction.TeleportDialog teleportDialog;
    public app.auction.PlayerListPanel playerListPanel;
    public app.auction.AchievementDiaryPanel diaryPanel;
    /** 1 while the input dialog takes typed text. */
    public int inputState;

    /** Asks the server to add name to the friend list: 195 [str name]. */
    public void addFriend(String name) {
        packetStream.beginPacket(195);
        packetStream.writeString(name);
        packetStream.endPacket();
    }

    /** Asks the server to add name to the ignore list: 196 [str name]. */
    public void addIgnore(String name) {
        packetStream.beginPacket(196);
        packetStream.writeString(name);
        packetStream.endPacket();
    }
    public app.clan.ClanData clanData;
    public app.battleground.BattlegroundPanel battlegroundPanel;
    public app.events.ui.EventPanel eventPanel;
    public app.events.ui.EventPanel2 eventPanel2;
    public String pendingKickName;
    public String pendingLeaderName;

    /** Answers the question the server asked (the battleground prompt's "t"). */
    public void sendChoice(String choice) {
        // Opcode 39 carries the choice as one string.
        packetStream.beginPacket(39);
        packetStream.writeString(choice);
        packetStream.endPacket();
    }
    public app.auction.GameHost skillCalculator;
    public app.auction.StatManagerDialog statDialog;
    public app.auction.SettingsPanel settingsPanel;
    public app.auction.StatPickerPanel statPickerPanel;
    public app.auction.DragSlider dragSlider;
    public boolean autoCameraAngle;
    public boolean oneMouseButton;
    public boolean soundEffectsDisabled;
    public int blockChatMessages;
    public int blockPrivateMessages;
    public int blockTradeRequests;
    public int blockDuelRequests;
    public client.graphics.Bounds activeBounds;
    public final client.render.Camera camera = new client.render.Camera(this);
    public final Scene scene = new Scene();
    public int playerShiftX;
    public int playerShiftY;
    public int playerHeight;
    public int objectCount;
    /**
     * Fixed capacities, 1500 objects and 500 projectiles; objectCount and projectileCount say how
     * many slots are in use.
     */
    public client.entity.Mob[] objects = new client.entity.Mob[1500];
    public int projectileCount;
    public client.entity.Projectile[] projectiles = new client.entity.Projectile[500];

    /** The models placed in the world view. */
    public static class Scene {
        public final ArrayList<client.render.Model> models = new ArrayList<>();

        public void addModel(client.render.Model model) {
            models.add(model);
        }
    }

    /** Ground height under a projectile's tile. */
    public int resolveProjectileHeight(int tileX, int tileY, int typeId, int phase, int index) {
        // tileX * 128 + 64 is the tile's centre, tile 3 giving 448; the height is negated, and
        // typeId, phase and index are not used.
        return -camera.heightAt(tileX * 128 + 64, tileY * 128 + 64);
    }
    public int playerBaseX;
    public int playerBaseY;
    public int playerOffsetX;
    public int playerOffsetY;
    public int viewMode;
    public app.ui.view.WorldMap worldMap;
    public app.ui.choice.ChoiceDialog choiceDialog;
    public deathmatch.ui.DeathmatchTrade deathmatchTrade;
    public deathmatch.ui.DeathmatchConfirm deathmatchConfirm;
    public deathmatch.ui.DeathmatchScoreboard deathmatchScoreboard;
    /** No screen of the tree holds these; touch scrolling reads them, and nothing opens it. */
    public TradeDialog tradeDialog = new TradeDialog();

    public static class TradeDialog {
        public boolean open;
        public client.graphics.WidgetManager widgets;
        public int widgetId;
    }

    /** The eight deathmatch rules, one byte each, in the order of the setup screen's boxes. */
    private static boolean[] readRules(PacketBuffer in) {
        boolean[] rules = new boolean[8];
        for (int rule = 0; rule < 8; rule++) {
            // Any byte other than 1 counts as off; exactly eight bytes are read, in the order of
            // the setup screen's boxes.
            rules[rule] = in.readByte() == 1;
        }
        return rules;
    }
    public app.auction.TimerController timerController;
    public app.auction.MailController mailController;
    public PlayerConfig playerConfig;
    public XpDropRenderer xpDropRenderer;
    /**
     * Added to by packet 121.
     */
    public final List<XpDrop> xpDrops = new ArrayList<>();
    public long currentTime;
    public long nextXpDropTime;

    /** An XP drop: the skill's icon and the amount, rising from y until it reaches the top. */
    public static class XpDrop {
        public int skill;
        public int amount;
        public float y = 150;
        public boolean active;

        public XpDrop(int skill, int amount) {
            this.skill = skill;
            this.amount = amount;
        }
    }

    public int getFont() {
        // Always font 3.
        return 3;
    }
    /** Vertical touch drags scroll lists (or zoom) only in camera mode 2; nothing in the tree changes it. */
    public int cameraMode = 2;
    /** The layer that may take a touch scroll before any screen: no screen of the tree is one. */
    public final Interaction interaction = new Interaction();
    /** The right-click menu that a finger released after a move can choose from, at markerX, markerY. */
    public client.graphics.Bounds markerBounds;
    public boolean markerVisible;
    public int markerX;
    public int markerY;
    /* The lists of the main game interface that touch scrolling reads; no tab or chat screen opens them. */
    public int listSelection;
    public boolean panelFocused;
    public boolean panelScrolling;
    public client.graphics.WidgetManager panelWidgets;
    public int panelId;
    public int activePanel;
    public client.graphics.WidgetManager mainWidgets;
    public int mainWidgetId;
    public int tabMode;
    public int tabStyle;
    public client.graphics.WidgetManager tabWidgets;
    public int tabWidgetId;
    public client.graphics.WidgetManager sideWidgets;
    public int sideWidgetId;
    public client.graphics.WidgetManager extraWidgets;
    public int extraWidgetId;
    public client.graphics.WidgetManager lowerWidgets;
    public int lowerWidgetId;
    public int chatMode;
    public client.graphics.WidgetManager chatWidgets;
    public int chatWidgetId;
    public client.graphics.WidgetManager chatSubWidgets;
    public int chatSubWidgetId;
    public client.graphics.WidgetManager bottomWidgets;
    public int bottomSlotA;
    public int bottomSlotB;
    public int bottomSlotC;
    public int bottomSlotD;
    public int bottomSlotE;

    public static class Interaction {
        /** Whether the layer took the scroll at (x, y). */
        public boolean scrollAt(int x, int y, int step) {
            // Always false here, so this layer never takes a touch scroll.
            return false;
        }
    }

    public static class Player {
        public String name = "";
        public String accountName = "";
        public String displayName = "";
    }

    public GameClient() {
        // packetStream is made before any screen below, so screens built later can send from their
        // constructors.
        graphics = new Graphics(gameWidth, gameHeight);
        packetStream = new PacketBuffer(5000);
        for (int level = 0, points = 0; level < 99; level++) {
            // The term is cut to an int before it is added, and the running sum, not the term, is
            // divided by 4. Level 0 adds 1 + 331.2 = 332 and stores 83; level 1 adds 367, making
            // 699, and stores 174.
            points += (int) (level + 1 + 300 * Math.pow(2, (level + 1) / 7.0));
            xpTable[level] = points / 4;
        }
        messageDialog = new MessageDialog(this);
        notification = new Notification(this);
        snowEffect = new SnowEffect(this);
        snowEffect.setVisible(false);
        bank = new client.bank.BankWindow(this);
        auctionPanel = new app.auction.AuctionPanel(this);
        listDialog = new app.auction.ListDialog(this);
        infoDialog = new app.auction.InfoDialog(this);
        auctionController = new app.auction.AuctionController(this);
        shopPanel = new app.auction.ShopPanel(this);
        shopPanel2 = new app.auction.ShopPanel2(this);
        pouchWindow = new app.auction.PouchWindow(this);
        pollDialog = new app.auction.PollDialog(this);
        crateDialog = new app.auction.CrateDialog(this);
        lootCrateDialog = new app.auction.LootCrateDialog(this);
        teleportDialog = new app.auction.TeleportDialog(this);
        playerListPanel = new app.auction.PlayerListPanel(this);
        diaryPanel = new app.auction.AchievementDiaryPanel(this);
        clanData = new app.clan.ClanData(this);
        battlegroundPanel = new app.battleground.BattlegroundPanel(this);
        eventPanel = new app.events.ui.EventPanel(this);
        eventPanel2 = new app.events.ui.EventPanel2(this);
        // Saved settings load here, after the screens above are built and before the stat screens,
        // the world map and the rest below.
        ClientConfig.loadConfig();
        skillCalculator = new app.auction.GameHost(this);
        statDialog = new app.auction.StatManagerDialog(this);
        settingsPanel = new app.auction.SettingsPanel(this);
        statPickerPanel = new app.auction.StatPickerPanel(this);
        dragSlider = new app.auction.DragSlider(this);
        worldMap = new app.ui.view.WorldMap(this);
        choiceDialog = new app.ui.choice.ChoiceDialog(this);
        deathmatchTrade = new deathmatch.ui.DeathmatchTrade(this);
        deathmatchConfirm = new deathmatch.ui.DeathmatchConfirm(this);
        deathmatchScoreboard = new deathmatch.ui.DeathmatchScoreboard(this);
        timerController = new app.auction.TimerController(this);
        mailController = new app.auction.MailController(this);
        // The client is passed both as the owner and as the second parameter.
        xpDropRenderer = new XpDropRenderer(this, this);
        // The menu of rows that PressTimeout's right click shows at markerX, markerY.
        markerBounds = new client.graphics.Bounds(graphics, 1, "Choose option");
        panelWidgets = new client.graphics.WidgetManager(graphics, 1);
        mainWidgets = new client.graphics.WidgetManager(graphics, 1);
        tabWidgets = new client.graphics.WidgetManager(graphics, 1);
        sideWidgets = new client.graphics.WidgetManager(graphics, 1);
        extraWidgets = new client.graphics.WidgetManager(graphics, 1);
        lowerWidgets = new client.graphics.WidgetManager(graphics, 1);
        chatWidgets = new client.graphics.WidgetManager(graphics, 1);
        chatSubWidgets = new client.graphics.WidgetManager(graphics, 1);
        bottomWidgets = new client.graphics.WidgetManager(graphics, 1);
    }

    /** Connects to the server named by the settings; a reader thread queues each packet for the frame. */
    public void start() {
        try {
            // Host and port come from ClientConfig, loaded in the constructor, so start runs after
            // construction.
            socket = new Socket(ClientConfig.serverHost, ClientConfig.serverPort);
            packetStream.output = socket.getOutputStream();
            connected = true;
        } catch (IOException e) {
            // On failure no reader thread starts and connected stays false; frame still runs, with
            // an empty queue.
            System.out.println("Could not connect to " + ClientConfig.serverHost + ":" + ClientConfig.serverPort);
            return;
        }
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    // Each packet is a two-byte unsigned length followed by that many bytes, so
                    // one packet holds at most 65535 bytes; readFully blocks until all of them
                    // arrive.
                    byte[] packet = new byte[in.readUnsignedShort()];
                    in.readFully(packet);
                    incoming.add(packet);
                }
            } catch (IOException e) {
                // Any read failure, including end of stream or stop closing the socket, ends the
                // loop and marks the client disconnected; packets already queued are still
                // handled.
                connected = false;
            }
        }, "packet-reader");
        // A daemon thread, so a reader blocked on the socket does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    public void stop() {
        try {
            if (socket != null) {
                // Closing the socket makes the reader's blocked read throw, which ends that
                // thread.
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public long frameDelay() {
        // With the FPS limit on the frame waits sleepDelayMs, otherwise idleDelayMs.
        return ClientConfig.limitFps ? ClientConfig.sleepDelayMs : ClientConfig.idleDelayMs;
    }

    /** One frame: packets in, this frame's click, every open screen drawn (taking its clicks), the frame shown. */
    public void frame() {
        // All queued packets are handled before input and drawing, so every screen draws this
        // frame with the newest state; each packet's first byte is its opcode.
        for (byte[] packet; (packet = incoming.poll()) != null; ) {
            PacketBuffer in = new PacketBuffer(packet);
            handlePacket(in.readByte(), in);
        }
        // The held-button state follows touchActive each frame, unless a pending click overrides
        // it below.
        mouseButtonDown = touchActive;
        // A pending click, such as the 2 PressTimeout posts, becomes this frame's click and held
        // button; zeroing it makes it fire once.
        if (pendingClick != 0) {
            clickState = pendingClick;
            mouseButtonDown = pendingClick;
            pendingClick = 0;
        }
        // Counts consecutive frames with the button held: three held frames give 3, and a release
        // resets it to 0.
        mouseDownTicks = mouseButtonDown != 0 ? mouseDownTicks + 1 : 0;
        graphics.clear();
        // An open dialog takes this frame's click; the screens under it see none.
        boolean modal = dialogId != -1;
        // The click is kept aside and restored just before drawDialog, so the dialog drawn last is
        // the only one to see it.
        int modalClick = clickState;
        if (modal) {
            clickState = 0;
            mouseButtonDown = 0;
        }
        // The battleground prompt is drawn over the screens: the screens under it see no click on it.
        app.battleground.BattlegroundPanel prompt = battlegroundPanel;
        // Inclusive bounds, 290 pixels wide and 101 high starting 20 below panelY; only while the
        // prompt shows (state 0).
        boolean overPrompt = prompt.state == 0 && mouseX >= prompt.panelX && mouseX <= prompt.panelX + 289
                && mouseY >= prompt.panelY + 20 && mouseY <= prompt.panelY + 120;
        // Read after the dialog's zeroing, so while a dialog is open the prompt gets no click
        // either.
        int promptClick = clickState;
        if (overPrompt) {
            clickState = 0;
            mouseButtonDown = 0;
        }
        if (snowEffect.visible) {
            snowEffect.draw();
        }
        messageDialog.handleHover(mouseX, mouseY);
        // The message dialog gets the click before any screen; if it takes it, clickState is
        // zeroed for the rest of the frame.
        if (clickState == 1 && messageDialog.handleClick(1, mouseX, mouseY)) {
            clickState = 0;
        }
        // Hover and click go to the message dialog every frame; it is drawn only while it has
        // children.
        if (!messageDialog.children.isEmpty()) {
            messageDialog.draw();
        }
        if (notification.visible) {
            // Level 2 and above draws red, lower levels yellow.
            graphics.drawString(notification.text, notification.left, notification.top, notification.level > 1 ? 0xff0000 : 0xffff00, 1);
        }
        if (bankOpen) {
            bank.drawBankWindow();
        }
        // Input goes to widgets in view mode 0 and to rightWidgets otherwise; keyPressed makes the
        // same choice.
        if (auctionPanel.visible) {
            (auctionPanel.viewMode == 0 ? auctionPanel.widgets : auctionPanel.rightWidgets)
                    .handleInput(mouseX, mouseY, mouseWheel, mouseButtonDown);
            auctionPanel.draw(graphics);
        }
        if (listDialog.open) {
            listDialog.render(graphics);
        }
        if (infoDialog.visible) {
            infoDialog.draw(graphics);
        }
        if (shopPanel.visible) {
            shopPanel.draw(graphics);
        }
        if (shopPanel2.visible) {
            shopPanel2.draw(graphics);
        }
        if (pouchWindow.visible) {
            pouchWindow.draw(graphics);
        }
        // Recomputed each frame from the dialog state: 1 only while a dialog taking text is open.
        inputState = dialogId != -1 && dialogInput ? 1 : 0;
        if (pollDialog.visible) {
            pollDialog.draw(graphics);
        }
        if (crateDialog.enabled) {
            crateDialog.draw(graphics);
        }
        if (lootCrateDialog.visible) {
            lootCrateDialog.render(graphics);
        }
        if (teleportDialog.visible) {
            teleportDialog.draw(graphics);
        }
        if (playerListPanel.visible) {
            playerListPanel.draw(graphics);
        }
        if (diaryPanel.visible) {
            diaryPanel.draw(graphics);
            // A row of the diary's list is sent as its option when the tap that picked it ends; after a drag
            // (the finger lifted without a tap) the row picked under the finger is dropped.
            if (clickState == 1) {
                diaryPanel.sendOption(diaryPanel.surface.selectedEntry[diaryPanel.listId]);
            } else if (mouseButtonDown == 0) {
                diaryPanel.surface.selectedEntry[diaryPanel.listId] = -1;
            }
        }
        // Countdowns are drawn every frame, even while the events panel itself is hidden.
        eventPanel.drawCountdowns(graphics);
        if (eventPanel.visible) {
            eventPanel.drawPanel(graphics);
        }
        if (eventPanel2.visible) {
            eventPanel2.draw(graphics);
        }
        if (clanData.panel.visible) {
            // The clan widgets get the mouse before the panel draws them.
            clanData.panel.widgets.handleMouse(mouseX, mouseY, mouseButtonDown, lastMouseButtonDown);
            clanData.panel.draw(graphics);
        }
        if (skillCalculator.visible) {
            skillCalculator.drawCalculator(graphics);
        }
        if (settingsPanel.visible) {
            settingsPanel.drawPanel(graphics);
        }
        if (statDialog.visible) {
            statDialog.draw(graphics);
        }
        if (statPickerPanel.open) {
            statPickerPanel.draw(graphics);
        }
        // Drawn while value is below range; packet 96 starts the bar and 97 sets its value.
        if (dragSlider.value < dragSlider.range) {
            dragSlider.draw();
        }
        if (worldMap.visible) {
            if (worldMap.highlightedIcon != -1) {
                // Counts down once per frame while an icon is highlighted.
                worldMap.highlightTimer--;
            }
            // Each wheel step moves zoomInput by one, opposite to the wheel's sign; mouseWheel is
            // zeroed at the end of the frame, so a step applies once.
            worldMap.zoomInput -= mouseWheel;
            worldMap.drawMap();
        }
        if (choiceDialog.active) {
            int click = clickState;
            choiceDialog.drawPanel(graphics);
            // a choice takes the click; the roll also ends when its time has run out
            long elapsed = engine.render.color.ColorUtil.currentTime() - choiceDialog.startTime;
            if (click != clickState || elapsed > choiceDialog.duration) {
                choiceDialog.reset();
            }
        }
        if (deathmatchTrade.ready) {
            deathmatchTrade.draw(graphics);
        }
        if (deathmatchConfirm.visible) {
            deathmatchConfirm.draw(graphics);
        }
        if (deathmatchScoreboard.ready) {
            deathmatchScoreboard.draw(graphics);
        }
        // Built once per login: packet 1 nulls it, and the first frame with gameState 1 builds it
        // from the player's name.
        if (playerConfig == null && gameState == 1) {
            playerConfig = new PlayerConfig(localPlayer.name, this);
        }
        // Packet 120 sets selectedTimer, which is what opens the editor.
        if (timerController.selectedTimer != -1) {
            timerController.draw();
        }
        if (mailController.open) {
            mailController.draw();
        }
        xpDropRenderer.draw();
        graphics.resetClip(); // a rising drop leaves its clip set
        // The prompt is drawn after every screen, and gets back the click it hid from them.
        if (overPrompt) {
            clickState = promptClick;
        }
        battlegroundPanel.drawPrompt(graphics);
        // Restored after the prompt, so an open dialog's click reaches only drawDialog.
        if (modal) {
            clickState = modalClick;
        }
        drawDialog();
        // A click that nothing took this frame is dropped, not carried into the next frame.
        clickState = 0;
        mouseWheel = 0;
        // Kept so the next frame can compare this frame's button and pointer with its own.
        lastMouseButtonDown = mouseButtonDown;
        prevMouseX = mouseX;
        prevMouseY = mouseY;
        ClientConfig.frameCounter++;
        if (host instanceof com.rscdynasty.android.GameActivity) {
            ((com.rscdynasty.android.GameActivity) host).surfaceView.invalidate();
        }
    }

    /**
     * Incoming opcodes, each handed to the screen it is for:
     * 1 player name (str) · 2 inventory (byte n; n x short id, int amount, byte worn) · 3 stats (byte n; n x byte level)
     * · 4 message line (str text, short x, short y, byte small, byte font, int colour, short icon, byte centre)
     * · 5 change message line (byte index, str text) · 6 clear message lines · 7 notification (byte level, str text)
     * · 8 hide notification · 9 falling snow (byte on) · 10 rank (byte: 0 player, 1 staff, 2 moderator, 3 admin; each
     * with the rights of those below)
     * bank: 20 bank open (byte withdrawNote, byte tabs, short n; n x short id, long amount, byte tab) · 21 bank item (short slot, short id, long amount, byte tab; amount 0 removes) · 22 loadout names (byte n; n x str, "" unnamed) · 23 bank close
     * auction: 30 auction house shown (byte 1/0) · 31 account sales, selects their tab (short n; n x short id, int id2, long price, byte priceType, byte combat, short skillTotal, str account, str mode, short hours, short sprite, short zoom, short rotation) · 32 item listings (short n; n x short id, int slot, short itemId, int amount, int totalPrice, str owner, short hours, byte own, byte type) · 33 account price (long) · 34 list dialog id opened and requested (byte id) · 35 list dialog data (str title, str detail, byte n; n x str tab; short m; m x byte tab, int icon, int number, str label, byte iconType) · 36 information panel (str header, str text) · 37 sell/buy entry texts (byte 1 sell/0 buy, byte n; n x str)
     * · 38 information panel opened and an entry's text requested (byte slot, byte 1 sell/0 buy)
     * shops: 40 shop open (byte mode, short currency, int pvp points, str title) · 41 shop buy list / 42 shop sell
     * list (byte n; n x short id, int stock, int price) · 43 shop close · 44 game shop open (str tab, str tab)
     * · 45 game shop items (byte n; n x short id, byte tab, short sprite, int amount, int price, str name, str desc)
     * · 46 game shop deals (byte n; n x short id, byte tab, byte icon, short sprite, int price, str title, str desc)
     * · 47 pouch open (byte n; n x short id, int count) · 48 pouch close · 49 var (short id, int value)
     * polls, crates, teleports, players, diary: 50 poll list (byte viewMode, byte n; n x int id, str title, str question) · 51 poll (int id,
     * str title, str body, int votes, byte closed, byte canVote, byte voted, byte n; n x [str question, int maxVotes,
     * byte m; m x str option, int votes]) · 52 close poll · 53 community crate (int donated, byte n; n x short index,
     * short item, int amount, str donor) · 54 close crate · 55 loot crate (byte n; n x byte slot, short item,
     * int amount, byte unavailable) · 56 close loot crate · 57 teleports (byte n; n x str name, byte unsafe)
     * · 58 close teleports · 59 players online (short n; n x str name, byte mobile, byte world, short level,
     * byte icon) · 60 achievement diary (str title, str text)
     * clan, battleground, events: 70 clan (byte joined, byte editing, byte rank, str name, str tag, str message of the day)
     * · 71 clan members (byte n; n x str name, byte rank, byte level, str note, long last seen ms, 0 = online)
     * · 72 clan invite (str inviter, str clan, str tag) · 73 open the clan window (create screen or clan view)
     * · 74 start creating a clan · 75 clan war (long start ms, str last winner, byte registered, 5 x byte rule,
     * byte n; n x str player, str clan) · 76 battleground prompt · 77 events window (byte n; n x short id, str name)
     * · 78 event details (str name, str description, short min, short max, short joined, long start ms, int prize
     * item or -1, int bonus, byte can change stats, str status) · 79 queued event (int list index or -1)
     * · 80 event overlay (byte active, int players, int team two or -1, int npcs, long countdown end ms, long end ms)
     * · 81 event overlay off · 82 staff event panel
     * calculator, settings, stat dialogs: 90 calculator open (byte mode) · 91 calculator actions (byte n; n x str filter name; byte m; m x byte action, short icon (65535 none), byte level (255 none), str label, byte icon type, int xp x 10) · 92 stat manager open (byte levels) · 93 settings open () · 94 stat picker open () · 95 stat picker close () · 96 timed bar start (int range, int step) · 97 timed bar fill (int value)
     * map, roll: 100 world map open () · 101 my position (short x, short y) · 102 map icon add (str label, byte type, short x, short y) · 103 map icon remove (short x, short y) · 104 roll open (short item, int amount, int ms) · 105 roll close ()
     * deathmatch: 110 deathmatch setup open (str opponent) · 111 opponent's stake (byte n; n x short id, int amount)
     * · 112 setup rules (8 x byte on) · 113 setup accepted (byte other, byte own) · 114 setup close
     * · 115 confirmation open, closes the setup (str opponent, 8 x byte rule on) · 116 confirmation other accepted
     * (byte) · 117 confirmation close · 118 result, closes the confirmation (byte lost, str name, short health,
     * short max, short prayer, short max, short food, int melee, int ranged, int magic, short casts, str cast speed,
     * short successful casts; str opponent, int melee, int ranged, int magic, short casts, str cast speed, short
     * successful casts; str time elapsed)
     * timers, xp drops, mail: 120 timer edit (byte timer, byte type, int trackerStartPoint, int trackerStartXp, int goalStartPoint, int goalStartXp, int goalEndPoint, int goalEndXp) · 121 xp drop (byte skill, int amount) · 122 mail compose () · 123 mail attach (short item, int count) · 124 mail open (int id, str sender, str subject, byte n; n x short item, int count) · 125 mail close ()
     * (the mail sends 114: byte 0 send, 5 accept (int mail id), 6 delete (int mail id))
     */
    public void handlePacket(int opcode, PacketBuffer in) {
        // Each packet has its own buffer, so reading fields in the wrong order garbles only that
        // packet, never the ones after it. Java evaluates call arguments left to right, so the
        // reads inside one call follow the wire order.
        switch (opcode) {
            case 1:
                // a login starts from this player's own saved timers, which the frame reads from the player's file
                playerConfig = null;
                timerController = new app.auction.TimerController(this);
                // One string becomes the name, account name and display name.
                localPlayer.name = localPlayer.accountName = localPlayer.displayName = in.readString();
                gameState = 1;
                break;
            case 2:
                // The count also bounds the loop, so slots past it keep their old values.
                inventoryItemCount = in.readByte();
                for (int slot = 0; slot < inventoryItemCount; slot++) {
                    inventoryItemIds[slot] = in.readShort();
                    inventoryAmounts[slot] = in.readInt();
                    inventoryEquipped[slot] = in.readByte();
                }
                break;
            case 3:
                // n is read once, in the loop header, before the first level.
                for (int stat = 0, n = in.readByte(); stat < n; stat++) {
                    statLevels[stat] = in.readByte();
                }
                break;
            case 4:
                messageDialog.addText(in.readString(), in.readShort(), in.readShort(), in.readByte() == 1, in.readByte(),
                        in.readInt(), (short) in.readShort(), in.readByte() == 1);
                break;
            case 5:
                messageDialog.setText(in.readByte(), in.readString());
                break;
            case 6:
                messageDialog.clearText();
                break;
            case 7:
                notification.setMessage(in.readByte(), in.readString());
                notification.show();
                break;
            case 8:
                notification.hide();
                break;
            case 9:
                snowEffect.setVisible(in.readByte() == 1);
                break;
            case 10: {
                int rank = in.readByte();
                staff = rank >= 1;
                isModerator = rank >= 2;
                isAdmin = rank >= 3;
                break;
            }
            case 20:
                // Emptied first, so items missing from this packet do not remain.
                bank.clearItems();
                bank.withdrawNote = in.readByte() == 1;
                for (int tab = 0, tabs = in.readByte(); tab < tabs; tab++) {
                    bank.ensureTab(tab);
                }
                for (int slot = 0, n = in.readShort(); slot < n; slot++) {
                    bank.addItem(slot, in.readShort(), in.readLong(), in.readByte());
                }
                bankOpen = true;
                break;
            case 21: {
                int slot = in.readShort(), id = in.readShort();
                long amount = in.readLong();
                int tab = in.readByte();
                // Every tab up to the item's is made to exist: tab 3 ensures tabs 0, 1, 2 and 3.
                for (int t = 0; t <= tab; t++) {
                    bank.ensureTab(t);
                }
                bank.updateItem(slot, id, amount, tab);
                break;
            }
            case 22:
                for (int loadout = 0, n = in.readByte(); loadout < n; loadout++) {
                    String name = in.readString();
                    // An empty name is stored as null, which marks the loadout as unnamed.
                    bank.loadoutNames[loadout] = name.isEmpty() ? null : name;
                }
                break;
            case 23:
                bankOpen = false;
                break;
            case 30:
                auctionPanel.setVisible(in.readByte() == 1);
                break;
            case 31:
                auctionPanel.listingTab = 2;
                auctionPanel.clearAuctions();
                for (int n = in.readShort(); n > 0; n--) {
                    auctionPanel.addAuction(in.readShort(), in.readInt(), in.readLong(), in.readByte(), in.readByte(),
                            in.readShort(), in.readString(), in.readString(), in.readShort(), in.readShort(),
                            in.readShort(), in.readShort());
                }
                break;
            case 32:
                auctionPanel.clearListings();
                for (int n = in.readShort(); n > 0; n--) {
                    auctionPanel.addListing(in.readShort(), in.readInt(), in.readShort(), in.readInt(), in.readInt(),
                            in.readString(), in.readShort(), in.readByte() == 1, in.readByte());
                }
                break;
            case 33:
                auctionPanel.accountPrice = in.readLong();
                break;
            case 34:
                listDialog.requestAction(in.readByte());
                listDialog.setOpen(true);
                break;
            case 35:
                listDialog.title = in.readString();
                listDialog.detail = in.readString();
                listDialog.names.clear();
                for (int n = in.readByte(); n > 0; n--) {
                    listDialog.names.add(in.readString());
                }
                listDialog.entries.clear();
                for (int n = in.readShort(); n > 0; n--) {
                    listDialog.addEntry(in.readByte(), in.readInt(), in.readInt(), in.readString(), in.readByte());
                }
                break;
            case 36:
                infoDialog.title = in.readString();
                infoDialog.message = in.readString();
                infoDialog.setVisible(true);
                break;
            case 37: {
                // The first byte picks the list; clearing it first makes the packet replace it.
                List<InfoEntry> entries = in.readByte() == 1 ? sellEntries : buyEntries;
                entries.clear();
                for (int n = in.readByte(); n > 0; n--) {
                    entries.add(new InfoEntry(in.readString()));
                }
                break;
            }
            case 38:
                infoDialog.requestItemInfo(in.readByte(), in.readByte() == 1);
                infoDialog.setVisible(true);
                break;
            case 40:
                shopPanel.mode = in.readByte();
                shopPanel.currencyId = in.readShort();
                // The PvP points are kept on the client, not on the shop panel.
                pvpPoints = in.readInt();
                shopPanel.title = in.readString();
                shopPanel.reset();
                shopPanel.visible = true;
                break;
            case 41:
            case 42:
                (opcode == 41 ? shopPanel.buyItems : shopPanel.sellItems).clear();
                for (int n = in.readByte(); n > 0; n--) {
                    if (opcode == 41) {
                        shopPanel.addBuy(in.readShort(), in.readInt(), in.readInt());
                    } else {
                        shopPanel.addSell(in.readShort(), in.readInt(), in.readInt());
                    }
                }
                break;
            case 43:
                shopPanel.visible = false;
                break;
            case 44:
                shopPanel2.reset(true);
                // The two tab names are read in array order.
                shopPanel2.tabNames = new String[]{in.readString(), in.readString()};
                break;
            case 45:
                shopPanel2.clearItems();
                for (int n = in.readByte(); n > 0; n--) {
                    shopPanel2.addItem(in.readShort(), in.readByte(), in.readShort(), in.readInt(), in.readInt(),
                            in.readString(), in.readString());
                }
                break;
            case 46:
                shopPanel2.clearDeals();
                for (int n = in.readByte(); n > 0; n--) {
                    shopPanel2.addDeal(in.readShort(), in.readByte(), in.readByte(), in.readShort(), in.readInt(),
                            in.readString(), in.readString());
                }
                break;
            case 47:
                pouchWindow.clear();
                for (int n = in.readByte(); n > 0; n--) {
                    pouchWindow.addItem(in.readShort(), in.readInt());
                }
                pouchWindow.setVisible(true);
                break;
            case 48:
                pouchWindow.setVisible(false);
                break;
            case 49:
                varValues.put(in.readShort(), in.readInt());
                break;
            case 50: {
                // The view mode is read first, as on the wire, but applied only after the list is
                // filled.
                int view = in.readByte();
                pollDialog.clearPolls();
                for (int poll = 0, n = in.readByte(); poll < n; poll++) {
                    pollDialog.polls.add(new app.auction.PollDialog.Poll(in.readInt(), in.readString(), in.readString()));
                }
                pollDialog.setViewMode(view);
                break;
            }
            case 51: {
                app.auction.PollDialog.Poll poll = new app.auction.PollDialog.Poll(in.readInt(), in.readString(),
                        in.readString(), in.readInt(), in.readByte() == 1);
                pollDialog.canVote = in.readByte() == 1;
                pollDialog.voted = in.readByte() == 1;
                for (int q = 0, questions = in.readByte(); q < questions; q++) {
                    app.auction.PollDialog.Question question = new app.auction.PollDialog.Question(in.readString());
                    question.maxVotes = in.readInt();
                    for (int o = 0, options = in.readByte(); o < options; o++) {
                        // Each option is numbered by its place in the packet, starting at 0.
                        question.options.add(new app.auction.PollDialog.Option(o, in.readString(), in.readInt()));
                    }
                    poll.questions.add(question);
                }
                pollDialog.selectPoll(poll);
                // A single poll always opens in view 0.
                pollDialog.setViewMode(0);
                break;
            }
            case 52:
                pollDialog.setVisible(false);
                break;
            case 53:
                crateDialog.donatedTotal = in.readInt();
                crateDialog.clearItems();
                crateDialog.reset();
                for (int item = 0, n = in.readByte(); item < n; item++) {
                    crateDialog.addItem(in.readShort(), in.readShort(), in.readInt(), in.readString());
                }
                crateDialog.setEnabled(true);
                break;
            case 54:
                crateDialog.setEnabled(false);
                break;
            case 55:
                lootCrateDialog.clear();
                for (int item = 0, n = in.readByte(); item < n; item++) {
                    lootCrateDialog.addItem(in.readByte(), in.readShort(), in.readInt(), in.readByte() == 1);
                }
                lootCrateDialog.setVisible(true);
                break;
            case 56:
                lootCrateDialog.setVisible(false);
                break;
            case 57:
                teleportDialog.clearLocations();
                teleportDialog.selectedId = -1;
                for (int location = 0, n = in.readByte(); location < n; location++) {
                    // Locations are numbered in the order they arrive.
                    teleportDialog.addLocation(location, in.readString(), in.readByte() == 1);
                }
                teleportDialog.setVisible(true);
                break;
            case 58:
                teleportDialog.setVisible(false);
                break;
            case 59:
                // The count bounds the loop; the player arrays keep old entries past it.
                playerListPanel.playerCount = in.readShort();
                for (int player = 0; player < playerListPanel.playerCount; player++) {
                    playerListPanel.playerNames[player] = in.readString();
                    playerListPanel.playerMobile[player] = in.readByte() == 1;
                    playerListPanel.playerWorlds[player] = in.readByte();
                    playerListPanel.playerLevels[player] = in.readShort();
                    playerListPanel.playerIcons[player] = in.readByte();
                }
                playerListPanel.setVisible(true);
                break;
            case 60:
                diaryPanel.category = in.readString();
                diaryPanel.text = in.readString();
                diaryPanel.setVisible(true);
                break;
            case 70:
                clanData.setJoined(in.readByte() == 1);
                clanData.setEditing(in.readByte() == 1);
                clanData.setRank(in.readByte());
                clanData.setClanName(in.readString());
                clanData.setClanTag(in.readString());
                clanData.setMessageOfDay(in.readString());
                break;
            case 71:
                clanData.clearMembers();
                for (int member = 0, n = in.readByte(); member < n; member++) {
                    clanData.addMember(in.readString(), in.readByte(), in.readByte(), in.readString(), in.readLong());
                }
                break;
            case 72:
                clanData.panel.setInvite(in.readString(), in.readString(), in.readString());
                break;
            case 73:
                // Uses the joined flag of the last packet 70.
                if (clanData.joined) {
                    clanData.openClanView();
                } else {
                    clanData.openCreateScreen();
                }
                break;
            case 74:
                clanData.panel.openCreateClan();
                clanData.panel.setVisible(true);
                break;
            case 75:
                clanData.timestamp = in.readLong();
                clanData.setLastWinner(in.readString());
                clanData.registered = in.readByte() == 1;
                // Reads as many rule bytes as the requirements array holds.
                for (int rule = 0; rule < clanData.requirements.length; rule++) {
                    clanData.requirements[rule] = in.readByte();
                }
                clanData.panel.clearParticipants();
                for (int player = 0, n = in.readByte(); player < n; player++) {
                    clanData.panel.addParticipant(in.readString(), in.readString());
                }
                clanData.panel.panelMode = 3;
                clanData.panel.setVisible(true);
                break;
            case 76:
                // State 0 is what frame tests to show and hit-test the prompt.
                battlegroundPanel.state = 0;
                break;
            case 77:
                eventPanel.clearEvents();
                for (int event = 0, n = in.readByte(); event < n; event++) {
                    eventPanel.addEvent(in.readShort(), in.readString());
                }
                eventPanel.setVisible(true);
                break;
            case 78:
                eventPanel.eventName = in.readString();
                eventPanel.eventDescription = in.readString();
                eventPanel.minPlayers = in.readShort();
                eventPanel.maxPlayers = in.readShort();
                eventPanel.playersJoined = in.readShort();
                eventPanel.startTime = in.readLong();
                eventPanel.prizeItem = in.readInt();
                eventPanel.bonusPrize = in.readInt();
                eventPanel.canChangeStats = in.readByte() == 1;
                eventPanel.statusMessage = in.readString();
                break;
            case 79:
                eventPanel.setQueuedEvent(in.readInt());
                break;
            case 80:
                eventPanel.updateState(in.readByte() == 1, in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readLong());
                break;
            case 81:
                eventPanel.reset();
                break;
            case 82:
                eventPanel2.visible = true;
                break;
            case 90:
                skillCalculator.visible = true;
                skillCalculator.mode = in.readByte();
                break;
            case 91:
                skillCalculator.entries.clear();
                skillCalculator.itemNames.clear();
                for (int n = in.readByte(); n > 0; n--) {
                    skillCalculator.itemNames.add(in.readString());
                }
                for (int n = in.readByte(); n > 0; n--) {
                    // (short) and (byte) turn the "none" values 65535 and 255 into -1, and the XP
                    // arrives in tenths: 125 becomes 12.5.
                    skillCalculator.addEntry(in.readByte(), (short) in.readShort(), (byte) in.readByte(), in.readString(),
                            in.readByte(), in.readInt() / 10.0);
                }
                break;
            case 92:
                statDialog.visible = true;
                statDialog.listLength = in.readByte();
                break;
            case 93:
                settingsPanel.visible = true;
                break;
            case 94:
                statPickerPanel.show();
                break;
            case 95:
                statPickerPanel.reset();
                break;
            case 96:
                dragSlider.startTimer(in.readInt(), in.readInt());
                break;
            case 97:
                dragSlider.setValue(in.readInt());
                break;
            case 100:
                worldMap.visible = true;
                break;
            case 101:
                playerBaseX = in.readShort();
                playerBaseY = in.readShort();
                break;
            case 102:
                worldMap.addMapIcon(in.readString(), in.readByte(), in.readShort(), in.readShort());
                break;
            case 103:
                worldMap.removeMapIcon(in.readShort(), in.readShort());
                break;
            case 104:
                choiceDialog.start(in.readShort(), in.readInt(), in.readInt());
                break;
            case 105:
                choiceDialog.reset();
                break;
            case 110:
                deathmatchTrade.reset();
                deathmatchTrade.setOpponentName(in.readString());
                // The stake is empty until packet 111 fills it.
                deathmatchTrade.offeredCount = 0;
                deathmatchTrade.setReady(true);
                break;
            case 111:
                deathmatchTrade.offeredCount = in.readByte();
                // offeredCount is the count just read, and the slots are filled in order.
                for (int slot = 0; slot < deathmatchTrade.offeredCount; slot++) {
                    deathmatchTrade.offeredItemIds[slot] = in.readShort();
                    deathmatchTrade.offeredAmounts[slot] = in.readInt();
                }
                break;
            case 112:
                deathmatchTrade.setOptionStates(readRules(in));
                break;
            case 113:
                deathmatchTrade.setOtherAccepted(in.readByte() == 1);
                deathmatchTrade.setAccepted(in.readByte() == 1);
                break;
            case 114:
                deathmatchTrade.setReady(false);
                break;
            case 115:
                // The setup closes before the confirmation opens, so the two never show together.
                deathmatchTrade.setReady(false);
                deathmatchConfirm.reset();
                deathmatchConfirm.setOpponentName(in.readString());
                deathmatchConfirm.setOptionStates(readRules(in));
                deathmatchConfirm.setVisible(true);
                break;
            case 116:
                deathmatchConfirm.setOtherAccepted(in.readByte() == 1);
                break;
            case 117:
                deathmatchConfirm.setVisible(false);
                break;
            case 118:
                deathmatchConfirm.setVisible(false);
                deathmatchScoreboard.setFirstPlayerStats(in.readByte() == 1, in.readString(), in.readShort(), in.readShort(),
                        in.readShort(), in.readShort(), in.readShort(), in.readInt(), in.readInt(), in.readInt(),
                        in.readShort(), in.readString(), in.readShort());
                deathmatchScoreboard.setSecondPlayerStats(in.readString(), in.readInt(), in.readInt(), in.readInt(),
                        in.readShort(), in.readString(), in.readShort());
                deathmatchScoreboard.timeElapsed = in.readString();
                deathmatchScoreboard.setReady(true);
                break;
            case 120:
                timerController.selectedTimer = in.readByte();
                timerController.timerType = in.readByte();
                timerController.trackerStartPoint = in.readInt();
                timerController.trackerStartXp = in.readInt();
                timerController.goalStartPoint = in.readInt();
                timerController.goalStartXp = in.readInt();
                timerController.goalEndPoint = in.readInt();
                timerController.goalEndXp = in.readInt();
                break;
            case 121:
                // Drops are queued in arrival order.
                xpDrops.add(new XpDrop(in.readByte(), in.readInt()));
                break;
            case 122:
                // Reset first, so the compose page starts with empty inputs and no attachments.
                mailController.reset();
                mailController.showPage(0);
                break;
            case 123:
                mailController.attachments.add(new app.auction.MailController.Attachment(in.readShort(), in.readInt()));
                // Each attachment sets the flag; only reset clears it.
                mailController.includeItems = true;
                break;
            case 124:
                // Reset first drops any compose state; the window reopens on page 1 only after the
                // attachments are read.
                mailController.reset();
                mailController.message = new app.auction.MailController.MessageData(in.readInt(), in.readString(), in.readString());
                for (int n = in.readByte(); n > 0; n--) {
                    mailController.messageAttachments.add(new app.auction.MailController.Attachment(in.readShort(), in.readInt()));
                }
                mailController.showPage(1);
                break;
            case 125:
                mailController.reset();
                break;
            default:
                // Prints the opcode and ignores the rest of that packet.
                System.out.println("Unhandled packet " + opcode);
        }
    }

    public int[] getInventoryItemIds() {
        return inventoryItemIds;
    }

    public int getInventoryItemCount() {
        return inventoryItemCount;
    }

    public int[] getInventoryAmounts() {
        return inventoryAmounts;
    }

    public int[] getInventoryEquipped() {
        return inventoryEquipped;
    }

    /** How many of an item the inventory holds, stacks counted by their amount. */
    public long countInventoryItem(int itemId) {
        // Summed into a long, so stacks whose int amounts add up past the int range still count
        // correctly.
        long total = 0;
        for (int slot = 0; slot < inventoryItemCount; slot++) {
            if (inventoryItemIds[slot] == itemId) {
                total += inventoryAmounts[slot];
            }
        }
        return total;
    }

    public long getInventoryCount(int itemId) {
        return countInventoryItem(itemId);
    }

    public void sendCommand(String command) {
        // Opcode 38 carries the whole command as one string.
        packetStream.beginPacket(38);
        packetStream.writeString(command);
        packetStream.endPacket();
    }

    /** Opens the dialog: with input it takes typed text, without it asks yes or no. */
    public void showInputDialog(String[] lines, int id, boolean input) {
        // The typed text and masking are reset here; showInputBox sets them again afterwards.
        dialogLines = lines;
        dialogId = id;
        dialogInput = input;
        dialogText = "";
        dialogMasked = false;
    }

    /**
     * showDialog, showMessageDialog and openDialog are aliases of showInputDialog.
     */
    public void showDialog(String[] lines, int id, boolean input) {
        showInputDialog(lines, id, input);
    }

    public void showMessageDialog(String[] lines, int id, boolean input) {
        showInputDialog(lines, id, input);
    }

    public void openDialog(String[] lines, int id, boolean input) {
        showInputDialog(lines, id, input);
    }

    public void showInputBox(int id, String[] lines, boolean input, String text, boolean masked) {
        showInputDialog(lines, id, input);
        dialogText = text;
        dialogMasked = masked;
    }

    /** A key from the host: typed into the open dialog, else handed to the screen that has focus. */
    public void keyPressed(int keyCode, char key) {
        // While a dialog takes text it gets every key, and the return keeps the screens from
        // getting any.
        if (dialogId != -1 && dialogInput) {
            // Both '\n' and keyCode 66 answer the dialog.
            if (key == '\n' || keyCode == 66) {
                answerDialog();
            } else if (keyCode == 67 && dialogText.length() > 0) {
                dialogText = dialogText.substring(0, dialogText.length() - 1);
            } else if (key >= 32 && dialogText.length() < 40) {
                dialogText += key;
            }
            return;
        }
        // Several screens can get the same key: the bank and the auction panel both do when both
        // are open. The clan panel takes it before the second events panel.
        if (bankOpen) {
            bank.widgetManager.pushKey(keyCode == 67 ? 8 : key);
        }
        if (auctionPanel.visible) {
            (auctionPanel.viewMode == 0 ? auctionPanel.widgets : auctionPanel.rightWidgets).pushKey(keyCode == 67 ? 8 : key);
        }
        if (clanData.panel.visible) {
            clanData.panel.widgets.pushKey(keyCode == 67 ? 8 : key);
        } else if (eventPanel2.visible) {
            eventPanel2.inputs.pushKey(keyCode == 67 ? 8 : key);
        }
        if (skillCalculator.visible) {
            skillCalculator.filterKeyInput(keyCode == 67 ? 8 : key);
        }
        // The settings panel takes keys only on tab 3.
        if (settingsPanel.visible && settingsPanel.selectedTab == 3) {
            settingsPanel.widgetManager.pushKey(keyCode == 67 ? 8 : key);
        }
        if (worldMap.visible && worldMap.searchOpen) {
            worldMap.widgetPane.pushKey(keyCode == 67 ? 8 : key);
        }
        // Mail takes keys only on its compose page.
        if (mailController.open && mailController.page == 0) {
            mailController.keyPressed(keyCode, key);
        }
    }

    private void drawDialog() {
        if (dialogId == -1) {
            return;
        }
        // The base of a 300 by 100 box centred in the game: with 816 by 520 it is 258, 210.
        int x = gameWidth / 2 - 150;
        int y = gameHeight / 2 - 50;
        // The box is at least 300 wide and wide enough for its longest line, around the same centre.
        int width = 300;
        for (String line : dialogLines) {
            width = Math.max(width, graphics.textWidth(1, line) + 20);
        }
        graphics.fillRect(x + 150 - width / 2, y, width, 100, 0);
        graphics.drawBoxEdge(x + 150 - width / 2, width, y, 100, 0xffffff);
        for (int line = 0; line < dialogLines.length; line++) {
            graphics.drawStringCentered(x + 150, y + 20 + line * 15, dialogLines[line], 0xffff00, 1, 0);
        }
        if (dialogInput) {
            // Masked text shows one asterisk per character; "abc" with the trailing asterisk draws
            // "****".
            String typed = dialogMasked ? "*".repeat(dialogText.length()) : dialogText;
            graphics.drawStringCentered(x + 150, y + 60, typed + "*", 0xffffff, 4, 0);
        }
        String[] buttons = dialogInput ? new String[]{"OK", "Cancel"} : new String[]{"Yes", "No"};
        for (int button = 0; button < 2; button++) {
            // Two 60-pixel buttons at x + 60 and x + 180.
            int bx = x + 60 + button * 120;
            boolean over = mouseX >= bx && mouseX < bx + 60 && mouseY >= y + 75 && mouseY < y + 95;
            graphics.drawBoxEdge(bx, 60, y + 75, 20, over ? 0xffff00 : 0xffffff);
            graphics.drawStringCentered(bx + 30, y + 90, buttons[button], over ? 0xffff00 : 0xffffff, 1, 0);
            if (over && clickState == 1) {
                // Zeroing clickState takes the click, so the button after it does not see it.
                clickState = 0;
                if (button == 0) {
                    answerDialog();
                } else {
                    // Cancelling shop dialogs 28 and 29 resets the shop, as invalid input does in
                    // onDialogAnswer.
                    if (dialogId == 28 || dialogId == 29) {
                        shopPanel.reset();
                    }
                    dialogId = -1;
                }
            }
        }
    }

    private void answerDialog() {
        int id = dialogId;
        // dialogId is cleared before the handler runs, so a handler that opens a new dialog keeps
        // it open.
        dialogId = -1;
        onDialogAnswer(id, dialogText.trim());
    }

    /** The answer of dialog id goes back to the screen that asked. */
    public void onDialogAnswer(int id, String text) {
        switch (id) {
            case 4:
                // At most 18 digits always fits in a long, so parseLong cannot overflow; any other
                // text is ignored.
                if (text.matches("\\d{1,18}")) {
                    bank.sendWithdraw(Long.parseLong(text));
                }
                break;
            case 5:
                if (text.matches("\\d{1,18}")) {
                    bank.sendDeposit(Long.parseLong(text));
                }
                break;
            case 22:
                packetStream.beginPacket(114);
                packetStream.writeByte(6);
                // Reads the open mail's id, so mailController.message must still be set when this
                // answer arrives; reset then closes the window.
                packetStream.writeInt(mailController.message.id);
                packetStream.endPacket();
                mailController.reset();
                break;
            case 23:
                bank.sendLoadoutAction(bank.selectedLoadout, 0);
                break;
            case 24:
                // The name is kept only with a selected loadout and non-empty text.
                if (bank.selectedLoadout >= 0 && !text.isEmpty()) {
                    bank.loadoutNames[bank.selectedLoadout] = text;
                }
                break;
            case 30:
                auctionPanel.postAccountSale(text);
                break;
            case 15:
                shopPanel2.sendSlot(shopPanel2.pendingItemId, shopPanel2.pendingTab);
                break;
            case 25:
            case 26:
            case 28:
            case 29:
                // At most 9 digits (999999999) always fits in an int, so parseInt cannot overflow.
                if (text.matches("[0-9]{1,9}")) {
                    int amount = Integer.parseInt(text);
                    if (id == 25) {
                        pouchWindow.deposit(amount);
                    } else if (id == 26) {
                        pouchWindow.withdraw(amount);
                    } else if (id == 28) {
                        shopPanel.sendBuy(amount);
                    } else {
                        shopPanel.sendSell(amount);
                    }
                } else if (id >= 28) {
                    shopPanel.reset();
                }
                break;
            case 17:
                clanData.panel.leaveClan();
                break;
            case 19:
                // Opcode 201 carries a sub-byte and a name: 5 with the name kept in
                // pendingKickName, 12 with pendingLeaderName and a trailing 1, and 10 with the
                // typed text.
                packetStream.beginPacket(201);
                packetStream.writeByte(5);
                packetStream.writeString(pendingKickName);
                packetStream.endPacket();
                break;
            case 20:
                packetStream.beginPacket(201);
                packetStream.writeByte(12);
                packetStream.writeString(pendingLeaderName);
                packetStream.writeByte(1);
                packetStream.endPacket();
                break;
            case 27:
                packetStream.beginPacket(201);
                packetStream.writeByte(10);
                packetStream.writeString(text);
                packetStream.endPacket();
                break;
            default:
                break;
        }
    }
}
