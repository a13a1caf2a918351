package com.zentarel.util;

import android.content.ContentResolver;

/**
 * Background job of ContactsUtils.setAvatarInBackground: downloads the avatar into the contact's
 * photo.
 */
class AvatarSyncTask implements Runnable {
    private final ContentResolver contentResolver;
    private final String avatarUrl;
    private final long contactId;

    AvatarSyncTask(ContentResolver contentResolver, String avatarUrl, long contactId) {
        this.contentResolver = contentResolver;
        this.avatarUrl = avatarUrl;
        this.contactId = contactId;
    }

    @Override
    public void run() {
        ContactsUtils.setAvatarByContactId(contentResolver, avatarUrl, contactId);
    }
}
