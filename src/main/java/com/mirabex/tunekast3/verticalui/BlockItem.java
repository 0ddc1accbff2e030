/*
 * Pairs a block's local type id with its untyped data. The constructor is package-private, and
 * BlockFactory.getItemTypeFromLocalId turns the id back into the item type.
 */
package com.mirabex.tunekast3.verticalui;

/** One block of the vertical home screen, made by BlockFactory. */
public class BlockItem {

    private final int type;
    private final Object data;

    BlockItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /** The block's local id (see BlockFactory). */
    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
