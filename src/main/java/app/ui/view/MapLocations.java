/*
 * Holds the annotation data for a map view in public, mutable collections and fills two of them
 * from fixed tables of coordinates. The constructor creates each collection empty. The add helpers
 * wrap their arguments in MapLocation or RegionLabel objects and append them, and loadLocations
 * and loadRegions are long runs of those helper calls. Icon entries carry an int type and an
 * optional destination, with -1 in both target fields meaning none; labels carry a size and a
 * color. Nothing clears a list before appending, so each call of a load method adds its whole set
 * again after whatever is already there.
 */
package app.ui.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is public and non-final, so any holder of an instance can replace a whole collection
 * as well as add to it. The add helpers always read the current field value, so they append to
 * whatever list has been assigned at that moment.
 */
public class MapLocations {
    /**
     * Holds one Point per name: HashMap.put with a key already present replaces the earlier Point.
     * HashMap also accepts a null key, and get returns null for a name that was never stored.
     */
    public HashMap<String, Point> pointsByName;
    /**
     * Filled by addLabel and addColoredLabel in call order. loadRegions appends all of its labels
     * here and never removes any.
     */
    public ArrayList<RegionLabel> regionLabels;
    /**
     * Receives every entry from addLocation, addDungeon and addMapLink. Plain icons, dungeons and
     * links therefore share one list and differ only in their type and target fields. Index order
     * is call order, so moving a call in a load method moves its entry in this list.
     */
    public ArrayList<MapLocation> locations;
    public ArrayList<MapLocation> secondaryLocations;
    public ArrayList<Tag> tags;

    /**
     * Creates all five collections empty, so the add helpers and load methods can append straight
     * after construction. A fresh instance has no null collection until a caller assigns one to a
     * public field.
     */
    public MapLocations() {
        this.pointsByName = new HashMap<>();
        this.regionLabels = new ArrayList<>();
        this.locations = new ArrayList<>();

        this.tags = new ArrayList<>();
        this.secondaryLocations = new ArrayList<>();

    }

    /**
     * A plain mutable coordinate pair. It does not override equals or hashCode, so two Points with
     * the same x and y are unequal under equals and usually hash differently. Lookups by
     * coordinate value will not find them.
     */
    public static class Point {
        public int x, y;

        public Point(int px, int py) {
            this.x = px;
            this.y = py;
        }
    }

    /**
     * One text label placed at x,y. The constructor stores size and color exactly as passed, with
     * no range check and no change to the text. In loadRegions the sizes passed are 5 for colored
     * labels and 0, 2 or 4 for the rest.
     */
    public static class RegionLabel {
        public String label;
        public int x, y;
        public int size;
        /**
         * Stored as a plain int. addLabel always puts 0xFFFFFF here, which is 16777215 in decimal,
         * while addColoredLabel keeps whatever value the caller passes.
         */
        public int color;

        public RegionLabel(String text, int px, int py, int size, int color) {
            this.label = text;
            this.x = px;
            this.y = py;
            this.size = size;
            this.color = color;
        }
    }

    /**
     * One map icon entry. The type is an int that is stored without checking, so raw numbers and
     * MapIconType.getValue() results land in the same field.
     */
    public static class MapLocation {
        public String label;
        public int type;

        public int x, y;
        /**
         * The four-argument constructor sets these to -1. addDungeon and addMapLink fill them from
         * their last two arguments, for example 730 and 3334 for the first dungeon in
         * loadLocations.
         */
        public int targetX, targetY;

        public MapLocation(String text, int type, int px, int py) {
            this.label = text;
            this.type = type;
            this.x = px;
            this.y = py;
            // Both targets start at -1 so that an entry built from only a type and a position
            // still has defined target fields. Every addLocation entry gets this pair, whatever
            // its type.
            this.targetX = -1;
            this.targetY = -1;
        }

        /**
         * Stores the target exactly as given. Passing -1 here would look the same as an entry
         * built with the four-argument constructor.
         */
        public MapLocation(String text, int type, int px, int py, int targetX, int targetY) {
            this.label = text;
            this.type = type;
            this.x = px;
            this.y = py;
            this.targetX = targetX;
            this.targetY = targetY;
        }
    }

    /**
     * Pairs an int index with a text. Neither value is checked, so a negative index, a repeated
     * index or a null text is stored exactly as given.
     */
    public static class Tag {
        public int index;
        public String text;

        public Tag(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }

    /**
     * Always records MapIconType.DUNGEON as the type, whatever the text says, and keeps the
     * destination. For example, addDungeon("Dungeon", 731, 501, 730, 3334) appends an entry at
     * 731,501 with target 730,3334. The method is final, so a subclass cannot change how dungeon
     * entries are built.
     */
    public final void addDungeon(String text, int px, int py, int targetX, int targetY) {
        this.locations.add(new MapLocation(text, MapIconType.DUNGEON.getValue(), px, py, targetX, targetY));
    }

    /**
     * The argument order differs from addDungeon and addMapLink: the type comes first and the text
     * second. The entry goes through the four-argument constructor, so its target is -1,-1 even
     * when the type passed is DUNGEON. Use addDungeon or addMapLink when an entry needs a
     * destination.
     */
    public final void addLocation(int type, String text, int px, int py) {
        this.locations.add(new MapLocation(text, type, px, py));
    }

    /**
     * Builds the same RegionLabel as addColoredLabel but fixes the color at 0xFFFFFF. For example,
     * addLabel("Swamp", 728, 440, 0) stores size 0 and color 16777215. The text is stored
     * unchanged, including any '%' characters and spaces.
     */
    public final void addLabel(String label, int px, int py, int size) {
        this.regionLabels.add(new RegionLabel(label, px, py, size, 0xFFFFFF));
    }

    /**
     * Keeps the color argument as a raw int with no masking. A negative value or one above
     * 0xFFFFFF is stored as passed. Every call in loadRegions passes 16748608.
     */
    public final void addColoredLabel(String text, int px, int py, int size, int color) {
        this.regionLabels.add(new RegionLabel(text, px, py, size, color));
    }

    /**
     * Works like addDungeon but records MapIconType.MAP_LINK. In the tables below a dungeon and a
     * link often come in a pair whose position and target swap, for example dungeon 731,501 →
     * 730,3334 and link 729,3334 → 731,501. Nothing here checks that a link's target matches any
     * other entry.
     */
    public final void addMapLink(String label, int px, int py, int targetX, int targetY) {
        this.locations.add(new MapLocation(label, MapIconType.MAP_LINK.getValue(), px, py, targetX, targetY));
    }

