/*
 * Callback receiving the slot position and label that IndexBarContacts selects.
 */
package com.obvezo.core.widget;

public abstract interface ContactsIndexChangeListener {
    public abstract void onIndexChanged(int paramInt, String paramString);
}
