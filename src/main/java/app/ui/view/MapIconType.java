/*
 * Lists the kinds of world map icon, each tied to a fixed integer code held in value.
 */
package app.ui.view;

public enum MapIconType {
   ALTAR(0),
   BANK(1),
   BED(2),
   DUNGEON(3),
   QUEST(4),
   AMULET_SHOP(5),
   APOTHECARY(6),
   RANGED_SHOP(7),
   ARMOUR_SHOP(8),
   AXE_SHOP(9),
   CHAINMAIL_SHOP(10),
   CLOTHES_SHOP(11),
   COOKING_SHOP(12),
   CRAFTING_SHOP(13),
   FISHING_SHOP(14),
   FOOD_SHOP(15),
   GEM_SHOP(16),
   GENERAL_STORE(17),
   HELMET_SHOP(18),
   HERBLAW_SHOP(19),
   JEWELLERY_SHOP(20),
   KEBAB_SHOP(21),
   LEGS_SHOP(22),
   MACE_SHOP(23),
   MAGIC_SHOP(24),
   PUB(25),
   SCIMITAR_SHOP(26),
   SHIELD_SHOP(27),
   SILK_TRADER(28),
   SKIRT_SHOP(29),
   STAFF_SHOP(30),
   SWORD_SHOP(31),
   TANNERY(32),
   ANVIL(33),
   COMBAT_TRAINING(34),
   FISHING_SPOT(35),
   FURNACE(36),
   PICKLOCK(37),
   MINING_SITE(38),
   RARE_TREES(39),
   SPINNING_WHEEL(40),
   CUSTOM(41),
   AUCTION_HOUSE(42),
   PET(43),
   GOODS_VENDOR(44),
   MAP_LINK(45),
   TRANSPORTATION(46),
   WATER_SOURCE(47),
   MAKEOVER_MAGE(48),
   AGILITY_TRAINING(49),
   COOKING_RANGE(50),
   AGILITY_SHORTCUT(51),
   POTTERY_WHEEL(52),
   MINING_SHOP(53),
   DYE_TRADER(54),
   ROPE_TRADER(55),
   SANDPIT(56),
   WINDMILL(57),
   WILDERNESS_POOL(58),
   TEA_TRADER(59),
   FUR_TRADER(60),
   CANDLE_SHOP(61),
   MINIGAME(62),
   SILVER_SHOP(63),
   SPICE_SHOP(64),
   PK_VENDOR(65);
   
   /**
    * For every constant as declared, the code equals its ordinal, from 0 for ALTAR to 65 for
    * PK_VENDOR. Because each code is written out explicitly, inserting or reordering constants
    * changes ordinal() but not value, so the codes must be kept in step by hand.
    */
   public final int value;
   
   private MapIconType(int val) {
      this.value = val;
   }
   
   /**
    * Returns the same code as the public value field.
    */
   public int getValue() {
      return this.value;
   }
}
