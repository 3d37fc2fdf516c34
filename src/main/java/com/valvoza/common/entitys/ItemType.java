/*
 * Holds integer codes for two item kinds, default and audio.
 */
package com.valvoza.common.entitys;

public final class ItemType {

    public static final int ITEM_TYPE_DEFAULT = 1;
    public static final int ITEM_TYPE_AUDIO = 2;

    public static final ItemType INSTANCE = new ItemType();

    private ItemType() {

    }
}