    /**
     * Appends a fixed table of icons to locations, one helper call per entry, and returns nothing.
     * It does not look for entries already present, so a second call doubles every icon. The
     * method is not final, so a subclass can replace the whole table by overriding it.
     */
    public void loadLocations() {
        // Type 67 has no MapIconType constant and is passed as a raw number. Both kinds end up in
        // MapLocation.type unchanged.
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 760, 435);
        addLocation(MapIconType.BED.getValue(), "Hammock", 743, 476);
        // The first dungeon/link pair. The dungeon at 731,501 points to 730,3334, and the link at
        // 729,3334 points back to 731,501. The two ends are near each other but not identical, and
        // each entry stores only its own position and target.
        addDungeon("Dungeon", 731, 501, 730, 3334);
        addMapLink("Map link", 729, 3334, 731, 501);
        // MapIconType.getValue() supplies the int type for the entry. Its value is used exactly like a
        // raw number passed to addLocation.
        addLocation(MapIconType.MINIGAME.getValue(), "Minigame:Gnomeball", 745, 456);
        addLocation(MapIconType.MINIGAME.getValue(), "Minigame:Blurberry's Bar", 691, 458);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Grand tree (members)", 703, 455);
        // Each rare-tree spot becomes its own entry even though the label and type repeat. Entries
        // are never merged by label, type or nearness, so these four calls add four list elements.
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 677, 452);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 686, 474);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 727, 526);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 678, 518);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 703, 486);
        addLocation(MapIconType.AGILITY_TRAINING.getValue(), "Agility training", 692, 495);
        addLocation(MapIconType.CLOTHES_SHOP.getValue(), "Clothes shop", 716, 466);
        addLocation(MapIconType.BANK.getValue(), "Bank", 715, 508);
        addLocation(MapIconType.BANK.getValue(), "Bank", 716, 457);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 716, 436);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 682, 459);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 715, 433);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 691, 468);
        addLocation(MapIconType.SWORD_SHOP.getValue(), "Sword shop", 691, 437);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 693, 515);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 686, 520);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 694, 525);

        // A pair whose ends swap exactly: dungeon 703,449 → 703,3283 and link 703,3283 → 703,449.
        // The y gap is 3283 − 449 = 2834.
        addDungeon("Dungeon", 703, 449, 703, 3283);
        addMapLink("Map link", 703, 3283, 703, 449);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 683, 3271);

        // The label here is "Bank Chest" while the type is plain BANK. The icon type comes only
        // from the first argument, and the text is free-form and need not match the type's name.
        addLocation(MapIconType.BANK.getValue(), "Bank Chest", 235, 442);
        addLocation(MapIconType.BANK.getValue(), "Bank Chest", 217, 435);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 226, 442);
        // The only call in this method with a literal type number. A search for MapIconType uses
        // will not find this entry.
        addLocation(67, "Task Master / Instance Master", 235, 447);
        addLocation(MapIconType.BED.getValue(), "Bed", 245, 444);
        // The label joins two names with " / " while the type is AUCTION_HOUSE. Only the single
        // int type is stored, so the second name exists only in the text.
        addLocation(MapIconType.AUCTION_HOUSE.getValue(), "Auction house / Bank", 215, 445);
        addDungeon("Dungeon", 215, 468, 215, 3299);
        addMapLink("Map link", 215, 3300, 215, 467);
        addLocation(MapIconType.GOODS_VENDOR.getValue(), "Goods vendor", 220, 458);
        // CUSTOM is shared by several unrelated vendors in this table, so these entries differ
        // only in label and position. Code that picks entries by type alone cannot tell them
        // apart.
        addLocation(MapIconType.CUSTOM.getValue(), "Subscription vendor", 217, 462);
        addLocation(MapIconType.CLOTHES_SHOP.getValue(), "Skillcape vendor", 214, 458);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 222, 441);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 222, 446);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Tuna giver", 222, 435);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 219, 436);
        addLocation(MapIconType.MAKEOVER_MAGE.getValue(), "Makeover Mage", 226, 456);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 202, 444);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 212, 434);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 246, 436);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 242, 453);
        addLocation(MapIconType.HERBLAW_SHOP.getValue(), "Herblaw shop", 244, 451);
        addLocation(MapIconType.CUSTOM.getValue(), "Pyriel quest shop", 214, 453);
        addLocation(MapIconType.AXE_SHOP.getValue(), "Axe shop", 233, 434);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 222, 467);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 205, 448);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 210, 466);
        addLocation(MapIconType.BANK.getValue(), "Bank", 183, 458);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 188, 462);
        addLocation(MapIconType.CUSTOM.getValue(), "Pet vendor", 245, 434);
        addLocation(MapIconType.ARMOUR_SHOP.getValue(), "Platebody shop", 237, 434);
        // A link whose label carries a destination name after ':'. The whole text is one string
        // and nothing in this class parses the part after the colon. Its partner dungeon, 203,482
        // → 203,3314, is added near the end of the method, which shows that the two halves of a
        // pair need not be next to each other.
        addMapLink("Map link:brass key house", 203, 3314, 203, 482);
        // The target 231,392 is the position of a dungeon added near the end of the method, whose
        // own target is 231,3224. Between them the y gap is 3224 − 392 = 2832.
        addMapLink("Map link:wildobelisk", 231, 3224, 231, 392);

        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 190, 3297);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 207, 3224);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 178, 3289);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 166, 3289);

        // An ordinary run of icon entries. Each call appends one MapLocation with target -1,-1,
        // and neighboring entries of the same type are not grouped in any way.
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 208, 501);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 212, 507);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 229, 509);
        addLocation(MapIconType.HELMET_SHOP.getValue(), "Helmet shop", 236, 509);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 225, 504);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 228, 516);
        addLocation(MapIconType.POTTERY_WHEEL.getValue(), "Pottery wheel", 228, 524);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 261, 459);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 255, 462);
        addLocation(MapIconType.BED.getValue(), "Bed", 249, 463);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 272, 445);

        // Dungeon 279,494 ↔ link 279,3326 with x unchanged. The y gap is 3326 − 494 = 2832, the
        // same gap as several other pairs in this table.
        addDungeon("Dungeon", 279, 494, 279, 3326);
        addMapLink("Map link", 279, 3326, 279, 494);
        // Entries placed at y above 3000 use the same helpers and the same list as the others.
        // This class keeps no separate collection or flag for them; only their coordinates differ.
        addLocation(MapIconType.MINING_SHOP.getValue(), "Mining shop", 269, 3328);
        addLocation(MapIconType.MINING_SHOP.getValue(), "Mining shop", 291, 3329);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 276, 3341);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 277, 3349);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 283, 3346);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 293, 3339);

        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 261, 3346);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 272, 3369);
        // This link's target 251,537 is the position of a dungeon added a few calls later, whose
        // target is 251,3369. The pair is split across the table, with a y gap of 3369 − 537 =
        // 2832.
        addMapLink("Map link:Falador", 251, 3369, 251, 537);

        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 268, 3393);
        // The same split layout: link 274,3398 → 274,566 here, and dungeon 274,566 → 274,3398
        // added after the next block. The y gap is 3398 − 566 = 2832.
        addMapLink("Map link:FaladorMiningGuild", 274, 3398, 274, 566);

        // A block of service icons. Several types, such as BED and WATER_SOURCE, appear more than
        // once, and each call still adds a separate element.
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 311, 521);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 311, 523);
        addLocation(MapIconType.BED.getValue(), "Bed", 306, 524);
        addLocation(MapIconType.BED.getValue(), "Bed", 288, 525);
        addLocation(MapIconType.SHIELD_SHOP.getValue(), "Shield shop", 309, 531);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 320, 532);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 313, 539);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 327, 545);
        addLocation(MapIconType.MACE_SHOP.getValue(), "Mace shop", 328, 538);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 306, 546);
        addLocation(MapIconType.PUB.getValue(), "Pub", 320, 548);
        addLocation(MapIconType.BANK.getValue(), "Bank", 332, 555);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 289, 551);
        addLocation(MapIconType.GEM_SHOP.getValue(), "Gem shop", 333, 568);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 338, 553);

        // Two dungeons added together whose links appear earlier in the method. Placing both
        // halves anywhere in the sequence gives the same set of entries, only at different
        // indices.
        addDungeon("Dungeon", 251, 537, 251, 3369);
        addDungeon("Dungeon", 274, 566, 274, 3398);

        addLocation(MapIconType.BANK.getValue(), "Bank", 283, 568);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:The Knight's sword", 312, 569);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Black knight's' fortress", 319, 567);
        addLocation(MapIconType.BED.getValue(), "Bed", 298, 579);
        addLocation(MapIconType.CHAINMAIL_SHOP.getValue(), "Chainmail shop", 304, 578);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 295, 579);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 339, 608);
        addLocation(MapIconType.POTTERY_WHEEL.getValue(), "Pottery wheel", 343, 605);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 346, 611);
        addLocation(MapIconType.TANNERY.getValue(), "Tannery", 346, 607);
        addLocation(MapIconType.BANK.getValue(), "Bank", 349, 606);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 343, 602);

        // Nothing requires a link's target to match a dungeon's position. This dungeon, 344,638 →
        // 343,3470, and the link that follows, 338,3458 → 338,626, are stored as two independent
        // entries.
        addDungeon("Dungeon", 344, 638, 343, 3470);
        addMapLink("Map link", 338, 3458, 338, 626);

        // Plain icons again. Each gets the four-argument constructor and so has no destination.
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 313, 640);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 339, 651);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 316, 664);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 314, 663);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 323, 662);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 331, 662);
        addLocation(MapIconType.CRAFTING_SHOP.getValue(), "Crafting shop", 329, 668);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Witch's potion", 316, 668);
        // Two calls with identical arguments add two identical entries. addLocation keeps
        // duplicates and never replaces an existing element.
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 275, 657);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 275, 657);
        // These three entries share the TRANSPORTATION type and differ only in the text after the
        // colon and in position.
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation:Karamja ship", 265, 650);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation:Entrana ship", 264, 661);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation:Crandor ship", 259, 643);
        addLocation(MapIconType.FISHING_SHOP.getValue(), "Fishing shop", 277, 647);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 275, 638);
        addLocation(MapIconType.JEWELLERY_SHOP.getValue(), "Jewellery shop", 278, 632);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 273, 625);
        addLocation(MapIconType.MAGIC_SHOP.getValue(), "Magic shop", 272, 632);
        addLocation(MapIconType.AXE_SHOP.getValue(), "Axe shop", 264, 628);
        addLocation(MapIconType.PUB.getValue(), "Pub", 256, 627);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Goblin diplomacy", 252, 626);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Pirate's treasure", 250, 632);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 304, 690);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 311, 686);
        addLocation(MapIconType.BED.getValue(), "Bed", 293, 714);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 293, 711);
        // A pair where x shifts by one between ends: dungeon 285,711 → 284,3543 and link 285,3543
        // → 285,711. The y gap is 3543 − 711 = 2832.
        addDungeon("Dungeon", 285, 711, 284, 3543);
        addMapLink("Map link", 285, 3543, 285, 711);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site:bluriteore", 314, 3527);
        addLocation(MapIconType.BANK.getValue(), "Bank", 272, 658);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 273, 689);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 224, 661);
        addLocation(MapIconType.BANK.getValue(), "Bank", 220, 636);
        addLocation(MapIconType.BED.getValue(), "Bed", 213, 609);
        addLocation(MapIconType.DYE_TRADER.getValue(), "Dye trader", 224, 626);
        addLocation(MapIconType.ROPE_TRADER.getValue(), "Rope trader", 216, 626);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Vampire slayer", 217, 617);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 219, 688);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Imp catcher", 215, 693);
        // Dungeon 218,694 → 218,3525 and link 218,3525 → 218,694 swap positions exactly. The
        // link's label adds a name after the colon and the dungeon's label does not; the text has
        // no effect on how the pair is stored.
        addDungeon("Dungeon", 218, 694, 218, 3525);
        addMapLink("Map link:Wizard's Tower", 218, 3525, 218, 694);
        addLocation(MapIconType.BED.getValue(), "Bed", 213, 3520);
        addLocation(MapIconType.BED.getValue(), "Bed", 223, 3516);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 183, 660);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Lost city (members)", 179, 668);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 115, 702);
        // Both ends here are MAP_LINK entries and neither is a dungeon: 126,686 → 126,3518 and
        // 128,3518 → 127,686. The y gap, 3518 − 686 = 2832, matches that of the dungeon pairs.
        addMapLink("Map link:Zanaris", 126, 686, 126, 3518);
        addMapLink("Map link:Lumbridge Swamp", 128, 3518, 127, 686);
        addLocation(MapIconType.JEWELLERY_SHOP.getValue(), "Jewellery shop", 105, 3539);
        addLocation(MapIconType.SWORD_SHOP.getValue(), "Sword shop", 115, 3548);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 100, 3539);
        // A link with no dungeon entry at its target, 98,3537 → 98,706. addMapLink needs no
        // counterpart entry to exist.
        addMapLink("Map link:Al-Kharid", 98, 3537, 98, 706);
        addLocation(MapIconType.SANDPIT.getValue(), "Sandpit", 136, 3533);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 153, 3531);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 153, 3524);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 161, 3516);
        addLocation(MapIconType.WINDMILL.getValue(), "Windmill", 161, 3533);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 166, 3523);
        addLocation(MapIconType.BANK.getValue(), "Bank", 174, 3524);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 172, 3534);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Ernest the chicken", 207, 564);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 221, 544);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 220, 542);
        // Two dungeons are added before their two links: 223,553 → 223,3384 with link 223,3385 →
        // 223,553, and 204,551 → 204,3382 with link 204,3383 → 204,551. Each value is stored
        // exactly as written.
        addDungeon("Dungeon", 223, 553, 223, 3384);
        addDungeon("Dungeon", 204, 551, 204, 3382);
        addMapLink("Map link", 223, 3385, 223, 553);
        addMapLink("Map link", 204, 3383, 204, 551);
        // Another cluster of single icons sharing nearby coordinates. Entries at the same or close
        // positions stay separate, and none overwrites another.
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 128, 647);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 135, 641);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 130, 626);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 117, 650);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 124, 652);
        addLocation(MapIconType.BANK.getValue(), "Bank", 111, 651);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 110, 668);
        addLocation(MapIconType.BED.getValue(), "Bed", 120, 666);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 115, 669);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 131, 660);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:The restless ghost", 113, 664);
        addLocation(MapIconType.AXE_SHOP.getValue(), "Axe shop", 123, 668);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 138, 666);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Cook's assistant", 134, 661);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 125, 630);
        // Dungeon 136,660 ↔ link 136,3492, an exact swap with a y gap of 3492 − 660 = 2832.
        addDungeon("Dungeon", 136, 660, 136, 3492);
        addMapLink("Map link", 136, 3492, 136, 660);
        // Icons around x 50–90, y 660–700. Every call appends with target -1,-1, and types such as
        // COOKING_RANGE and WATER_SOURCE repeat freely.
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 88, 663);
        addLocation(MapIconType.GEM_SHOP.getValue(), "Gem shop", 81, 664);
        addLocation(MapIconType.SILK_TRADER.getValue(), "Silk trader", 71, 667);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 73, 669);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 87, 685);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 52, 718);
        addLocation(MapIconType.TANNERY.getValue(), "Tannery", 84, 675);
        addLocation(MapIconType.SCIMITAR_SHOP.getValue(), "Scimitar shop", 76, 676);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 85, 679);
        addLocation(MapIconType.KEBAB_SHOP.getValue(), "Kebab shop", 87, 682);
        addLocation(MapIconType.BANK.getValue(), "Bank", 90, 694);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 72, 689);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 60, 673);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 71, 679);
        addLocation(MapIconType.BED.getValue(), "Bed", 63, 688);
        addLocation(MapIconType.BED.getValue(), "Bed", 80, 688);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Prince Ali rescue", 71, 697);
        addLocation(MapIconType.SKIRT_SHOP.getValue(), "Plateskirt shop", 55, 695);
        addLocation(MapIconType.LEGS_SHOP.getValue(), "Platelegs shop", 55, 687);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 56, 682);
        addLocation(MapIconType.CRAFTING_SHOP.getValue(), "Crafting shop", 50, 675);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 71, 584);
        // The label says "Bank chest" but the type is plain BANK, as for the other bank chests in
        // this table. A consumer sees the same type for both kinds.
        addLocation(MapIconType.BANK.getValue(), "Bank chest", 58, 731);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 63, 730);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Tourist trap (members)", 64, 739);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 74, 546);
        // More single icons. The order within this run only fixes their indices in locations.
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 152, 561);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Dragon slayer", 150, 556);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 163, 543);
        addLocation(MapIconType.BED.getValue(), "Bed", 167, 516);
        addLocation(MapIconType.BED.getValue(), "Bed", 163, 516);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Gertrude's Cat", 165, 513);
        addLocation(MapIconType.BED.getValue(), "Bed", 165, 499);
        addLocation(MapIconType.BED.getValue(), "Bed", 173, 499);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 161, 453);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 147, 475);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 127, 516);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 123, 510);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Romeo & Juliet", 134, 508);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Demon slayer", 135, 513);
        addLocation(MapIconType.STAFF_SHOP.getValue(), "Staff shop", 140, 505);
        addLocation(MapIconType.BANK.getValue(), "Bank", 151, 502);
        // Bank, anvil, shop and bed icons follow. BED repeats five times in a row further down,
        // each as its own entry.
        addLocation(MapIconType.BANK.getValue(), "Bank", 102, 513);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 145, 513);
        addLocation(MapIconType.APOTHECARY.getValue(), "Apothecary", 143, 520);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 137, 522);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 121, 533);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 116, 525);
        addLocation(MapIconType.SWORD_SHOP.getValue(), "Sword shop", 136, 525);
        addLocation(MapIconType.CLOTHES_SHOP.getValue(), "Clothes shop", 138, 516);
        addLocation(MapIconType.PUB.getValue(), "Pub", 121, 523);
        addLocation(MapIconType.RANGED_SHOP.getValue(), "Archery shop", 115, 514);
        addLocation(MapIconType.BED.getValue(), "Bed", 116, 534);
        addLocation(MapIconType.BED.getValue(), "Bed", 112, 534);
        addLocation(MapIconType.BED.getValue(), "Bed", 111, 529);
        addLocation(MapIconType.BED.getValue(), "Bed", 109, 521);
        addLocation(MapIconType.BED.getValue(), "Bed", 102, 534);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 110, 534);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 113, 521);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 97, 530);
        addLocation(MapIconType.MAGIC_SHOP.getValue(), "Magic shop", 102, 524);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 102, 520);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 116, 499);
        addLocation(MapIconType.ARMOUR_SHOP.getValue(), "Platebody shop", 116, 503);
        addLocation(MapIconType.COMBAT_TRAINING.getValue(), "Combat training", 106, 502);
        addLocation(MapIconType.TEA_TRADER.getValue(), "Tea trader", 89, 516);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 89, 521);
        addLocation(MapIconType.PUB.getValue(), "Pub", 92, 529);
        addLocation(MapIconType.CLOTHES_SHOP.getValue(), "Clothes shop", 83, 526);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Family crest (members)", 84, 523);
        // Pair 106,534 ↔ 106,3366 with identical x on both ends and a y gap of 3366 − 534 = 2832.
        addDungeon("Dungeon", 106, 534, 106, 3366);
        addMapLink("Map link", 106, 3366, 106, 534);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 99, 474);
        addLocation(MapIconType.FUR_TRADER.getValue(), "Fur trader", 130, 505);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 118, 465);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 118, 461);
        addLocation(MapIconType.BED.getValue(), "Bed", 118, 456);
        addLocation(MapIconType.BED.getValue(), "Bed", 122, 456);
        addLocation(MapIconType.BED.getValue(), "Bed", 140, 460);
        addLocation(MapIconType.BED.getValue(), "Bed", 140, 466);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Shield of Arrav", 131, 457);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 137, 458);
        addLocation(MapIconType.PUB.getValue(), "Pub", 82, 452);
        // Two pairs in a row, each dungeon followed straight away by its link: 119,450 ↔ 119,3282
        // and 111,474 ↔ 111,3306. Both have a y gap of 2832.
        addDungeon("Dungeon", 119, 450, 119, 3282);
        addMapLink("Map link", 119, 3282, 119, 450);
        addDungeon("Dungeon", 111, 474, 111, 3306);
        addMapLink("Map link", 111, 3306, 111, 474);

        // Small separate groups of icons follow. Blank separation in the source has no effect on
        // the stored list.
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 215, 735);
        addLocation(MapIconType.BED.getValue(), "Bed", 222, 761);
        addLocation(MapIconType.BANK.getValue(), "Bank", 199, 750);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 216, 731);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 196, 726);

        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 176, 483);
        addLocation(MapIconType.WINDMILL.getValue(), "Windmill", 179, 482);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 177, 486);

        // Seven FISHING_SPOT calls follow the bank and fishing shop, each adding one entry.
        addLocation(MapIconType.BANK.getValue(), "Bank", 297, 760);
        addLocation(MapIconType.FISHING_SHOP.getValue(), "Fishing shop", 297, 757);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 303, 742);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 287, 750);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 299, 748);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 311, 756);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 311, 761);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 293, 762);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 296, 751);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 306, 767);

        // Transportation, bank, store, pub and bed icons, all without targets. Only addDungeon and
        // addMapLink entries carry destinations.
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 368, 684);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 364, 690);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 324, 712);
        addLocation(MapIconType.BANK.getValue(), "Bank", 370, 714);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 361, 714);
        addLocation(MapIconType.PUB.getValue(), "Pub", 345, 714);
        addLocation(MapIconType.BED.getValue(), "Bed", 337, 704);

        // Dungeon 422,695 ↔ link 422,3527 with a y gap of 2832. A mining-site icon at the
        // destination level follows the link.
        addDungeon("Dungeon", 422, 695, 422, 3527);
        addMapLink("Map link", 422, 3527, 422, 695);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 423, 3524);

        // Here the link is added before its dungeon: 419,3460 → 419,628, then 419,628 → 419,3460.
        // Since both go to the same list, only their relative indices differ from pairs written
        // the other way round.
        addMapLink("Map link", 419, 3460, 419, 628);
        addDungeon("Dungeon", 419, 628, 419, 3460);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 415, 611);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 429, 634);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 418, 637);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 408, 617);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 409, 640);

        // Mixed icons follow. As with every addLocation call, the entries take their positions
        // exactly as given, with no range check on x or y.
        addLocation(MapIconType.PUB.getValue(), "Pub", 451, 704);
        addLocation(MapIconType.AMULET_SHOP.getValue(), "Amulet shop", 445, 705);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 48, 701);
        addLocation(MapIconType.BED.getValue(), "Bed", 441, 677);
        addLocation(MapIconType.BED.getValue(), "Bed", 461, 667);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Tribal totem (members)", 452, 685);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 448, 684);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 447, 678);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 454, 681);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 451, 681);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 467, 649);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 495, 659);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 487, 707);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 475, 705);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 509, 670);

        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 453, 744);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 458, 754);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Jungle potion (members)", 436, 751);
        // Dungeon 426,740 ↔ link 426,3572, with a y gap of 3572 − 740 = 2832.
        addDungeon("Dungeon", 426, 740, 426, 3572);
        addMapLink("Map link", 426, 3572, 426, 740);
        addLocation(MapIconType.BED.getValue(), "Bed", 446, 761);

        // Sparse icons in separate groups follow. Each call adds one element regardless of the
        // grouping.
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 443, 810);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 453, 800);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 411, 795);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 369, 781);

        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 347, 806);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 471, 853);

        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 395, 754);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 389, 752);

        // A block of ten entries for one area, ranging from a mining site to a quest start. All
        // share the same add path and differ only by type, label and position.
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 427, 820);
        addLocation(MapIconType.BED.getValue(), "Bed", 393, 826);
        addLocation(MapIconType.PUB.getValue(), "Pub", 396, 827);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 392, 834);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 399, 840);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 418, 847);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 419, 853);
        addLocation(MapIconType.FISHING_SHOP.getValue(), "Fishing shop", 395, 838);
        addLocation(MapIconType.BANK.getValue(), "Bank", 402, 851);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Shilo village (members)", 381, 851);

        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 491, 611);

        // Mixed service icons, including a SANDPIT and a HERBLAW_SHOP, each as a separate entry.
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 429, 535);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 428, 563);
        addLocation(MapIconType.SANDPIT.getValue(), "Sandpit", 429, 566);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 426, 560);
        addLocation(MapIconType.BED.getValue(), "Bed", 436, 561);
        addLocation(MapIconType.HERBLAW_SHOP.getValue(), "Herblaw shop", 436, 566);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 422, 570);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 419, 559);
        // This dungeon's target, 427,3379, has no link in the method pointing back to 426,548.
        // Like a link, a dungeon entry needs no counterpart.
        addDungeon("Dungeon", 426, 548, 427, 3379);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 412, 562);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 421, 551);
        addMapLink("Map link", 406, 3392, 109, 245);

        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 363, 550);

        // Dungeon 376,520 → 376,3352. Its return link, 376,3352 → 376,520, is added further down
        // after an agility shortcut at 374,3352.
        addDungeon("Dungeon", 376, 520, 376, 3352);

        // Three RARE_TREES entries close together, stored as three elements.
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 340, 511);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 345, 513);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 354, 525);


        addLocation(MapIconType.HERBLAW_SHOP.getValue(), "Herblaw shop", 368, 506);
        addLocation(MapIconType.SWORD_SHOP.getValue(), "Sword shop", 379, 501);

        // Quest starts use the "Quest start:" prefix in the text and the QUEST type. The prefix is
        // part of the label string only.
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Witch's house (members)", 354, 487);

        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 362, 495);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 362, 462);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Druidic ritual (members)", 360, 459);
        // The label and the type need not match in kind: this text is typed WATER_SOURCE and
        // stored as such.
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Fountain of heros", 381, 439);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 375, 436);
        // Dungeon 368,438 → 368,3270. Its link, 368,3270 → 368,438, appears further down after the
        // lava-eel fishing spot.
        addDungeon("Dungeon", 368, 438, 368, 3270);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Hero's quest (members)", 371, 442);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Fishing contest (members)", 387, 463);
        addDungeon("Dungeon", 385, 466, 385, 3298);

        // Entries at y above 3000 follow, including four BED entries at the corners of a small
        // square, 341–354 by 3414–3419.
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 374, 3352);
        addMapLink("Map link", 376, 3352, 376, 520);
        addLocation(MapIconType.BED.getValue(), "Bed", 354, 3419);
        addLocation(MapIconType.BED.getValue(), "Bed", 354, 3414);
        addLocation(MapIconType.BED.getValue(), "Bed", 341, 3414);
        addLocation(MapIconType.BED.getValue(), "Bed", 341, 3419);

        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot:Lava eel", 373, 3374);
        // The link is again added before its dungeon: 412,3339 ↔ 412,507, with a y gap of 2832.
        addMapLink("Map link", 412, 3339, 412, 507);
        addDungeon("Dungeon", 412, 507, 412, 3339);
        addMapLink("Map link", 368, 3270, 368, 438);

        // Two mining sites placed near the 3270 end of the earlier pair, followed by its return
        // link 385,3298 → 385,466.
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 354, 3279);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 372, 3280);
        addMapLink("Map link", 385, 3298, 385, 466);

        // A group of links leading from y 3271–3299 back to y 438–458. For example, 426,3292 →
        // 426,458 pairs with the dungeon 426,458 → 426,3292 added below. In some of these links x
        // changes by one between ends, such as 398,3280 → 399,448.
        addMapLink("Map link", 426, 3292, 426, 458);
        addLocation(MapIconType.PUB.getValue(), "Pub", 397, 3299);
        addMapLink("Map link", 394, 3282, 394, 451);
        addMapLink("Map link", 398, 3280, 399, 448);
        addMapLink("Map link", 399, 3276, 400, 444);
        addMapLink("Map link", 423, 3285, 424, 453);
        addMapLink("Map link", 424, 3289, 424, 456);
        addMapLink("Map link", 419, 3286, 418, 454);
        addMapLink("Map link", 392, 3271, 392, 438);

        // Seven dungeons in a row, with targets 2832 or 2833 above their y. For example, 399,433 →
        // 399,3266 gives 3266 − 433 = 2833, and 402,435 → 402,3267 gives 2832. None of them has
        // its link right next to it.
        addDungeon("Dungeon", 399, 433, 399, 3266);
        addDungeon("Dungeon", 402, 432, 402, 3265);
        addDungeon("Dungeon", 402, 435, 402, 3267);
        addDungeon("Dungeon", 402, 438, 403, 3270);
        addDungeon("Dungeon", 412, 443, 412, 3275);
        addDungeon("Dungeon", 412, 446, 413, 3278);
        addDungeon("Dungeon", 414, 449, 415, 3281);

        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 402, 463);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 396, 498);
        // The return end for the link 426,3292 → 426,458 added earlier, with a y gap of 3292 − 458
        // = 2834.
        addDungeon("Dungeon", 426, 458, 426, 3292);

        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 399, 503);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 402, 507);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 406, 505);

        // A run of shops and services follows. Each is a separate addLocation entry with target
        // -1,-1.
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 418, 500);
        addLocation(MapIconType.FISHING_SHOP.getValue(), "Fishing shop", 418, 486);
        addLocation(MapIconType.RANGED_SHOP.getValue(), "Archery shop", 427, 490);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 432, 480);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 432, 484);
        addLocation(MapIconType.BANK.getValue(), "Bank", 440, 494);
        addLocation(MapIconType.BED.getValue(), "Bed", 440, 487);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 439, 507);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 441, 504);
        addLocation(MapIconType.CANDLE_SHOP.getValue(), "Candle shop", 449, 493);
        addLocation(MapIconType.BED.getValue(), "Bed", 466, 502);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 474, 456);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 462, 456);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 456, 434);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Merlin's crystal & The Holy Grail (members)", 464, 435);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 474, 445);
        // Bed, range and water icons close together near 484–497, 385–392. Each is its own entry.
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 497, 387);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 497, 385);
        addLocation(MapIconType.BED.getValue(), "Bed", 497, 392);
        addLocation(MapIconType.BED.getValue(), "Bed", 484, 392);
        addLocation(MapIconType.BANK.getValue(), "Bank", 502, 450);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 513, 453);
        addLocation(MapIconType.PUB.getValue(), "Pub", 523, 452);

        // Twelve RARE_TREES calls in one block, each adding its own element to locations.
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 486, 484);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 486, 458);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 491, 447);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 488, 425);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 496, 434);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 512, 441);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 511, 462);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 518, 474);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 520, 487);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 523, 513);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 513, 525);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 536, 543);


        // More single icons, including an AGILITY_SHORTCUT far to the east at 597,458. Nothing
        // checks that positions fall inside any bounds.
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 524, 477);
        addLocation(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", 522, 467);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 496, 468);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 597, 458);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 510, 505);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Scorpion catcher (members)", 511, 509);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 504, 514);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 503, 502);

        // The DUNGEON type passed through addLocation. This entry gets the dungeon type but target
        // -1,-1, unlike the addDungeon entries that carry a destination.
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 533, 516);
        addLocation(MapIconType.BANK.getValue(), "Bank", 512, 535);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 509, 544);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Legend's Quest (members)", 513, 552);

        // Dungeon 515,538 ↔ link 515,3370, with a y gap of 2832. A rare-tree entry sits between
        // the two calls.
        addDungeon("Dungeon", 515, 538, 515, 3370);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 497, 549);
        addMapLink("Map link", 515, 3370, 515, 538);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 504, 3358);
        addLocation(MapIconType.BANK.getValue(), "Bank chest", 501, 3358);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 496, 3358);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 493, 3358);
        // PET entries keep their text exactly as written. Some use a "Pet drop:" prefix, and the
        // next two hold several names joined by '%', which nothing here splits.
        addLocation(MapIconType.PET.getValue(), "Pet drop:Greatwood", 491, 3335);
        addLocation(MapIconType.PET.getValue(), "King Black Dragon%Black Dragon%Runite Dragon%Skeleton Dragon", 507, 3335);
        addLocation(MapIconType.PET.getValue(), "Black Dragon%Runite Dragon%Skeleton Dragon", 487, 3346);
        // The mining-site text holds counts and names joined by '%', here "3 Adamantite" and "8
        // Runite". The whole string is one label with no numeric field behind it.
        addLocation(MapIconType.MINING_SITE.getValue(), "3 Adamantite%8 Runite", 489, 3356);
        addLocation(MapIconType.MINING_SITE.getValue(), "12 Coal%5 Iron", 502, 3343);
        // The MINIGAME type also covers a "Miniquest:" label. Only the text tells the two apart.
        addLocation(MapIconType.AGILITY_TRAINING.getValue(), "Agility training", 487, 552);
        addLocation(MapIconType.MINIGAME.getValue(), "Miniquest:Alfred Grimhand's Barcrawl", 495, 543);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 503, 558);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 497, 580);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 509, 571);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 518, 572);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 525, 571);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Sea Slug (members)", 522, 614);
        // Dungeon 523,607 ↔ link 523,3438, with a y gap of 3438 − 607 = 2831.
        addDungeon("Dungeon", 523, 607, 523, 3438);
        addMapLink("Map link", 523, 3438, 523, 607);

        // A dense block of town icons. PICKLOCK, SILVER_SHOP and SPICE_SHOP appear here among the
        // more common types, each as one entry.
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 554, 524);
        addLocation(MapIconType.BED.getValue(), "Bed", 561, 533);
        addLocation(MapIconType.BED.getValue(), "Bed", 557, 550);
        addLocation(MapIconType.BED.getValue(), "Bed", 553, 569);
        addLocation(MapIconType.WINDMILL.getValue(), "Windmill", 567, 533);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 560, 545);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 566, 548);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 545, 577);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 558, 578);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 568, 578);
        addLocation(MapIconType.PICKLOCK.getValue(), "Picklock", 538, 592);
        addLocation(MapIconType.PICKLOCK.getValue(), "Picklock", 539, 599);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 536, 616);
        addLocation(MapIconType.BANK.getValue(), "Bank", 553, 611);
        addLocation(MapIconType.BANK.getValue(), "Bank", 581, 574);
        addLocation(MapIconType.FUR_TRADER.getValue(), "Fur trader", 550, 584);
        addLocation(MapIconType.SILK_TRADER.getValue(), "Silk trader", 564, 595);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 570, 590);
        addLocation(MapIconType.ARMOUR_SHOP.getValue(), "Platebody shop", 556, 603);
        addLocation(MapIconType.GEM_SHOP.getValue(), "Gem shop", 550, 600);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 545, 598);
        addLocation(MapIconType.SILVER_SHOP.getValue(), "Silver shop", 553, 592);
        addLocation(MapIconType.SPICE_SHOP.getValue(), "Spice shop", 545, 588);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 580, 600);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 591, 591);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 577, 591);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 579, 584);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Sheep Herder (members)", 577, 605);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 581, 581);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 581, 578);
        // Dungeon 569,605 ↔ link 569,3437, with a y gap of 2832. A mining site at the destination
        // level follows.
        addDungeon("Dungeon", 569, 605, 569, 3437);
        addMapLink("Map link", 569, 3437, 569, 605);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 549, 3432);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Underground pass (members)", 608, 604);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:The Hazeel Cult (members)", 618, 618);
        addLocation(MapIconType.PICKLOCK.getValue(), "Picklock", 611, 601);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 621, 596);

        // Beds, water, pub and three quest starts close together. Entries at nearly the same
        // position, such as 605,575 and 606,573, remain separate.
        addLocation(MapIconType.POTTERY_WHEEL.getValue(), "Pottery wheel", 609, 590);
        addLocation(MapIconType.BED.getValue(), "Bed", 608, 581);
        addLocation(MapIconType.BED.getValue(), "Bed", 603, 571);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 605, 575);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Biohazard (members)", 606, 573);
        addLocation(MapIconType.PUB.getValue(), "Pub", 617, 585);
        addLocation(MapIconType.BED.getValue(), "Bed", 616, 580);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Plague City (members)", 619, 579);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Temple of Ikov (members)", 611, 585);

        // Dungeon 618,551 ↔ link 618,3383, with a y gap of 2832.
        addDungeon("Dungeon", 618, 551, 618, 3383);
        addMapLink("Map link", 618, 3383, 618, 551);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 619, 543);

        // Fishing spots and rare trees alternate here. The interleaving only sets their indices.
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 651, 518);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 643, 504);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Dwarf Cannon (members)", 607, 469);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 612, 460);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 650, 437);
        addLocation(MapIconType.BED.getValue(), "Bed", 656, 447);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Waterfall Quest (members)", 655, 449);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 649, 485);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 661, 504);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 654, 503);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 660, 498);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 654, 510);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 645, 524);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 661, 520);
        addLocation(MapIconType.COMBAT_TRAINING.getValue(), "Combat training", 664, 542);
        addLocation(MapIconType.BED.getValue(), "Bed", 655, 530);
        addLocation(MapIconType.SWORD_SHOP.getValue(), "Sword shop", 652, 537);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 653, 541);

        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 583, 520);
        addLocation(MapIconType.FISHING_SHOP.getValue(), "Fishing shop", 600, 516);
        addLocation(MapIconType.BANK.getValue(), "Bank", 604, 503);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 598, 496);

        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 593, 501);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 585, 507);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 585, 498);
        // The x shifts by one between ends: dungeon 576,523 → 577,3355 and link 577,3355 →
        // 576,523. Each end names the other's exact position.
        addDungeon("Dungeon", 576, 523, 577, 3355);
        addMapLink("Map link", 577, 3355, 576, 523);

        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 548, 484);
        addLocation(MapIconType.BED.getValue(), "Bed", 560, 485);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 566, 498);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 565, 508);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 568, 495);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 570, 489);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 571, 495);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 572, 500);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 572, 503);

        // Two more DUNGEON-typed entries added through addLocation, so both keep target -1,-1.
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 715, 580);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 632, 590);

        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 657, 568);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 685, 588);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 658, 591);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 638, 577);
        addLocation(MapIconType.BED.getValue(), "Bed", 629, 611);
        addLocation(MapIconType.BED.getValue(), "Bed", 634, 569);

        // Plain icons around 685–714 by 630–710. Two DUNGEON-typed addLocation entries at 712,679
        // and 713,695 follow them, again without targets.
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 693, 630);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 699, 650);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 703, 668);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 685, 670);

        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 691, 682);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 711, 682);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 696, 703);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 689, 706);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 697, 708);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 714, 710);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 713, 686);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Observatory quest (members)", 714, 683);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 712, 679);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 713, 695);

        // The x differs by three between ends: dungeon 619,649 → 616,3479 and link 616,3479 →
        // 619,649, an exact swap. The y gap is 3479 − 649 = 2830.
        addDungeon("Dungeon", 619, 649, 616, 3479);
        addMapLink("Map link", 616, 3479, 619, 649);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 600, 633);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 619, 655);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 588, 667);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Monk's friend (members)", 585, 663);

        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 559, 654);
        addLocation(MapIconType.BED.getValue(), "Bed", 557, 650);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 579, 640);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Clock tower (members)", 583, 632);
        // Dungeon 580,626 → 579,3458 and its link back, with a y gap of 3458 − 626 = 2832.
        addDungeon("Dungeon", 580, 626, 579, 3458);
        addMapLink("Map link", 579, 3458, 580, 626);

        // Dungeon 617,657 ↔ link 617,3489, with a y gap of 2832. It is close to the 619,649 pair
        // but is a separate entry.
        addDungeon("Dungeon", 617, 657, 617, 3489);
        addMapLink("Map link", 617, 3489, 617, 657);

        // Mixed icons, including a MINIGAME entry labelled as a trawler. Each is appended with no
        // destination.
        addLocation(MapIconType.PUB.getValue(), "Pub", 591, 715);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 571, 712);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 555, 693);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 568, 699);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 559, 702);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Fight Arena (members)", 580, 681);
        addLocation(MapIconType.MINIGAME.getValue(), "Minigame:Trawler", 538, 703);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 553, 707);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Tree Gnome Village (members)", 656, 695);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 660, 695);

        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 636, 691);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 653, 717);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 647, 723);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 652, 709);

        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 665, 754);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 633, 731);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 637, 727);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 627, 739);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Watchtower (members)", 638, 740);
        // Dungeon 603,722 ↔ link 603,3554, with a y gap of 2832.
        addDungeon("Dungeon", 603, 722, 603, 3554);
        addMapLink("Map link", 603, 3554, 603, 722);

        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 570, 731);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 577, 739);
        addLocation(MapIconType.BANK.getValue(), "Bank", 588, 754);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 583, 763);
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Transportation", 602, 756);
        addLocation(MapIconType.MAGIC_SHOP.getValue(), "Magic shop", 600, 758);
        // Two dungeons close together, 605,759 ↔ 605,3591 and 591,761 ↔ 591,3593, each with its
        // own link. A picklock and some shortcuts at the 3560–3590 level follow.
        addDungeon("Dungeon", 605, 759, 605, 3591);
        addMapLink("Map link", 605, 3591, 605, 759);
        addDungeon("Dungeon", 591, 761, 591, 3593);
        addLocation(MapIconType.PICKLOCK.getValue(), "Picklock", 593, 3590);
        addMapLink("Map link", 591, 3593, 591, 761);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 596, 3584);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 606, 3568);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 601, 3562);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 609, 3573);

        // Town icons around 616–638 by 742–764. Every one is an addLocation entry without a
        // target.
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 624, 742);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 616, 750);
        addLocation(MapIconType.PUB.getValue(), "Pub", 629, 764);
        addLocation(MapIconType.SANDPIT.getValue(), "Sandpit", 638, 762);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 629, 746);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 629, 749);
        addLocation(MapIconType.BED.getValue(), "Bed", 633, 763);

        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 596, 774);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 610, 777);

        // Eight DUNGEON-typed addLocation entries in a row, all with target -1,-1, followed by a
        // shop and a store.
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 604, 803);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 625, 807);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 668, 825);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 628, 778);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 638, 779);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 649, 770);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 647, 812);
        addLocation(MapIconType.DUNGEON.getValue(), "Dungeon", 664, 788);
        addLocation(MapIconType.HERBLAW_SHOP.getValue(), "Herblaw shop", 645, 790);
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 652, 792);

        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 647, 802);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 649, 839);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 618, 842);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 627, 855);

        // Completes the pair whose link, 231,3224 → 231,392, was added near the start of the
        // method.
        addDungeon("Dungeon", 231, 392, 231, 3224);

        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 220, 396);
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 276, 377);

        // Altar and PET entries follow. The PET labels here use "Pet drop:" with no space before
        // the name; further down, some use "Pet drop: " with a space. The text is stored as given
        // either way.
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 116, 366);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 247, 346);

        addLocation(MapIconType.ALTAR.getValue(), "Altar", 247, 353);
        addLocation(MapIconType.PET.getValue(), "Pet drop:Runite Dragon", 241, 350);
        addLocation(MapIconType.PET.getValue(), "Pet drop:Skeleton dragon", 243, 340);
        addLocation(MapIconType.PET.getValue(), "Pet drop:Hellhound Elite", 271, 301);


        // Store, food, range and fishing icons around 254–280 by 290–296.
        addLocation(MapIconType.GENERAL_STORE.getValue(), "General store", 280, 296);
        addLocation(MapIconType.FOOD_SHOP.getValue(), "Food shop", 269, 290);
        addLocation(MapIconType.COOKING_RANGE.getValue(), "Cooking range", 273, 291);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 259, 294);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 254, 290);
        addLocation(MapIconType.AGILITY_TRAINING.getValue(), "Agility training", 297, 134);
        // The dungeons in this group use their own names as text instead of "Dungeon", but the
        // type is still DUNGEON. Each is followed by its link, for example 289,101 ↔ 289,2933 with
        // a y gap of 2832.
        addDungeon("Wilderness Agility Course Dungeon", 289, 101, 289, 2933);
        addMapLink("Map link", 289, 2933, 289, 101);
        addDungeon("Deep Wilderness Dungeon", 268, 128, 268, 2960);
        addMapLink("Map link", 268, 2960, 268, 128);
        addDungeon("King Black Dragon Lair", 282, 185, 282, 3016);
        addMapLink("Map link", 282, 3016, 282, 185);
        // This link's target, 282,3016, is also the destination of the dungeon two calls earlier,
        // so two entries point at the same spot. Nothing prevents several entries from sharing a
        // target.
        addMapLink("Map link", 567, 3331, 282, 3016);
        // This target does not follow the 2832 gap: dungeon 224,111 → 446,3367, with link 446,3367
        // → 223,110. The helpers accept any target values.
        addDungeon("Mage Arena Bank", 224, 111, 446, 3367);
        addMapLink("Map link", 446, 3367, 223, 110);
        addDungeon("Lava Maze Dungeon", 245, 180, 246, 3012);
        addMapLink("Map link", 246, 3012, 245, 180);
        addLocation(MapIconType.MINIGAME.getValue(), "Miniquest:Mage Arena", 221, 109);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 205, 104);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 303, 298);
        // A resource list in one label, four count-and-name items joined by '%'.
        addLocation(MapIconType.MINING_SITE.getValue(), "1 Iron%4 Coal%4 Mithril%1 Adamantite", 199, 103);
        addLocation(MapIconType.BANK.getValue(), "Bank", 453, 3376);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 447, 3374);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 442, 3370);
        addLocation(MapIconType.MAGIC_SHOP.getValue(), "Magic shop", 440, 3376);
        // A lever typed TRANSPORTATION with a position and no target, since addLocation sets
        // -1,-1. Only addDungeon and addMapLink store destinations.
        addLocation(MapIconType.TRANSPORTATION.getValue(), "Wilderness Lever to Ardougne", 180, 129);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", 81, 434);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 333, 201);

        // More '%' resource labels and stepping stones follow. The level requirement is part of
        // the text, and no number is extracted from it.
        addLocation(MapIconType.MINING_SITE.getValue(), "2 Runite", 257, 157);
        addLocation(MapIconType.MINING_SITE.getValue(), "4 Iron%10 Coal%13 Mithril%4 Adamantite", 226, 251);
        addLocation(MapIconType.FURNACE.getValue(), "Furnace", 148, 255);
        addLocation(MapIconType.MINING_SITE.getValue(), "2 Adamantite", 109, 223);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Stepping Stone - level 74", 141, 220);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Stepping Stone - level 82", 230, 163);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Stepping Stone - level 86", 72, 178);
        // Each WILDERNESS_POOL label adds a place name after ':'. Eight such entries follow in a
        // row, each with its own position.
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Bone Yard East", 68, 268);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Hobgoblins", 210, 228);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Castle Lvl-13", 255, 364);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:P2P East", 93, 110);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Mage Bank Underground", 224, 117);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Altar Lvl-38", 304, 204);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Graveyard West", 202, 307);
        addLocation(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool:Red Dragon Isle", 136, 158);
        addLocation(MapIconType.PET.getValue(), "Adamantite Dragon", 150, 331);
        addLocation(MapIconType.PET.getValue(), "Pet drop: King Black Dragon", 139, 331);
        addLocation(MapIconType.PET.getValue(), "Pet drop: Skeleton Dragon", 175, 332);

        // A small group of icons with a bank, altars and a fishing spot, plus a PET entry labelled
        // "Platform Boss". The type alone decides the icon kind.
        addLocation(MapIconType.MINING_SITE.getValue(), "Mining site", 178, 293);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 188, 293);
        addLocation(MapIconType.BANK.getValue(), "Bank", 167, 300);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 178, 314);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 166, 322);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 184, 308);
        addLocation(MapIconType.PET.getValue(), "Platform Boss", 135, 312);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 267, 2960);
        addLocation(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", 267, 2957);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 334, 435);
        // Completes the pair whose link, 203,3314 → 203,482, was added near the start of the
        // method.
        addDungeon("Dungeon", 203, 482, 203, 3314);
        addLocation(MapIconType.ANVIL.getValue(), "Anvil", 327, 487);
        addLocation(MapIconType.BED.getValue(), "Bed", 323, 487);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Doric's quest", 325, 490);

        // Single icons follow, including a second MAKEOVER_MAGE entry. Repeated types at different
        // positions are kept as separate elements.
        addLocation(MapIconType.BED.getValue(), "Bed", 371, 578);
        addLocation(MapIconType.MAKEOVER_MAGE.getValue(), "Makeover Mage", 368, 579);

        addLocation(MapIconType.WINDMILL.getValue(), "Windmill", 166, 599);
        addLocation(MapIconType.BED.getValue(), "Bed", 157, 619);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Sheep shearer", 160, 618);
        addLocation(MapIconType.QUEST.getValue(), "Quest start:Digsite (members)", 21, 572);
        addLocation(MapIconType.WATER_SOURCE.getValue(), "Water source", 53, 513);
        // A long run of rare trees and fishing spots. The entries are far apart, with x from 10 to
        // 761, and all go into the same list.
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 37, 553);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 10, 556);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 40, 485);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 687, 545);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 713, 543);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 735, 543);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 761, 526);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 759, 507);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 754, 470);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 726, 474);
        addLocation(MapIconType.RARE_TREES.getValue(), "Rare trees", 722, 499);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 761, 453);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 747, 464);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 736, 514);
        addLocation(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", 737, 496);
        addLocation(MapIconType.MINIGAME.getValue(), "Miniquest:Zaros", 26, 572);
        // Both directions of this pair are added with addDungeon, so each end has the DUNGEON type
        // and no MAP_LINK entry exists for it. The entries are 31,574 → 68,3330 and 68,3330 →
        // 31,574, so x also differs between ends.
        addDungeon("Dungeon: Zaros lair", 31, 574, 68, 3330);
        addDungeon("Dungeon: Zaros lair", 68, 3330, 31, 574);
        addLocation(MapIconType.BANK.getValue(), "Bank", 41, 572);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 329, 362);
        addLocation(MapIconType.ALTAR.getValue(), "Altar", 323, 375);
    }

    /**
     * Appends every region label to regionLabels in call order without clearing, so a second call
     * adds a second copy of each. The first nine calls use addColoredLabel with size 5 and one
     * shared color. All later calls use addLabel with sizes 0, 2 or 4 and the fixed 0xFFFFFF
     * color.
     */
    public void loadRegions() {
        // The text keeps its '%' and padding spaces exactly. "Kingdom of%  Asgarnia" is stored as
        // one string with two spaces after the '%', and nothing here trims or splits it.
        addColoredLabel("Kingdom of%  Asgarnia", 282, 516, 5, 16748608);
        addColoredLabel("Kharidian%   Desert", 67, 760, 5, 16748608);
        addColoredLabel("Kingdom of%   Misthalin", 120, 585, 5, 16748608);
        addColoredLabel("Crandor", 418, 627, 5, 16748608);
        addColoredLabel("Kingdom of%  Kandarin", 604, 497, 5, 16748608);
        addColoredLabel("Entrana", 411, 546, 5, 16748608);
        addColoredLabel("Karamja", 379, 704, 5, 16748608);
        addColoredLabel("Felldip%  Hills", 628, 854, 5, 16748608);
        addColoredLabel("Wilderness", 185, 235, 5, 16748608);
        // From here to the end every call is addLabel, so each of these labels gets color
        // 0xFFFFFF. Only the size argument varies.
        addLabel("Gnome Ball%     Field", 730, 451, 0);
        addLabel("Swamp", 728, 440, 0);
        addLabel("Grand Tree", 703, 449, 0);
        // In these calls size 0 appears for most names, 2 for larger places like this one, and 4
        // for a few such as "Edgeville" and "Falador".
        addLabel("Tree Gnome% Stronghold", 705, 486, 2);
        addLabel("  Agility%Training%  Area", 674, 505, 0);
        // Labels at y above 3000 go through the same call and into the same list as the rest.
        addLabel("Brimstail", 734, 3333, 0);
        addLabel("Edgeville", 218, 454, 4);
        addLabel("DM Arena", 195, 462, 2);
        addLabel("Clan %Wars", 170, 445, 2);
        addLabel("Flax", 245, 442, 0);
        addLabel("Rats%& Bones", 201, 3284, 0);
        addLabel("Hobgoblins", 200, 3309, 0);
        addLabel("Giants", 207, 3332, 0);
        addLabel("Thugs", 198, 3255, 0);
        addLabel("Chaos%druids", 211, 3257, 0);
        addLabel("Skeletons", 213, 3235, 0);
        addLabel("Red spiders", 198, 3240, 0);
        addLabel("Black demons", 231, 3232, 0);
        addLabel("Chronozon", 231, 3248, 0);
        addLabel("Earth warriors", 207, 3213, 0);
        addLabel("Barbarian%   Village", 239, 513, 2);
        addLabel("Monastery", 256, 475, 0);
        addLabel("Black Knights'%    Fortress", 266, 434, 0);
        addLabel("    Ice%Mountain", 285, 470, 2);
        addLabel("Dwarven%   Mine", 277, 502, 0);
        addLabel("Boot", 311, 3348, 0);
        addLabel("   Beware of%the scorpions", 245, 3362, 0);
        addLabel("Access to%   Falador", 240, 3378, 0);
        addLabel("Mining% Guild", 265, 3406, 0);
        addLabel("Falador", 302, 557, 4);
        addLabel("Park", 293, 539, 0);
        addLabel("Mining Guild", 268, 573, 0);
        addLabel("White Knights'%      Castle", 307, 577, 0);
        addLabel("Crafting%  Guild", 352, 608, 0);
        // The same text is added twice at different positions, 343,634 and 344,3469. regionLabels
        // keeps both as separate entries, because a list does not merge equal text.
        addLabel("Melzar's%  Maze", 343, 634, 0);
        addLabel("Melzar's%  Maze", 344, 3469, 0);
        addLabel("Rimmington", 322, 658, 0);
        addLabel(" Port%Sarim", 252, 653, 2);
        addLabel("Armadyl's Tower", 266, 701, 0);
        addLabel("Muggers", 279, 3541, 0);
        addLabel("Pirates", 276, 3526, 0);
        addLabel("Hobgoblins", 292, 3523, 0);
        addLabel("Ice warriors%  & giants", 308, 3519, 0);
        addLabel("Draynor% Village", 193, 630, 2);
        addLabel("Market", 230, 634, 0);
        addLabel("Jail", 199, 644, 0);
        // Another repeated text, "Wizards' Tower", at 215,704 and 223,3515. Both are stored.
        addLabel("Wizards' Tower", 215, 704, 0);
        addLabel("Wizards' Tower", 223, 3515, 0);
        addLabel("Lumbridge%  Swamp", 140, 690, 0);
        addLabel("Market", 106, 3549, 0);
        addLabel("Throne room", 131, 3548, 0);
        addLabel("Otherworldly%     beings", 167, 3550, 0);
        addLabel("Draynor Manor", 214, 563, 2);
        addLabel("Draynor Manor%     basement", 200, 3375, 0);
        addLabel("Goblin%Village", 323, 457, 0);
        addLabel("Chaos%Temple", 328, 430, 0);
        addLabel("Lumbridge%   Castle%    cellar", 130, 3482, 0);
        addLabel("Lumbridge", 113, 661, 4);
        addLabel("Toll%Gate", 83, 651, 0);
        addLabel("Al Kharid", 76, 709, 4);
        addLabel("Bedabin%   Camp", 164, 801, 0);
        addLabel("Desert Mining%     Camp", 78, 810, 0);
        addLabel("Exam Centre", 21, 571, 0);
        addLabel("Digsite", 20, 516, 0);
        addLabel("Champions'%     Guild", 135, 567, 0);
        addLabel("VTAM Corporation", 109, 3376, 0);
        addLabel("Palace", 130, 470, 0);
        addLabel("Varrock", 133, 498, 4);
        addLabel("Lumber Yard", 61, 444, 0);
        addLabel("Cooks'% Guild", 180, 492, 0);
        addLabel("Rats", 114, 3303, 0);
        addLabel("Red Spiders", 148, 3304, 0);
        addLabel("Tutorial Island", 208, 742, 2);
        // A second "Clan Wars" label, with different padding and size from the one at 170,445. The
        // two strings are not equal, and both are kept.
        addLabel(" Clan%Wars", 270, 750, 0);
        addLabel("Fishing Island", 302, 767, 2);
        addLabel("Skeletons", 419, 3534, 0);
        addLabel("Red Spiders", 404, 3527, 0);
        addLabel("Lesser demons", 409, 3541, 0);
        addLabel("Lesser demons", 405, 3503, 0);
        addLabel("Elvarg", 418, 3484, 0);
        addLabel("Skeletons", 413, 3472, 0);
        addLabel("Brimhaven", 468, 691, 2);
        addLabel("Jogres", 418, 3580, 0);
        addLabel("Tai Bwo Wannai", 446, 770, 0);
        addLabel("Ship Yard", 404, 748, 0);
        addLabel("Cairn Isle", 469, 835, 0);
        addLabel("Shilo Village", 412, 837, 4);
        addLabel("Kharazi Jungle", 405, 888, 0);
        addLabel(" Fishing%Platform", 485, 619, 0);
        addLabel("Zombies", 414, 3383, 0);
        addLabel("Greater demons", 413, 3392, 0);
        addLabel("Dramen tree", 412, 3405, 0);
        addLabel("Dark Wizards'%     Tower", 351, 574, 0);
        addLabel("Taverley", 366, 489, 2);
        addLabel("Druids'%Circle", 357, 472, 0);
        addLabel("Heroes'% Guild", 366, 448, 0);
        addLabel("Cauldron of%   Thunder", 360, 3334, 0);
        addLabel("Chaos%druids", 339, 3314, 0);
        addLabel("Lesser demons", 347, 3362, 0);
        addLabel("Animated%    axes", 322, 3369, 0);
        addLabel("  Chaos%dwarves", 353, 3374, 0);
        addLabel("Poisonous%scorpions", 330, 3382, 0);
        addLabel("Black Knights'%      Base", 340, 3431, 0);
        addLabel("   Blue%dragons", 360, 3354, 0);
        addLabel("  Black%demons", 388, 3368, 0);
        addLabel(" Poison%spiders", 390, 3355, 0);
        addLabel("Black dragons", 408, 3338, 0);
        addLabel("Fire obelisk", 423, 3334, 0);
        addLabel("Hellhounds", 390, 3322, 0);
        addLabel("Mountain%dwarves", 400, 3301, 0);
        addLabel("Ice Queen's%      Lair", 385, 3269, 0);
        addLabel("White Wolf% Mountain", 401, 458, 2);
        addLabel("Catherby", 428, 507, 2);
        addLabel("Beehives", 469, 490, 0);
        addLabel("Flax", 485, 491, 0);
        addLabel("Camelot%  Castle", 457, 448, 2);
        addLabel("  Keep%Le Faye", 456, 520, 0);
        addLabel("Sinclair Mansion", 496, 416, 0);
        addLabel("Seers'%Village", 522, 461, 2);
        addLabel("McGrubor's%     Wood", 552, 465, 0);
        addLabel("  Coal%Trucks", 590, 453, 0);
        addLabel("Hemenster", 576, 495, 0);
        addLabel("Scorcerer's Tower", 508, 506, 0);
        addLabel("Legends'%  Guild", 498, 541, 0);
        addLabel("Barbarian%  Outpost", 470, 553, 0);
        addLabel("Agility Training%       Area", 485, 575, 0);
        addLabel("Hobgoblins", 522, 3436, 0);
        addLabel("Ardougne%     Zoo", 574, 618, 0);
        // The leading spaces before "East" are part of the stored text, just as the padding in the
        // other multi-part labels is.
        addLabel("     East%Ardougne", 578, 605, 4);
        addLabel("Zombies & rocks", 547, 3437, 0);
        addLabel("Ardougne% Sewers", 553, 3444, 0);
        addLabel("Ogres", 614, 3400, 0);
        addLabel("Fishing% Guild", 586, 518, 0);
        addLabel("Here be%goblins", 591, 3341, 0);
        addLabel("Blue dragons", 515, 3390, 0);
        addLabel("Red dragons", 504, 3378, 0);
        addLabel("Black demons", 517, 3357, 0);
        addLabel("Baxtorian%    Falls", 652, 481, 0);
        addLabel("Combat%Training%  Camp", 646, 550, 0);
        addLabel("Underground%      Pass", 702, 587, 0);
        addLabel("    West%Ardougne", 633, 595, 4);
        addLabel("Battlefield", 653, 654, 0);
        addLabel("Observatory", 713, 704, 0);
        addLabel("Necromancer", 559, 650, 0);
        addLabel("Clocktower", 581, 639, 0);
        addLabel("Dungeon%    rats", 585, 3476, 0);
        addLabel("Spiders", 606, 3468, 0);
        addLabel("Ogres", 610, 3487, 0);
        addLabel("Thiefs", 617, 3500, 0);
        addLabel(" Fight%Arena", 602, 709, 0);
        addLabel("Trawler", 529, 702, 0);
        addLabel("  Port%Khazard", 546, 684, 2);
        addLabel("Tree Gnome%      Village", 634, 702, 2);
        // "Wizards'%  Guild" is added at 603,3591 and again at 596,768, giving two entries with
        // identical text.
        addLabel("Wizards'%  Guild", 603, 3591, 0);
        addLabel("Wizards'%  Guild", 596, 768, 0);
        addLabel("Salarin the%  Twisted", 575, 3550, 0);
        addLabel("Yanille", 632, 759, 4);
        addLabel("Gu'Tanoth", 652, 788, 0);
        addLabel("Darkwizards", 313, 415, 0);
        addLabel("Thugs", 171, 402, 0);
        addLabel("  1 IP%Zone", 319, 360, 0);
        addLabel("Chaos%druids", 141, 387, 0);
        addLabel("Rats", 82, 419, 0);
        addLabel(" Chaos%Temple", 110, 374, 0);
        addLabel("Hobgoblins", 57, 322, 0);
        // Size 2 is used for several adjacent labels here. Size is only an int in RegionLabel, and
        // this class gives it no further meaning.
        addLabel("Safezone", 167, 307, 2);
        addLabel("Hotspot", 167, 323, 2);
        addLabel("Darkwizards", 212, 369, 0);
        addLabel("Castle", 254, 354, 2);
        addLabel("Bandit%Camp", 262, 315, 2);
        addLabel("Skeletons", 254, 307, 0);
        addLabel("Ruins", 314, 302, 2);
        addLabel("Frozen Waste%     Plateau", 312, 138, 2);
        addLabel("Agility Training%        Area", 289, 120, 2);
        // Labels placed near y 2941–2977 follow, the destination area of the agility course
        // dungeon pair in loadLocations.
        addLabel(" Agility%course%spikes", 294, 2941, 0);
        addLabel("Pirates'%Hideout", 259, 117, 2);
        addLabel("Giants", 269, 2969, 0);
        addLabel("  Chaos%dwarves", 272, 2977, 0);
        addLabel("Shadow% spiders", 280, 2964, 0);
        addLabel("  Fire%giants", 264, 2952, 0);
        addLabel("Mage Arena", 228, 134, 2);
        addLabel("Mage Arena%     bank", 442, 3386, 2);
        addLabel("Deserted%   Keep", 175, 119, 2);
        addLabel("Axes", 160, 109, 0);
        addLabel("Gorgons%    Lair", 57, 122, 2);
        addLabel("Chickens &%   goblins", 48, 421, 0);
        addLabel("Ranged Training%          Area", 312, 115, 2);
        addLabel("  Poison% spiders", 278, 3021, 0);
        addLabel("Greater demons", 253, 3010, 0);
        addLabel("Black dragons", 272, 2998, 0);
        addLabel("Lava Maze", 237, 189, 2);
        addLabel("Ruins", 159, 260, 0);
        addLabel("Red Dragon%       Isle", 138, 210, 2);
        addLabel("Demonic%  Ruins", 76, 165, 0);
        addLabel("Bandos Camp", 106, 268, 0);
        // The last label appended. After this call, regionLabels holds the nine colored labels
        // followed by every addLabel entry in the order written.
        addLabel("Hobgoblins", 225, 260, 0);
    }
}
