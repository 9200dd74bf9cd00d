/*
 * Drives the bank window through taps, right taps, held presses and server packets, and checks
 * what it sends. openBank starts every test with an inventory (packet 2) and a two-tab bank
 * (packet 20) and runs three frames. Each request is packet 22 whose second byte is a
 * sub-operation: 1 withdraw, 2 deposit, 3 rearrange, 4 note mode, 5 and 6 wear and remove, 7
 * loadouts, 8 move to a tab, 0 close; bank(subOp) checks both bytes and returns the buffer at the
 * payload.
 */
package client.bank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.nio.ByteBuffer;
import org.junit.Before;
import org.junit.Test;

/** The bank window at 816x520: origin (154, 101); bank cell (row, col) at (182 + 49 col, 175 + 34 row). */
public class BankWindowTest extends GameTest {
	// tab 0: Coins 1000, Bronze dagger 1, Bread 5; tab 1: Air rune 100, Iron bar notes 20
	static final String BANK = "20 byte:0 byte:2 short:5 short:10 long:1000 byte:0 short:1 long:1 byte:0"
			+ " short:11 long:5 byte:0 short:15 long:100 byte:1 short:21 long:20 byte:1";
	// Bronze arrows 200, Bread x3, Law rune 50, Bronze dagger (worn)
	static final String INVENTORY = "2 byte:6 short:18 int:200 byte:0 short:11 int:1 byte:0 short:11 int:1 byte:0"
			+ " short:11 int:1 byte:0 short:17 int:50 byte:0 short:1 int:1 byte:1";
	/** y offsets of the menu rows: 1, 5, 10, N, X, all but one, all, wear. */
	static final int[] ROW = {27, 42, 60, 75, 90, 105, 120, 135};

	BankWindow bank;

	@Before
	public void openBank() {
		start("1 str:Tester", INVENTORY, BANK);
		frames(3);
		bank = client.bank;
		assertTrue(client.bankOpen);
	}

	/**
	 * Bank cells are 49 wide and 34 tall from 182,175; inventory slots run ten to a row from
	 * 182,332, so slot 4 sits at column 4 of row 0.
	 */
	static int bankX(int col) {
		return 182 + 49 * col;
	}

	static int bankY(int row) {
		return 175 + 34 * row;
	}

	static int invX(int slot) {
		return 182 + 49 * (slot % 10);
	}

	static int invY(int slot) {
		return 332 + 34 * (slot / 10);
	}

	void rightTap(int x, int y) {
		client.mouseX = x;
		client.mouseY = y;
		// pendingClick 2 marks a right click for one frame, which opens the context menu whose
		// corner menu reads.
		client.pendingClick = 2;
		frames(1);
	}

	void menu(int x, int y, int row) {
		rightTap(x, y);
		// Taps 20 pixels into the menu at the height of the chosen row.
		tap(bank.contextMenuX + 20, bank.contextMenuY + ROW[row]);
	}

	/**
	 * A drag is a press with 1 on the start cell followed by one with 0 on the drop cell.
	 */
	void press(int x, int y, int down) {
		client.mouseX = x;
		client.mouseY = y;
		client.touchActive = down;
		frames(1);
	}

	ByteBuffer bank(int subOp) {
		ByteBuffer packet = ByteBuffer.wrap(sent(22));
		assertEquals(22, packet.get());
		assertEquals(subOp, packet.get());
		return packet;
	}

	void assertAmount(int subOp, int itemId, long amount) {
		ByteBuffer packet = bank(subOp);
		// The payload is an int item id then a long amount.
		assertEquals(itemId, packet.getInt());
		assertEquals(amount, packet.getLong());
	}

	int[] visibleIds() {
		return bank.visibleItems.stream().mapToInt(item -> item.itemId).toArray();
	}

	@Test
	public void lookThroughAllTabsByRows() {
		assertArrayEquals(new int[]{10, 1, 11, 15, 21}, visibleIds());
		// 45 items of tab 0 fill rows 0-4 and tab 1 starts its own row 5: two taps on the scrollbar's
		// down arrow show rows 2-5, so tab 1 begins on the grid's last row
		StringBuilder items = new StringBuilder("20 byte:0 byte:2 short:47");
		for (int i = 0; i < 45; i++) {
			items.append(" short:10 long:1 byte:0");
		}
		send(items + " short:15 long:100 byte:1 short:21 long:20 byte:1");
		for (int i = 0; i < 2; i++) {
			tap(654, 289);
			frames(1); // the button is seen up before the next press
		}
		// With rows 2-5 shown, grid row 3 is row 5, where tab 1's first item, 15, sits.
		tap(bankX(0), bankY(3));
		assertAmount(1, 15, 1);
	}

