package com.zentarel.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.obvezo.core.media.crop.CropUtil;
import com.obvezo.core.util.Logger;

import java.net.ConnectException;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.ConfigSetting;

/**
 * Static helpers that write one field of a raw contact into ContactsContract.Data. Each field kind
 * is told apart by mimetype, and usually by the data2 type as well. The setters first look up an
 * existing row with the same selection, then update it or insert a new one. Only the first
 * matching row is used, so duplicate rows beyond it are never touched.
 */
public class ContactsUtils {

    private static final String SEPARATOR = String.valueOf(';');

    /**
     * Removes the first photo row of the raw contact. Returns that row's id, or -1 when the
     * contact had no photo, in which case nothing is deleted.
     */
    public static long deletePhoto(ContentResolver contentResolver, long rawContactId) {
        Logger.logVerbose("ContactsUtils", "del photo");
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                "raw_contact_id=? AND mimetype=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
        long photoId = -1;
        if (cursor.moveToFirst()) {
            photoId = cursor.getLong(0);
        }
        cursor.close();
        // The flag is raised whether or not a row is found, so it is set even when this call
        // deletes nothing.
        CommunityHelper.skipNextUpload = true;
        if (photoId >= 0) {
            contentResolver.delete(ContactsContract.Data.CONTENT_URI, "_id=?", new String[]{String.valueOf(photoId)});
        }
        return photoId;
    }

