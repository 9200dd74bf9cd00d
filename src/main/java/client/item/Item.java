/*
 * Defines a client-side item. ItemBase supplies the name, description and spriteIndex, and Item
 * adds price, trade, stack, wear, sprite-mask and auction data. The six constructors differ only
 * in whether they take an ItemKind, an auction category and a second sprite mask; any of these
 * left out stays null, 0 or 0. ItemKind is an empty marker interface implemented by each nested
 * enum, so parentGroup can hold a constant from any of them. Each of those constants carries an
 * int code.
 */
package client.item;

public class Item extends ItemBase {

	/**
	 * Every constructor replaces this -1 with its unnotedId argument.
	 */
	public int unnotedId = -1;

	/**
	 * @return the unnotedId
	 */
	public int getUnnotedId() {
		return unnotedId;
	}

	/**
	 * The item's own id, set by ItemDefinitions from the data file.
	 */
	public int id;

	public int price;

	public boolean untradeable;

	public final boolean noted;

	public int auctionCategory = 0;

	public ItemKind parentGroup = null;

	public String examineText;

	/**
	 * stackLimit, members, noted and both sprite masks are final and fixed by the constructor.
	 * price, stackable, wearBits and the other non-final fields can be changed later.
	 */
	public final int stackLimit;

	public final boolean members;

	public boolean stackable;

	public int wearBits;

	public final int spriteMask;

	public final int spriteMask2;

	/**
	 * The only constructor that takes every value at once; its itemKind argument is stored as
	 * parentGroup.
	 */
	public Item(String name, int auctionCategory, ItemKind itemKind, String description, String examineText, int price,
			int stackLimit, boolean members, boolean stackable, int wearBits, int spriteMask,
			int spriteMask2, boolean noted, boolean untradeable, int protectLevel, int unnotedId, int spriteIndex) {
		super(name, description, spriteIndex);
		this.auctionCategory = auctionCategory;
		this.parentGroup = itemKind;
		this.examineText = examineText;
		this.price = price;
		this.stackLimit = stackLimit;
		this.members = members;
		this.stackable = stackable;
		this.wearBits = wearBits;
		this.spriteMask = spriteMask;
		this.spriteMask2 = spriteMask2;
		this.noted = noted;
		this.untradeable = untradeable;
		this.spriteIndex = spriteIndex;
		this.unnotedId = unnotedId;
	}

	/**
	 * Same as the full constructor, with spriteMask2 set to 0.
	 */
	public Item(String name, int auctionCategory, ItemKind itemKind, String description, String examineText, int price,
			int stackLimit, boolean members, boolean stackable, int wearBits, int spriteMask, boolean noted,
			boolean untradeable, int protectLevel, int unnotedId, int spriteIndex) {
		super(name, description, spriteIndex);
		this.auctionCategory = auctionCategory;
		this.parentGroup = itemKind;
		this.examineText = examineText;
		this.price = price;
		this.stackLimit = stackLimit;
		this.members = members;
		this.stackable = stackable;
		this.wearBits = wearBits;
		this.spriteMask = spriteMask;
		this.spriteMask2 = 0;
		this.noted = noted;
		this.untradeable = untradeable;
		this.spriteIndex = spriteIndex;
		this.unnotedId = unnotedId;
	}

	/**
	 * Has no ItemKind argument, so parentGroup stays null; otherwise it matches the full
	 * constructor.
	 */
	public Item(String name, int auctionCategory, String description, String examineText, int price, int stackLimit,
			boolean members, boolean stackable, int wearBits, int spriteMask, int spriteMask2, boolean noted,
			boolean untradeable, int protectLevel, int unnotedId, int spriteIndex) {
		super(name, description, spriteIndex);
		this.auctionCategory = auctionCategory;
		this.examineText = examineText;
		this.price = price;
		this.stackLimit = stackLimit;
		this.members = members;
		this.stackable = stackable;
		this.wearBits = wearBits;
		this.spriteMask = spriteMask;
		this.spriteMask2 = spriteMask2;
		this.noted = noted;
		this.untradeable = untradeable;
		this.spriteIndex = spriteIndex;
		this.unnotedId = unnotedId;
	}

	/**
	 * parentGroup stays null and
	 * spriteMask2 is 0.
	 */
	public Item(String name, int auctionCategory, String description, String examineText, int price, int stackLimit,
			boolean members, boolean stackable, int wearBits, int spriteMask, boolean noted, boolean untradeable,
			int protectLevel, int unnotedId, int spriteIndex) {
		super(name, description, spriteIndex);
		this.auctionCategory = auctionCategory;
		this.examineText = examineText;
		this.price = price;
		this.stackLimit = stackLimit;
		this.members = members;
		this.stackable = stackable;
		this.wearBits = wearBits;
		this.spriteMask = spriteMask;
		this.spriteMask2 = 0;
		this.noted = noted;
		this.untradeable = untradeable;
		this.spriteIndex = spriteIndex;
		this.unnotedId = unnotedId;
	}

	/**
	 * Takes no auction category or ItemKind, so auctionCategory stays 0 and parentGroup stays null.
	 */
	public Item(String name, String description, String examineText, int price, int stackLimit, boolean members,
			boolean stackable, int wearBits, int spriteMask, int spriteMask2, boolean noted, boolean untradeable,
			int protectLevel, int unnotedId, int spriteIndex) {
		super(name, description, spriteIndex);
		this.examineText = examineText;
		this.price = price;
		this.stackLimit = stackLimit;
		this.members = members;
		this.stackable = stackable;
		this.wearBits = wearBits;
		this.spriteMask = spriteMask;
		this.spriteMask2 = spriteMask2;
		this.noted = noted;
		this.untradeable = untradeable;
		this.spriteIndex = spriteIndex;
		this.unnotedId = unnotedId;
	}