	@Test
	public void searchIgnoresCase() {
		tap(280, 118);
		type("Bread");
		assertArrayEquals(new int[]{11}, visibleIds());
		for (int i = 0; i < 5; i++)
			client.keyPressed(67, (char) 0);
		type("read");
		assertArrayEquals(new int[]{11}, visibleIds());
	}

	@Test
	public void switchTabClearsSearch() {
		tap(280, 118);
		type("rune");
		assertArrayEquals(new int[]{15}, visibleIds());
		// The second tab's button, at y 141.
		tap(183 + 49, 141);
		assertEquals(1, bank.selectedTab);
		assertEquals("", bank.widgetManager.getText(bank.searchInput));
		assertArrayEquals(new int[]{15, 21}, visibleIds());
	}

	@Test
	public void withdrawOne() {
		tap(bankX(0), bankY(0));
		assertAmount(1, 10, 1);
	}

	@Test
	public void withdrawMenuAmountsAreCappedAtTheBankedAmount() {
		menu(bankX(0), bankY(0), 1);
		assertAmount(1, 10, 5);
		menu(bankX(0), bankY(0), 2);
		assertAmount(1, 10, 10);
		// Row 3 sends 15 here; Bread's 5 (column 2) gives 4 for all but one and 5 for all.
		menu(bankX(0), bankY(0), 3);
		assertAmount(1, 10, 15);
		menu(bankX(2), bankY(0), 5);
		assertAmount(1, 11, 4);
		menu(bankX(2), bankY(0), 6);
		assertAmount(1, 11, 5);
	}

	@Test
	public void withdrawTypedAmount() {
		// Tab 1 starts its own row, so row 1, column 1 holds item 21.
		menu(bankX(1), bankY(1), 4);
		assertEquals(4, client.dialogId);
		type("7\n");
		assertAmount(1, 21, 7);
	}

	@Test
	public void typedAmountForAnItemThatLeftTheBankSendsNothing() {
		menu(bankX(1), bankY(1), 4);
		// Packet 21 sets slot 4 to amount 0, so the typed amount finds no item: the dialog closes
		// with the selection left at 4.
		send("21 short:4 short:21 long:0 byte:1");
		type("7\n");
		assertEquals(-1, client.dialogId);
		assertEquals(4, bank.selectedItem);
	}

	@Test
	public void depositOne() {
		// Bread fills inventory slots 1 to 3.
		tap(invX(1), invY(1));
		assertAmount(2, 11, 1);
	}

	@Test
	public void depositMenuAmounts() {
		menu(invX(4), invY(4), 1);
		assertAmount(2, 17, 5);
		menu(invX(4), invY(4), 3);
		assertAmount(2, 17, 15);
		// a stack keeps all but one of its amount; separate slots count one each
		menu(invX(4), invY(4), 5);
		assertAmount(2, 17, 49);
		menu(invX(1), invY(1), 5);
		assertAmount(2, 11, 2);
		menu(invX(1), invY(1), 6);
		assertAmount(2, 11, 3);
	}

	@Test
	public void depositTypedAmount() {
		menu(invX(0), invY(0), 4);
		assertEquals(5, client.dialogId);
		type("30\n");
		assertAmount(2, 18, 30);
	}

	@Test
	public void wieldAndRemoveFromTheBank() {
		// With the arrows unworn the last row sends 5; once packet 2 marks them worn it sends 6,
		// both with slot 0.
		menu(invX(0), invY(0), 7);
		assertEquals(0, bank(5).get());
		send("2 byte:1 short:18 int:200 byte:1");
		menu(invX(0), invY(0), 7);
		assertEquals(0, bank(6).get());
	}

	@Test
	public void eighthRowIsNotClickableWhenNotDrawn() {
		// Bread's menu has no wear row, so a tap where the eighth row would be leaves the menu
		// open on slot 1.
		rightTap(invX(1), invY(1));
		tap(bank.contextMenuX + 20, bank.contextMenuY + 128);
		assertTrue(bank.menuOpen);
		assertEquals(1, bank.selectedInventorySlot);
	}

	@Test
	public void depositAll() {
		tap(600, 305);
		// One deposit per slot in slot order, each Bread slot sending the full count 3.
		long[][] expected = {{18, 200}, {11, 3}, {11, 3}, {11, 3}, {17, 50}, {1, 1}};
		for (long[] item : expected)
			assertAmount(2, (int) item[0], item[1]);
	}

