/*
 * Keeps social-network account records in the sns table, each identified by the pair s_id and
 * sns_id and optionally tied to a contact through mobileid. saveSns and saveSnsUsers upsert by the
 * pair alone. saveRelations, saveFriendSns and saveRelation match on the pair plus mobileid, so
 * one account can hold one row per contact. Each upsert first runs a lookup query to choose
 * between insert and update, then closes that cursor. Methods that return a Cursor leave closing
 * it to the caller.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.RelationInfo;

public class SnsDao {
    private static final String TAG = SnsDao.class.getSimpleName();
    // get ref of the sqlite database  
    private SQLiteDatabase db;

    SnsDao(DatabaseHelper databaseHelper) {
        db = databaseHelper.getWritableDatabase();
    }

    /**
     * The declared type long gives mobileid NUMERIC affinity in SQLite. Numeric text written by
     * saveRelations is therefore stored as a number, and text arguments in mobileid=? comparisons
     * match as numbers.
     */
    static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("sns").append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("mobileid").append(" long,");
        sql.append("s_id").append(" TEXT,");
        sql.append("sns_id").append(" INTEGER,");
        sql.append("sns_name").append(" TEXT,");
        sql.append("avatar_img_url").append(" TEXT,");
        sql.append("verified").append(" INTEGER,");
        sql.append("verified_type").append(" INTEGER,");
        sql.append("description").append(" TEXT,");
        sql.append("followers_count").append(" INTEGER,");
        sql.append("friends_count").append(" INTEGER,");
        sql.append("statuses_count").append(" INTEGER,");
        sql.append("is_binding_sns_self").append(" INTEGER,");
        sql.append("update_at").append(" INTEGER,");
        sql.append("isfriend").append(" INTEGER");
        sql.append(");");
        return sql.toString();
    }

    /**
     * Partial update of the row with this _id: each null argument leaves its column untouched.
     * isFriend 0 also counts as "not given", so this method can set isfriend but cannot reset it
     * to 0. Returns the number of rows changed, at most 1 since _id is unique. id is unboxed for
     * the where clause, so it must not be null. If every value is left out, the values are empty
     * and SQLiteDatabase.update throws.
     */
    public long updateSns(Long id, String s, Integer sns, String snsName, String avatarImageUrl,
                          Boolean verified, Integer verifiedType, String description, Integer followCount, Integer friendCount,
                          Integer weiboCount, Long updateAt, int isFriend) {
        ContentValues values = new ContentValues();
        if (s != null) {
            values.put("s_id", s);
        }
        if (sns != null) {
            values.put("sns_id", sns);
        }
        if (snsName != null) {
            values.put("sns_name", snsName);
        }
        if (avatarImageUrl != null) {
            values.put("avatar_img_url", avatarImageUrl);
        }
        if (verified != null) {
            // SQLite has no boolean type, so the flag is stored as 1 or 0.
            values.put("verified", verified ? 1 : 0);
        }
        if (verifiedType != null) {
            values.put("verified_type", verifiedType);
        }
        if (description != null) {
            values.put("description", description);
        }
        if (followCount != null) {
            values.put("followers_count", followCount);
        }
        if (friendCount != null) {
            values.put("friends_count", friendCount);
        }
        if (weiboCount != null) {
            values.put("statuses_count", weiboCount);
        }

        if (updateAt != null) {
            values.put("update_at", updateAt);
        }

        if (isFriend != 0) {
            values.put("isfriend", isFriend);
        }

        long i = db.update("sns", values,
                "_id=?",
                new String[]{Long.toString(id)});
        return i;
    }

    /**
     * Upserts on (s_id, sns_id) regardless of mobileid. If any row matches, the one with the
     * newest update_at is updated in place, with the three count columns kept as they are.
     * Otherwise a new row without mobileid or binding flag is inserted. Both paths stamp update_at
     * with the current time. Returns the row's _id, or -1 from a failed insert.
     */
    public long saveSns(String s_id, int sns_id, String snsName, String avatarImageUrl,
                        boolean verified, int verifiedType, String description, int isFriend) {
        long id;

        Cursor cursor = findSnsByIds(s_id, sns_id);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            // Column 0 of the findSnsByIds projection is _id.
            int sns = cursor.getInt(0);
            id = sns;
            updateSns(Long.valueOf(id), s_id, sns_id, snsName, avatarImageUrl, verified,
                    verifiedType, description, null, null, null,
                    Long.valueOf(System.currentTimeMillis()), isFriend);
        } else {
            id = insertSns(s_id, sns_id, snsName, avatarImageUrl, verified, verifiedType, description,
                    null, null, null, Long.valueOf(System.currentTimeMillis()), isFriend);
        }

        cursor.close();

        return id;
    }

    /**
     * Inserts without any existence check, writing null arguments as SQL NULL. mobileid and
     * is_binding_sns_self are not set here. Returns the new _id, or -1 on failure.
     */
    public long insertSns(String s, Integer sns, String snsName, String avatarImageUrl,
                          boolean verified, Integer verifiedType, String description, Integer followCount, Integer friendCount,
                          Integer weiboCount, Long updateAt, int isFriend) {

        ContentValues values = new ContentValues();
        values.put("s_id", s);
        values.put("sns_id", sns);
        values.put("sns_name", snsName);
        values.put("avatar_img_url", avatarImageUrl);
        values.put("verified", verified ? 1 : 0);
        values.put("verified_type", verifiedType);
        values.put("description", description);
        values.put("followers_count", followCount);
        values.put("friends_count", friendCount);
        values.put("statuses_count", weiboCount);
        values.put("update_at", updateAt);
        values.put("isfriend", isFriend);
        return db.insert("sns", null, values);
    }

    /**
     * 根据mobileId加载指定Sns用户列表
     */
    public Cursor querySnsForUser(String sns, int idType, String mobileID) {
        // The first argument is matched against s_id, idType against sns_id and mobileID against
        // mobileid. Rows come back newest update_at first, and the caller must close the cursor.
        String[] args = new String[]{
                sns,
                Integer.toString(idType),
                mobileID
        };
        // the Cursor provides read and write access for the data returned from a database query
        Cursor cursor = db.query("sns",
                new String[]{
                        "_id",
                        "s_id",
                        "sns_id",
                        "sns_name",
                        "avatar_img_url",
                        "is_binding_sns_self"
                },
                "s_id=? and sns_id=? and mobileid=?",
                args, null, null,
                "update_at DESC");
        return cursor;
    }

    /**
     * Builds one RelationInfo for each row linked to this mobileid, in no fixed order. The
     * constructor arguments follow the projection order: sns_id, s_id, sns_name,
     * is_binding_sns_self, avatar_img_url, mobileid.
     */
    public List<RelationInfo> getRelationsByMobile(String mobileID) {
        List<RelationInfo> result = new ArrayList<RelationInfo>();
        Cursor cursor = db.query("sns",
                new String[]{
                        "sns_id",
                        "s_id",
                        "sns_name",
                        "is_binding_sns_self",
                        "avatar_img_url",
                        "mobileid"
                },
                "mobileid = ?",
                new String[]{mobileID},
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            RelationInfo relation = new RelationInfo(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getInt(3),
                    cursor.getString(4),
                    cursor.getLong(5)
            );
            result.add(relation);
        }
        cursor.close();
        return result;
    }

    /**
     * Deletes every row with this sns_id, across all accounts and contacts.
     */
    public void deleteBySnsId(int sns) {
        String[] args = new String[]{
                Integer.toString(sns)
        };
        db.delete("sns", "sns_id = ?", args);
    }

    /**
     * Removes one contact's rows for one sns_id; other contacts' rows for the same account remain.
     */
    public void deleteSns(String mobileId, int snsId) {
        db.delete("sns", "mobileid= ? and sns_id =? ", new String[]{mobileId, "" + snsId});
    }

    /**
     * 检查并更新指定sns用户
     */
    public void updateSnsFields(String s, Integer sns, String snsName, String avatarImageUrl,
                                String description, Integer verified, Integer followCount, Integer friendCount, Integer weiboCount) {
        // Updates every row with the given s_id and sns_id, whatever their mobileid, setting only
        // the fields that are not null. Both s and sns also go into the where clause, so a null s
        // or sns makes the call fail.
        ContentValues values = new ContentValues();
        if (s != null) {
            values.put("s_id", s);
        }
        if (sns != null) {
            values.put("sns_id", sns);
        }
        if (snsName != null) {
            values.put("sns_name", snsName);
        }
        // "".endsWith(x) is true only when x is empty. So an empty URL, like a null one, leaves
        // the stored avatar unchanged.
        if (avatarImageUrl != null && !"".endsWith(avatarImageUrl)) {
            values.put("avatar_img_url", avatarImageUrl);
        }
        if (verified != null) {
            // verified is written as the Integer given, whereas updateSns maps a Boolean to 1 or
            // 0.
            values.put("verified", verified);
        }
        if (description != null) {
            values.put("description", description);
        }
        if (followCount != null) {
            values.put("followers_count", followCount);
        }
        if (friendCount != null) {
            values.put("friends_count", friendCount);
        }
        if (weiboCount != null) {
            values.put("statuses_count", weiboCount);
        }
        db.update("sns", values,
                "s_id=? and sns_id=?",
                new String[]{s, Integer.toString(sns)});
    }

    /**
     * For each relation, inserts a row for this contact when no row exists for its (s_id, sns_id,
     * mobileid) triple. Otherwise it refreshes the name, avatar and binding flag. isFriend is
     * applied only to new rows. update_at is never set, so these rows sort last in the update_at
     * DESC queries, because SQLite orders NULL lowest.
     */
    public void saveRelations(String id, List<RelationInfo> relations, int isFriend) {
        Cursor cursor;
        for (RelationInfo relation : relations) {
            cursor = querySnsForUser(relation.s_id, relation.sns_id, id);
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                ContentValues sns = new ContentValues();
                sns.put("mobileid", id);
                sns.put("s_id", relation.s_id);
                sns.put("sns_id", relation.sns_id);
                sns.put("sns_name", relation.sns_name);
                sns.put("avatar_img_url", relation.avatar_img_url);
                sns.put("is_binding_sns_self", relation.is_binding_self);
                sns.put("isfriend", isFriend);
                db.insert("sns", null, sns);
            } else {
                ContentValues sns = new ContentValues();
                sns.put("sns_name", relation.sns_name);
                sns.put("avatar_img_url", relation.avatar_img_url);
                sns.put("is_binding_sns_self", relation.is_binding_self);
                db.update("sns", sns,
                        "s_id= ? and sns_id= ? and mobileid=?",
                        new String[]{relation.s_id, relation.sns_id + "", id});
            }
            cursor.close();
        }
    }

    /**
     * Works like one step of saveRelations, but always marks the row as a friend (isfriend 1). On
     * update it also rewrites the key columns, which keep their values since they equal the where
     * clause.
     */
    public void saveFriendSns(String id, ContactToSnsFriendResponseData.BaseInfo relation) {
        Cursor cursor = querySnsForUser(relation.s_id, relation.sns_id, id);
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            ContentValues sns = new ContentValues();
            sns.put("mobileid", id);
            sns.put("s_id", relation.s_id);
            sns.put("sns_id", relation.sns_id);
            sns.put("sns_name", relation.sns_name);
            sns.put("avatar_img_url", relation.avatar_img_url);
            sns.put("is_binding_sns_self", relation.is_binding_sns_self);
            sns.put("isfriend", 1);
            db.insert("sns", null, sns);
        } else {
            ContentValues sns = new ContentValues();
            sns.put("mobileid", id);
            sns.put("s_id", relation.s_id);
            sns.put("sns_id", relation.sns_id);
            sns.put("sns_name", relation.sns_name);
            sns.put("avatar_img_url", relation.avatar_img_url);
            sns.put("is_binding_sns_self", relation.is_binding_sns_self);
            sns.put("isfriend", 1);
            db.update("sns", sns,
                    "s_id= ? and sns_id= ? and mobileid=?",
                    new String[]{relation.s_id, relation.sns_id + "", id});
        }
        cursor.close();
    }


    /**
     * Insert only: adds a non-friend row (isfriend 0) when the contact has no row for this
     * account. An existing row, including its friend flag, is left as it is.
     */
    public void saveRelation(String id, RelationInfo relation) {
        Cursor cursor = querySnsForUser(relation.s_id, relation.sns_id, id);
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            ContentValues sns = new ContentValues();
            sns.put("mobileid", id);
            sns.put("s_id", relation.s_id);
            sns.put("sns_id", relation.sns_id);
            sns.put("sns_name", relation.sns_name);
            sns.put("avatar_img_url", relation.avatar_img_url);
            sns.put("is_binding_sns_self", relation.is_binding_self);
            sns.put("isfriend", 0);
            db.insert("sns", null, sns);
        }

        cursor.close();
    }

    /**
     * Upserts each user through saveSns one at a time, without a transaction. Each resulting _id
     * is written back into item.snsId, so the caller's list carries the row ids afterwards; a
     * failed insert leaves -1.
     */
    public void saveSnsUsers(List<SnsUser> snsUsers) {
        SnsUser item;
        for (int i = 0; i < snsUsers.size(); i++) {
            item = snsUsers.get(i);
            long id = saveSns(item.s_id, item.sns_id, item.getName(), item.profile_image_url,
                    item.verified, item.verified_type, item.description, item.isFriend);

            item.snsId = id;
        }
    }

    /**
     * Returns a cursor over the rows with this sns_id and isfriend equal to 1, newest update_at
     * first. Rows without a time come last, and the caller must close the cursor.
     */
    public Cursor getFriendSnsBySnsId(int sns) {
        String[] args = new String[]{
                Integer.toString(sns),
                "1"
        };
        Cursor cursor = db.query("sns",
                new String[]{
                        "_id",
                        "s_id",
                        "sns_id",
                        "sns_name",
                        "avatar_img_url"
                },
                "sns_id = ? and isfriend = ?",
                args,
                null,
                null,
                "update_at DESC");
        return cursor;
    }

    /**
     * Matches on the account pair only, so it can return rows for several contacts. saveSns relies
     * on column 0 being _id and on the newest row coming first.
     */
    public Cursor findSnsByIds(String s_id, int sns_id) {
        String[] args = new String[]{s_id, Integer.toString(sns_id)};
        // the Cursor provides read and write access for the data returned from a database query
        Cursor cursor = db.query("sns",
                new String[]{
                        "_id",
                        "s_id",
                        "sns_id",
                        "sns_name",
                        "avatar_img_url",
                },
                "s_id=? and sns_id=?",
                args, null, null,
                "update_at DESC");
        return cursor;
    }

    /**
     * Loads every row keyed by s_id alone. When an s_id has several rows (several contacts or
     * sns_id values), the row read last replaces the others. Without an ORDER BY, which row that
     * is is not fixed.
     */
    public Map<String, RelationInfo> getRelationMap() {
        Map<String, RelationInfo> result = new HashMap<String, RelationInfo>();
        Cursor cursor = db.query("sns",
                new String[]{
                        "sns_id",
                        "s_id",
                        "sns_name",
                        "is_binding_sns_self",
                        "avatar_img_url",
                        "mobileid"
                },
                null,
                null,
                null,
                null,
                null
        );
        while (cursor.moveToNext()) {
            RelationInfo info = new RelationInfo(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getInt(3),
                    cursor.getString(4),
                    cursor.getLong(5)
            );
            result.put(info.s_id, info);
        }
        cursor.close();
        return result;
    }

    /**
     * Uses the same match as findSnsByIds but with the full SnsColumns.PROJECTION, so the caller
     * reads columns by their index there. The caller must close the cursor.
     */
    public Cursor querySnsProjection(String s, int sns) {
        String[] args = new String[]{
                s,
                Integer.toString(sns)
        };
        Cursor cursor = db.query("sns",
                SnsColumns.PROJECTION,
                "s_id=? and sns_id=?",
                args, null, null,
                "update_at DESC");
        return cursor;
    }

}
