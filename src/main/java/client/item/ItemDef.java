/*
 * Holds an item's name, id, amount, value, stack and trade flags and charge limit. Only amount and
 * maxCharges can change after construction.
 */
package client.item;

public class ItemDef {

    public final String name;

    public int maxCharges;

    public final int id;

    public int amount;

    public final int value;

    public final boolean stackable;

    public final boolean tradeable;

    public ItemDef(String name, int id, int amount, int value, boolean stackable, boolean tradeable, int maxCharges) {
        this.name = name;
        this.id = id;
        this.amount = amount;
        this.value = value;
        this.stackable = stackable;
        this.tradeable = tradeable;
        this.maxCharges = maxCharges;
    }

    /**
     * Same as the first constructor, except that amount is not passed in and starts at 0.
     */
    public ItemDef(String name, int id, int value, boolean stackable, boolean tradeable, int maxCharges) {
        this.name = name;
        this.id = id;
        this.amount = 0;
        this.value = value;
        this.stackable = stackable;
        this.tradeable = tradeable;
        this.maxCharges = maxCharges;
    }

}
