/*
 * Reads item definitions from the data file: item 21 is a noted, stackable BAR whose unnoted id is
 * 20, item 20 links back to nothing (-1), 25 is untradeable and id 9 gives null.
 */
package client.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemDefinitionsTest {

	@Test
	public void dataFileGivesIdsGroupsAndTheNotedLink() {
		Item note = ItemDefinitions.getItem(21);
		assertEquals(21, note.id);
		assertTrue(note.noted && note.isStackable());
		assertSame(Item.Material.BAR, note.parentGroup);
		assertEquals(20, ItemDefinitions.get(note.getUnnotedId()).id);
		assertEquals(-1, ItemDefinitions.get(20).getUnnotedId());
		assertTrue(ItemDefinitions.getItemDef(25).untradeable);
		assertNull(ItemDefinitions.getItem(9));
	}
}