	/**
	 * Same as the previous constructor, with spriteMask2 also set to 0.
	 */
	public Item(String name, String description, String examineText, int price, int stackLimit, boolean members,
			boolean stackable, int wearBits, int spriteMask, boolean noted, boolean untradeable, int protectLevel,
			int unnotedId, int spriteIndex) {
		super(name, description, spriteIndex);
		this.examineText = examineText;
		this.price = price;
		this.stackLimit = stackLimit;
		this.members = members;
		this.stackable = stackable;
		this.wearBits = wearBits;
		this.spriteMask = spriteMask;
		this.spriteMask2 = 0;
		this.noted = noted;
		this.untradeable = untradeable;
		this.spriteIndex = spriteIndex;
		this.unnotedId = unnotedId;
	}

	public int getSpriteMask() {
		return spriteMask;
	}

	public int getSpriteMask2() {
		return spriteMask2;
	}

	public boolean isMembers() {
		return members;
	}

	/**
	 * Reads the non-final stackable field, so it reflects any later change, unlike isMembers,
	 * which reads a final field.
	 */
	public boolean isStackable() {
		return stackable;
	}


	/**
	 * Declares no methods; it only lets parentGroup accept a constant from any enum below.
	 */
	public interface ItemKind {}

	/**
	 * Each code equals the constant's declaration position, here 0 and 1, and this holds in every
	 * enum below.
	 */
	public enum Origin implements ItemKind {
		ORIGINAL(0),
		CUSTOM(1);

		/**
		 * Public and final, set once by the constructor from the number written beside the
		 * constant.
		 */
		public final int code;
		Origin(int code) {
			this.code = code;
		}
	}


	/**
	 * Codes restart at 0 in each enum, so a code alone does not tell which enum it came from.
	 * ItemCategory.JUNK, Container.BAG and Material.ORE all have code 0.
	 */
	public enum ItemCategory implements ItemKind {

		JUNK(0),

		KEYS(1),

		TOOLS(2);

		public final int code;

		ItemCategory(int code) {
			this.code = code;
		}
	}


	/**
	 * Three constants, with codes 0 to 2.
	 */
	public enum Container implements ItemKind {

		BAG(0),

		BOX(1),

		CHEST(2);

		public final int code;

		Container(int code) {
			this.code = code;
		}
	}

	/**
	 * Nine constants with codes 0 to 8, so MATERIALS, the last, has code 8.
	 */
	public enum Material implements ItemKind {

		ORE(0),

		BAR(1),

		HERB(2),

		MUDDY_HERB(3),

		LOG(4),

		BONE(5),

		INGREDIENTS(6),

		POTTERY(7),

		MATERIALS(8);

		public final int code;

		Material(int code) {
			this.code = code;
		}
	}


	/**
	 * Codes run 0 to 4; UNCUT_GEM is 3 and CUT_GEM is 4.
	 */
	public enum Jewellery implements ItemKind {

		AMULET(0),

		RING(1),

		UNSTRUNG_AMULET(2),

		UNCUT_GEM(3),

		CUT_GEM(4);

		public final int code;

		Jewellery(int code) {
			this.code = code;
		}
	}

	/**
	 * Seven constants with codes 0 to 6, with CANNON last at 6.
	 */
	public enum Ammunition implements ItemKind {

		RUNES(0),

		ARROW(1),

		BOLT(2),

		DART(3),

		THROWN(4),

		SPEARS(5),

		CANNON(6);

		public final int code;

		Ammunition(int code) {
			this.code = code;
		}
	}


	/**
	 * Six constants, with codes 0 to 5.
	 */
	public enum Consumable implements ItemKind {

		FOOD(0),

		RAW_FOOD(1),

		POTION(2),

		UNFINISHED_POTION(3),

		COCKTAIL(4),

		STRONG_BEVERAGE(5);

		public final int code;

		Consumable(int code) {
			this.code = code;
		}
	}

	/**
	 * ArmourPiece and ArmourSlot both use codes 0 to 4, so HAT and HELM share code 0.
	 */
	public enum ArmourPiece implements ItemKind {

		HAT(0),

		ROBE_TOP(1),

		ROBE_BOTTOM(2),

		BOOTS(3),

		GLOVE(4);

		public final int code;

		ArmourPiece(int code) {
			this.code = code;
		}
	}

	public enum ArmourSlot implements ItemKind {

		HELM(0),

		BODY(1),

		LEGS(2),

		SHIELD(3),

		CAPE(4);

		public final int code;

		ArmourSlot(int code) {
			this.code = code;
		}
	}

	/**
	 * Ten constants, the most of any enum here, with codes 0 to 9; CROSSBOW is 9.
	 */
	public enum WeaponType implements ItemKind {

		TWO_HANDED(0),

		ONE_HANDED(1),

		BATTLE_AXES(2),

		AXES(3),

		MACES(4),

		SCIMITARS(5),

		DAGGERS(6),

		STAVES(7),

		BOW(8),

		CROSSBOW(9);

		public final int code;

		WeaponType(int code) {
			this.code = code;
		}
	}
}
