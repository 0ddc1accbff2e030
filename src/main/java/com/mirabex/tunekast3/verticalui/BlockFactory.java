/*
 * Because ITEM_TYPES is static and only grows, ids stay fixed for the whole process. For example,
 * types met in the order 12, 13, 5 get ids 0, 1, 2.
 */
package com.mirabex.tunekast3.verticalui;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes block items. Each item type (12 weather, 13 traffic, ...) gets a local id, in the order
 * the types are first met, and every block item of that type carries it.
 */
public class BlockFactory {

    private static final List<Integer> ITEM_TYPES = new ArrayList<>();

    public static synchronized BlockItem createItem(int itemType, Object blockData) {
        if (!ITEM_TYPES.contains(itemType)) {
            ITEM_TYPES.add(itemType);
        }
        return new BlockItem(ITEM_TYPES.indexOf(itemType), blockData);
    }

    public static synchronized int getItemTypeFromLocalId(int localId) {
        // Asking for an id never handed out throws IndexOutOfBoundsException.
        return ITEM_TYPES.get(localId);
    }
}