    /**
     * Replaces the first photo row's data15 blob, or inserts a new photo row when there is none.
     * Returns the id of the row written.
     */
    public static long setPhoto(ContentResolver contentResolver, byte[] bytes, long rawContactId) {
        Logger.logVerbose("ContactsUtils", "set photo");
        ContentValues values = new ContentValues();
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                "raw_contact_id=? AND mimetype=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
        long photoId = -1;
        if (cursor.moveToFirst()) {
            photoId = cursor.getLong(0);
        }
        cursor.close();
        values.put("raw_contact_id", rawContactId);
        values.put("data15", bytes);
        values.put("mimetype", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        CommunityHelper.skipNextUpload = true;
        if (photoId >= 0) {
            Logger.logError("ContactsUtils", "update photo");
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(photoId)});
        } else {
            Logger.logError("ContactsUtils", "insert photo");
            // The insert URI ends in the new row id, e.g. a URI ending in /42 yields 42.
            photoId = ContentUris.parseId(contentResolver.insert(ContactsContract.Data.CONTENT_URI, values));
        }
        return photoId;
    }

    /**
     * Returns at once; the avatar work runs on the helper's shared executor.
     */
    public static void setAvatarInBackground(ContentResolver contentResolver, String contactId, long rawContactId) {
        CommunityHelper.getInstance().getExecutor().execute(new AvatarSyncTask(contentResolver, contactId, rawContactId));
    }

    /**
     * The remark text is only tested for emptiness. The row to delete is picked by the LIKE
     * pattern alone, so a prefix pattern removes the first note of that category whatever its
     * current text.
     */
    public static void deleteRemark(ContentResolver contentResolver, String remark, long rawContactId, String like) {
        Logger.logVerbose("ContactsUtils", "del remark");
        if (!TextUtils.isEmpty(remark)) {
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data1 like ?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, like}, null);
            long remarkId = -1;
            if (cursor.moveToFirst()) {
                remarkId = cursor.getLong(0);
            }
            cursor.close();
            CommunityHelper.skipNextUpload = true;
            if (remarkId >= 0) {
                contentResolver.delete(ContactsContract.Data.CONTENT_URI, "_id=?", new String[]{String.valueOf(remarkId)});
            }
        }
    }

    /**
     * Upserts one Note row per category, where the category is set by the LIKE pattern. Because
     * notes with different prefixes never match each other's pattern, several notes can coexist on
     * one raw contact. When a matching note exists, it is overwritten only when sync is true; a
     * missing note is always inserted.
     */
    public static void setRemark(ContentResolver contentResolver, String remark, long rawContactId, String like, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set remark");
        if (!TextUtils.isEmpty(remark)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data1 like ?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, like}, null);
            long remarkId = -1;
            if (cursor.moveToFirst()) {
                remarkId = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", remark);
            values.put("mimetype", ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            CommunityHelper.skipNextUpload = true;
            // With sync false an existing row is left as is, so later changes to that value never
            // reach the device once the row exists.
            if (remarkId >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(remarkId)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Writes the address into a StructuredPostal row of type 1. Empty or null input writes
     * nothing. An existing row is overwritten only when sync is true.
     */
    public static void setAddress(ContentResolver contentResolver, String address, long rawContactId, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set address");
        if (!TextUtils.isEmpty(address)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long insertId = -1;
            if (cursor.moveToFirst()) {
                insertId = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data8", address);
            values.put("mimetype", ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            values.put("data2", 1);
            CommunityHelper.skipNextUpload = true;
            if (insertId >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(insertId)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Copies a server contact's fields onto the device contact, gated by the stored sync settings.
     * The avatar is downloaded first and written on every call, independent of the settings.
     */
    public static void syncContact(NativeContact nativeContact) {
        ContentResolver contentResolver = CommunityHelper.getInstance().getContext().getContentResolver();
        long contactId = nativeContact.id;
        // Takes the raw_contact_id of the first data row of the contact. If the contact aggregates
        // several raw contacts, only that one receives the writes.
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"}, "contact_id=?",
                new String[]{String.valueOf(contactId)}, null);
        long rawContactId = -1;
        if (cursor.moveToNext()) {
            rawContactId = cursor.getLong(0);
        }
        cursor.close();
        // -1 means the contact has no data rows at all; then nothing is written.
        if (rawContactId != -1) {
            downloadAndSetAvatar(contentResolver, nativeContact.avatar_img_url, rawContactId);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String string = CommunityHelper.getPreferences().configJson;
            // Every flag counts as on only when it equals exactly 1; any other value turns that
            // field off.
            ConfigSetting configSetting = (ConfigSetting) gson.fromJson(string, new ContactSyncSettingsType().getType());
            // existing entries are only overwritten when cover info is enabled
            boolean cover = configSetting.kSyncCoverInfo == 1;
            if (configSetting.kSyncBirthday == 1) {
                setBirthday(contentResolver, nativeContact.getBirthday(), rawContactId, cover);
            }
            if (configSetting.kSyncCompany == 1) {
                setCompany(contentResolver, nativeContact.company, rawContactId, cover);
            }
            if (configSetting.kSyncEmail == 1) {
                setEmail(contentResolver, nativeContact.email, rawContactId, cover);
            }
            if (configSetting.kSyncAddress == 1) {
                setAddress(contentResolver, nativeContact.address, rawContactId, cover);
            }
            if (configSetting.kSyncSchool == 1) {
                setSchool(contentResolver, nativeContact.school, rawContactId, cover);
            }
            // The website is gated only by the cover flag. setWebsite itself always overwrites an
            // existing row.
            if (cover) {
                setWebsite(contentResolver, nativeContact.getWebsite(), rawContactId);
            }
            // The introduction is stored as a prefixed note, so the prefix pattern finds and
            // replaces the same row on the next sync.
            if (configSetting.kSyncIntroduce == 1 && !TextUtils.isEmpty(nativeContact.remark)) {
                String string2 = "简介:";
                setRemark(contentResolver,  string2 + nativeContact.remark, rawContactId, "简介:%", cover);
            }
            // This fixed marker note is written together with the nickname. clearContact later
            // removes it through the same prefix pattern.
            if (configSetting.kSyncRemark == 1) {
                setNickname(contentResolver, nativeContact.sns_name, rawContactId, cover);
                setRemark(contentResolver, "葡萄同步", rawContactId, "葡萄同步%", cover);
            }
            if (configSetting.kSyncTag == 1 && !TextUtils.isEmpty(nativeContact.tags)) {
                String string2 = "标签:";
                setRemark(contentResolver, string2+ nativeContact.tags, rawContactId, "标签:%", cover);
            }
            Logger.logInfo("ContactsUtils", nativeContact.getSnsName() + ":" + nativeContact.email);
        }
    }

    /**
     * Resolves the first raw contact of the contact and writes the downloaded avatar to it. When
     * the contact has no data rows, nothing happens.
     */
    public static void setAvatarByContactId(ContentResolver contentResolver, String avatar, long contactId) {
        Cursor query = CommunityHelper.getInstance().getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"}, "contact_id=?", new String[]{String.valueOf(contactId)}, null);
        long insertId = -1;
        if (query.moveToNext()) {
            insertId = query.getLong(0);
        }
        query.close();
        if (insertId != -1) {
            downloadAndSetAvatar(contentResolver, avatar, insertId);
        }
    }

    /**
     * Writes an Event row of type 3. The literal 3 in the selection must stay equal to
     * Event.TYPE_BIRTHDAY used in the values, or every call would insert a duplicate birthday.
     */
    public static void setBirthday(ContentResolver contentResolver, String birthday, long rawContactId, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set birthday");
        if (!TextUtils.isEmpty(birthday)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, String.valueOf(3)}, null);
            long insertId = -1;
            if (cursor.moveToFirst()) {
                insertId = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", birthday);
            values.put("mimetype", ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            values.put("data2", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
            CommunityHelper.skipNextUpload = true;
            if (insertId >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(insertId)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Reverts what a sync wrote. Photo, birthday, email and address rows are deleted, but the last
     * three only when the contact's own value is non-empty. Company and school are rewritten with
     * the contact's values rather than removed. Website and nickname are overwritten with empty
     * strings. The three prefixed notes are deleted.
     */
    public static void clearContact(NativeContact nativeContact) {
        ContentResolver contentResolver = CommunityHelper.getInstance().getContext().getContentResolver();
        long contactId = nativeContact.id;
        long rawContactId = -1;
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"}, "contact_id=?",
                new String[]{String.valueOf(contactId)}, null);
        if (cursor.moveToNext()) {
            rawContactId = cursor.getLong(0);
        }
        cursor.close();
        if (rawContactId == -1) {
            return;
        }
        deletePhoto(contentResolver, rawContactId);
        deleteBirthday(contentResolver, nativeContact.getBirthday(), rawContactId);
        // The Always variants skip the emptiness check, so a null or empty company still updates
        // or inserts a row.
        setCompanyAlways(contentResolver, nativeContact.company, rawContactId);
        deleteEmail(contentResolver, nativeContact.email, rawContactId);
        deleteAddress(contentResolver, nativeContact.address, rawContactId);
        setSchoolAlways(contentResolver, nativeContact.school, rawContactId);
        setWebsiteAlways(contentResolver, "", rawContactId);
        setNicknameAlways(contentResolver, "",  rawContactId);
        String string = "标签:";
        // Concatenating the prefix with a null tags value still gives a non-empty string (prefix
        // plus "null"). The emptiness guard in deleteRemark therefore always passes here, and the
        // tag note is always deleted.
        deleteRemark(contentResolver, string  + nativeContact.tags, rawContactId, "标签:%");
        String string2 = "简介:";
        deleteRemark(contentResolver,  string2  + nativeContact.remark, rawContactId, "简介:%");
        deleteRemark(contentResolver, "葡萄同步", rawContactId, "葡萄同步%");
        Logger.logInfo("ContactsUtils", nativeContact.getSnsName() + ":" + nativeContact.email);
    }

    /**
     * Deletes the first home-type (1) postal row, but only when address is non-empty. The text
     * itself is not compared.
     */
    public static void deleteAddress(ContentResolver contentResolver, String address, long rawContactId) {
        Logger.logVerbose("ContactsUtils", "del address");
        if (!TextUtils.isEmpty(address)) {
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long addressId = -1;
            if (cursor.moveToFirst()) {
                addressId = cursor.getLong(0);
            }
            cursor.close();
            CommunityHelper.skipNextUpload = true;
            if (addressId >= 0) {
                contentResolver.delete(ContactsContract.Data.CONTENT_URI, "_id=?", new String[]{String.valueOf(addressId)});
            }
        }
    }

    /**
     * Upserts the first Email row of type 1. Empty or null input writes nothing. An existing row
     * is overwritten only when sync is true.
     */
    public static void setEmail(ContentResolver contentResolver, String email, long rawContactId, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set email");
        if (!TextUtils.isEmpty(email)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long insertId = -1;
            if (cursor.moveToFirst()) {
                insertId = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", email);
            values.put("mimetype", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            values.put("data2", 1);
            CommunityHelper.skipNextUpload = true;
            if (insertId >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(insertId)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Same field sync as syncContact, but it never touches the avatar.
     */
    public static void syncContactFromSettings(NativeContact nativeContact) {
        ContentResolver contentResolver = CommunityHelper.getInstance().getContext().getContentResolver();
        long contactId = nativeContact.id;
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"}, "contact_id=?",
                new String[]{String.valueOf(contactId)}, null);
        long rawContactId = -1;
        if (cursor.moveToNext()) {
            rawContactId = cursor.getLong(0);
        }
        cursor.close();
        if (rawContactId != -1) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String string = CommunityHelper.getPreferences().configJson;
            ConfigSetting configSetting = (ConfigSetting) gson.fromJson(string, new ContactSyncSettingsType().getType());
            // existing entries are only overwritten when cover info is enabled
            boolean cover = configSetting.kSyncCoverInfo == 1;
            if (configSetting.kSyncBirthday == 1) {
                setBirthday(contentResolver, nativeContact.getBirthday(), rawContactId, cover);
            }
            if (configSetting.kSyncCompany == 1) {
                setCompany(contentResolver, nativeContact.company, rawContactId, cover);
            }
            if (configSetting.kSyncEmail == 1) {
                setEmail(contentResolver, nativeContact.email, rawContactId, cover);
            }
            if (configSetting.kSyncAddress == 1) {
                setAddress(contentResolver, nativeContact.address, rawContactId, cover);
            }
            if (configSetting.kSyncSchool == 1) {
                setSchool(contentResolver, nativeContact.school, rawContactId, cover);
            }
            if (cover) {
                setWebsite(contentResolver, nativeContact.getWebsite(), rawContactId);
            }
            if (configSetting.kSyncIntroduce == 1 && !TextUtils.isEmpty(nativeContact.remark)) {
                String string2 ="简介:";
                setRemark(contentResolver, string2+ nativeContact.remark, rawContactId, "简介:%", cover);
            }
            if (configSetting.kSyncRemark == 1) {
                setNickname(contentResolver, nativeContact.sns_name, rawContactId, cover);
                setRemark(contentResolver, "葡萄同步", rawContactId, "葡萄同步%", cover);
            }
            if (configSetting.kSyncTag == 1 && !TextUtils.isEmpty(nativeContact.tags)) {
                String string2 = "标签:";
                setRemark(contentResolver, string2+ nativeContact.tags, rawContactId, "标签:%", cover);
            }
            Logger.logInfo("ContactsUtils", nativeContact.getSnsName() + ":" + nativeContact.email);
        }
    }

    /**
     * Deletes the first Event row of type 3, only when birthday is non-empty. The stored date is
     * not compared with the argument.
     */
    public static void deleteBirthday(ContentResolver contentResolver, String birthday, long rawContactId) {
        Logger.logVerbose("ContactsUtils", "del birthday");
        if (!TextUtils.isEmpty(birthday)) {
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, String.valueOf(3)}, null);
            long birthdayId = -1;
            if (cursor.moveToFirst()) {
                birthdayId = cursor.getLong(0);
            }
            cursor.close();
            CommunityHelper.skipNextUpload = true;
            if (birthdayId >= 0) {
                contentResolver.delete(ContactsContract.Data.CONTENT_URI, "_id=?", new String[]{String.valueOf(birthdayId)});
            }
        }
    }

    /**
     * The company row uses Organization type 1. School rows use type 0 plus a label, so the two
     * never match each other's selection.
     */
    public static void setCompany(ContentResolver contentResolver, String company, long rawContactId, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set company");
        if (!TextUtils.isEmpty(company)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long orgId = -1;
            if (cursor.moveToFirst()) {
                orgId = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", company);
            values.put("mimetype", ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            values.put("data2", 1);
            CommunityHelper.skipNextUpload = true;
            if (orgId >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(orgId)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Deletes the first Email row of type 1 when email is non-empty, whatever address it holds.
     */
    public static void deleteEmail(ContentResolver contentResolver, String email, long rawContactId) {
        Logger.logVerbose("ContactsUtils", "del email");
        if (!TextUtils.isEmpty(email)) {
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long emailId = -1;
            if (cursor.moveToFirst()) {
                emailId = cursor.getLong(0);
            }
            cursor.close();
            CommunityHelper.skipNextUpload = true;
            if (emailId >= 0) {
                contentResolver.delete(ContactsContract.Data.CONTENT_URI, "_id=?", new String[]{String.valueOf(emailId)});
            }
        }
    }

    /**
     * The school is stored as an Organization row of custom type 0, labelled with the localized
     * school string. If the app language changes, the label no longer matches: a second school row
     * is inserted and the old one is kept.
     */
    public static void setSchool(ContentResolver contentResolver, String school, long rawContactId, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set school");
        if (!TextUtils.isEmpty(school)) {
            Resources resources = CommunityHelper.getInstance().getContext().getResources();
            // The same string is used both to find the row and as the stored label. The two must
            // stay identical for the update path to be reached.
            String name = resources.getString(R.string.school);
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=? AND data3=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, String.valueOf(0), name}, null);
            long orgId = -1;
            if (cursor.moveToFirst()) {
                orgId = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", school);
            values.put("mimetype", ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            values.put("data2", 0);
            values.put("data3", name);
            CommunityHelper.skipNextUpload = true;
            if (orgId >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(orgId)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Upserts the company row with no emptiness check and no sync flag: an existing row is always
     * overwritten.
     */
    public static void setCompanyAlways(ContentResolver contentResolver, String company, long rawContactId) {
        ContentValues values = new ContentValues();
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                "raw_contact_id=? AND mimetype=? AND data2=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
        long orgId = -1;
        if (cursor.moveToFirst()) {
            orgId = cursor.getLong(0);
        }
        cursor.close();
        values.put("raw_contact_id", rawContactId);
        values.put("data1", company);
        values.put("mimetype", ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put("data2", 1);
        CommunityHelper.skipNextUpload = true;
        if (orgId >= 0) {
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(orgId)});
        } else {
            contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Upserts the Nickname row of type 1. Empty or null input writes nothing. An existing row is
     * overwritten only when sync is true.
     */
    public static void setNickname(ContentResolver contentResolver, String nickname, long rawContactId, boolean sync) {
        Logger.logVerbose("ContactsUtils", "set nick");
        if (!TextUtils.isEmpty(nickname)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long nickname_id = -1;
            if (cursor.moveToFirst()) {
                nickname_id = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", nickname);
            values.put("mimetype", ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
            values.put("data2", 1);
            CommunityHelper.skipNextUpload = true;
            if (nickname_id >= 0) {
                if (sync) {
                    contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(nickname_id)});
                }
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Matches the same row as setSchool. The selection is spelled with the ContactsContract
     * constants, which name the same _id, raw_contact_id, mimetype, data2 and data3 columns used
     * by the literal strings elsewhere.
     */
    public static void setSchoolAlways(ContentResolver contentResolver, String school, long rawContactId) {
        Resources resources = CommunityHelper.getInstance().getContext().getResources();
        String name = resources.getString(R.string.school);
        ContentValues values = new ContentValues();
        Cursor cursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data._ID},
                ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Organization.TYPE + "=? AND " + ContactsContract.CommonDataKinds.Organization.LABEL + "=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, String.valueOf(0), name}, null
        );
        long orgId = -1;
        if (cursor.moveToFirst()) {
            orgId = cursor.getLong(0);
        }
        cursor.close();
        values.put("raw_contact_id", rawContactId);
        values.put("data1", school);
        values.put("mimetype", ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put("data2", 0);
        values.put("data3", name);
        CommunityHelper.skipNextUpload = true;
        if (orgId >= 0) {
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(orgId)});
        } else {
            contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Upserts the homepage-type (1) Website row when website is non-empty. An existing row is
     * always overwritten.
     */
    public static void setWebsite(ContentResolver contentResolver, String website, long rawContactId) {
        Logger.logVerbose("ContactsUtils", "set website");
        if (!TextUtils.isEmpty(website)) {
            ContentValues values = new ContentValues();
            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                    "raw_contact_id=? AND mimetype=? AND data2=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
            long website_id = -1;
            if (cursor.moveToFirst()) {
                website_id = cursor.getLong(0);
            }
            cursor.close();
            values.put("raw_contact_id", rawContactId);
            values.put("data1", website);
            values.put("mimetype", ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            values.put("data2", 1);
            CommunityHelper.skipNextUpload = true;
            if (website_id >= 0) {
                contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(website_id)});
            } else {
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }

    /**
     * Upserts the Website row of type 1 with no emptiness check, so an empty string replaces the
     * stored URL.
     */
    public static void setWebsiteAlways(ContentResolver contentResolver, String website, long rawContactId) {
        ContentValues values = new ContentValues();
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                "raw_contact_id=? AND mimetype=? AND data2=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
        long website_id = -1;
        if (cursor.moveToFirst()) {
            website_id = cursor.getLong(0);
        }
        cursor.close();
        values.put("raw_contact_id", rawContactId);
        values.put("data1", website);
        values.put("mimetype", ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        values.put("data2", 1);
        CommunityHelper.skipNextUpload = true;
        if (website_id >= 0) {
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(website_id)});
        } else {
            contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Like setNickname, but with no emptiness check. clearContact relies on this to blank the
     * nickname with an empty string.
     */
    public static void setNicknameAlways(ContentResolver contentResolver, String nickname, long rawContactId) {
        ContentValues values = new ContentValues();
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"},
                "raw_contact_id=? AND mimetype=? AND data2=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, String.valueOf(1)}, null);
        long nickname_id = -1;
        if (cursor.moveToFirst()) {
            nickname_id = cursor.getLong(0);
        }
        cursor.close();
        values.put("raw_contact_id", rawContactId);
        values.put("data1", nickname);
        values.put("mimetype", ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
        values.put("data2", 1);
        CommunityHelper.skipNextUpload = true;
        if (nickname_id >= 0) {
            contentResolver.update(ContactsContract.Data.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(nickname_id)});
        } else {
            contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Fetches the avatar URL and stores the response bytes as the contact photo. An empty URL does
     * nothing.
     */
    private static void downloadAndSetAvatar(ContentResolver contentResolver, String avatar, long rawContactId) {
        Bitmap resource = null;
        if (TextUtils.isEmpty(avatar)) {
            return;
        }
        try {
            // Connection and all other failures are swallowed. A failed download leaves the
            // current photo unchanged and is not reported to the caller.
            setPhoto(contentResolver, CommunityHelper.getApiClient().get(avatar).execute().getBytes(), rawContactId);
        } catch (ConnectException e) {
        } catch (Exception e2) {
        } finally {
            if (resource != null) {
                resource.recycle();
            }
            CropUtil.release(null);
        }
    }
}
