/*
 * Loads item definitions once, when the class is first used, from the items.txt resource into a
 * list whose index is the item id; the lookup methods read that list behind a range check.
 */
package client.item;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every item definition, read from items.txt (one item a line, fields in the order of its header line)
 * on first use. The list is indexed by item id; ids with no line hold null.
 */
public class ItemDefinitions {

	public static final List<Item> items = new ArrayList<>();

	static {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				ItemDefinitions.class.getResourceAsStream("/items.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines and lines starting with # are skipped.
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				// The -1 limit keeps trailing empty fields, so a line still has all 17 fields when
				// its last ones are blank; fewer throw ArrayIndexOutOfBoundsException.
				String[] fields = line.split("\\|", -1);
				// Numbers go through Integer.decode, so 0x-prefixed hex is accepted; a flag is
				// true only for the text 1.
				Item item = new Item(fields[1], Integer.decode(fields[2]), kind(fields[3]), fields[4], fields[5], Integer.decode(fields[6]),
						Integer.decode(fields[7]), fields[8].equals("1"), fields[9].equals("1"), Integer.decode(fields[10]),
						Integer.decode(fields[11]), Integer.decode(fields[12]), fields[13].equals("1"), fields[14].equals("1"), 0,
						Integer.decode(fields[15]), Integer.decode(fields[16]));
				item.id = Integer.parseInt(fields[0]);
				// Pads with nulls up to the id, so lines need not be in id order; a later line
				// with the same id replaces the earlier one.
				while (items.size() <= item.id)
					items.add(null);
				items.set(item.id, item);
			}
		} catch (IOException | ReflectiveOperationException e) {
			// Failing I/O or an unknown kind class stops class initialisation.
			throw new IllegalStateException("items.txt", e);
		}
	}

	/**
	 * "WeaponType.DAGGERS" is the constant DAGGERS of Item.WeaponType; an empty field is none.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Item.ItemKind kind(String text) throws ReflectiveOperationException {
		if (text.isEmpty())
			return null;
		String[] parts = text.split("\\.");
		// parts[0] names a nested class of Item; the raw cast lets valueOf take a class known only
		// at run time.
		return (Item.ItemKind) Enum.valueOf((Class) Class.forName("client.item.Item$" + parts[0]), parts[1]);
	}

	/**
	 * @return the definition of item id, or null for an id with none
	 */
	public static Item getItem(int id) {
		return id >= 0 && id < items.size() ? items.get(id) : null;
	}

	public static Item get(int id) {
		return getItem(id);
	}

	public static Item getItemDef(int id) {
		return getItem(id);
	}
}