	@Test
	public void withdrawAsNotes() {
		tap(354, 305);
		assertTrue(bank.withdrawNote);
		assertEquals(1, bank(4).get());
	}

	@Test
	public void organizeModeCycles() {
		// Each tap on 453,305 moves the mode on, wrapping from 2 back to 0.
		int[] modes = {1, 2, 0};
		for (int mode : modes) {
			tap(453, 305);
			assertEquals(mode, bank.organizeMode);
		}
	}

	@Test
	public void rearrangeBankItems() {
		tap(453, 305);
		press(bankX(0), bankY(0), 1);
		press(bankX(2), bankY(0), 0);
		ByteBuffer packet = bank(3);
		// The first byte is 0 for the bank grid and the second is the organize mode, then the from
		// and to cells.
		assertEquals(0, packet.get());
		assertEquals(1, packet.get());
		assertEquals(0, packet.getShort());
		assertEquals(2, packet.getShort());
	}

	@Test
	public void rearrangeInventoryItems() {
		tap(453, 305);
		tap(453, 305);
		frames(1);
		press(invX(0), invY(0), 1);
		press(invX(4), invY(4), 0);
		ByteBuffer packet = bank(3);
		// In mode 2 the drag works on inventory slots, so the first byte is 1 and the slots are 0
		// and 4.
		assertEquals(1, packet.get());
		assertEquals(2, packet.get());
		assertEquals(0, packet.getShort());
		assertEquals(4, packet.getShort());
	}

	@Test
	public void moveItemToNewTab() {
		tap(453, 305);
		press(bankX(1), bankY(0), 1);
		// Dropping on the third tab's button sends the bank slot as an int and the tab index 2.
		press(183 + 49 * 2, 141, 0);
		ByteBuffer packet = bank(8);
		assertEquals(1, packet.getInt());
		assertEquals(2, packet.get());
	}

	@Test
	public void serverUpdateMovesItemBetweenTabsAndRemoves() {
		// Packet 21 holds slot, id, amount and tab: tab 2 creates a third tab; amount 0 removes
		// the item and later items shift down a slot.
		send("21 short:1 short:1 long:1 byte:2");
		assertEquals(3, bank.tabs.size());
		assertFalse(bank.tabs.get(0).contains(bank.items.get(1)));
		assertTrue(bank.tabs.get(2).contains(bank.items.get(1)));
		send("21 short:1 short:1 long:0 byte:2");
		assertTrue(bank.tabs.get(2).isEmpty());
		assertEquals(4, bank.items.size());
		assertEquals(1, bank.items.get(1).slot);
	}

	@Test
	public void openAndCloseLoadouts() {
		tap(207, 305);
		assertTrue(bank.loadoutsOpen);
		// The loadouts panel closes from its own button at 581,220 or from the window's close at
		// 600,115.
		tap(581, 220);
		assertFalse(bank.loadoutsOpen);
		tap(207, 305);
		tap(600, 115);
		assertFalse(bank.loadoutsOpen);
	}

	@Test
	public void putOnLoadout() {
		tap(207, 305);
		// Loadout buttons are 93 apart from x 264; the third sends 1 with index 2.
		tap(264 + 93 * 2, 258);
		ByteBuffer packet = bank(7);
		assertEquals(1, packet.get());
		assertEquals(2, packet.get());
	}

	@Test
	public void saveLoadoutNumberedAsOnItsButton() {
		tap(207, 305);
		rightTap(264 + 93 * 3, 258);
		tap(bank.contextMenuX + 20, bank.contextMenuY + 27);
		assertEquals(23, client.dialogId);
		// The prompt numbers the loadout from 1, index 3 showing as #4, while the packet carries 0
		// and index 3.
		assertEquals("Are you sure you wish to save: Loadout #4", client.dialogLines[0]);
		tap(348, 295);
		ByteBuffer packet = bank(7);
		assertEquals(0, packet.get());
		assertEquals(3, packet.get());
	}

	@Test
	public void renameLoadout() {
		// Packet 22 sets the loadout names, so index 1 is Pure.
		send("22 byte:2 str:Main str:Pure");
		tap(207, 305);
		rightTap(264 + 93, 258);
		tap(bank.contextMenuX + 20, bank.contextMenuY + 40);
		assertEquals(24, client.dialogId);
		assertEquals("Enter new name for Pure", client.dialogLines[0]);
		type("Tank\n");
		assertEquals("Tank", bank.loadoutNames[1]);
	}

	@Test
	public void closeBank() {
		tap(600, 115);
		// Close only sends the request; the window stays open until packet 23 arrives.
		bank(0);
		send("23");
		assertFalse(client.bankOpen);
	}
}
