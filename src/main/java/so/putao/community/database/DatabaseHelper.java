/*
 * Opens the app's SQLite database and hands out one DAO per table. Each DAO is created on first
 * request and then reused for the life of this helper, and each DAO constructor takes the writable
 * database from this helper. onCreate builds all ten tables from the DAOs' own CREATE statements.
 * onUpgrade drops them all and calls onCreate again, so every upgrade discards the stored data.
 */
package so.putao.community.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private NotifyDao propertyDao;

    private AttributionDao2 attributionDao;

    private AttributionDao notifyDao;

    private ContactDao2 mobileDao;

    private SnsDao snsDao;

    private ContactDao contactDao;

    private AttentionDao attentionDao;

    private LineModelDao lineModelDao;

    private RecommendDao recommendDao;

    private UserAccountDao userAccountDao;

    /**
     * Uses the default cursor factory. The name and version come from the caller, and raising the
     * version triggers onUpgrade.
     */
    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    public LineModelDao getLineModelDao() {
        // Created lazily without locking; caching the instance is what makes every caller of a
        // getter share one DAO.
        if (lineModelDao == null) {
            lineModelDao = new LineModelDao(this);
        }
        return lineModelDao;
    }

    public ContactDao getContactDao() {
        if (contactDao == null) {
            contactDao = new ContactDao(this);
        }
        return contactDao;
    }

    public AttentionDao getAttentionDao() {
        if (attentionDao == null) {
            attentionDao = new AttentionDao(this);
        }
        return attentionDao;
    }

    public AttributionDao getNotifyDao() {
        if (notifyDao == null) {
            notifyDao = new AttributionDao(this);
        }
        return notifyDao;
    }

    public NotifyDao getPropertyDao() {
        if (propertyDao == null) {
            propertyDao = new NotifyDao(this);
        }
        return propertyDao;
    }

    public AttributionDao2 getAttributionDao() {
        if (attributionDao == null) {
            attributionDao = new AttributionDao2(this);
        }
        return attributionDao;
    }

    public ContactDao2 getMobileDao() {
        if (mobileDao == null) {
            mobileDao = new ContactDao2(this);
        }
        return mobileDao;
    }
    
    public SnsDao getSnsDao() {
        if (snsDao == null) {
            snsDao = new SnsDao(this);
        }
        return snsDao;
    }

    public RecommendDao getRecommendDao() {
        if (recommendDao == null) {
            recommendDao = new RecommendDao(this);
        }
        return recommendDao;
    }

    public UserAccountDao getUserAccountDao() {
        if (userAccountDao == null) {
            userAccountDao = new UserAccountDao(this);
        }
        return userAccountDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper already wraps onCreate in its own transaction, so this one nests inside
        // it, and a failing statement aborts the whole creation.
        db.beginTransaction();
        db.execSQL(AttributionDao2.createTableSql());
        db.execSQL(AttributionDao.createTableSql());
        db.execSQL(NotifyDao.createTableSql());
        db.execSQL(ContactDao2.createTableSql());
        db.execSQL(SnsDao.createTableSql());
        db.execSQL(RecommendDao.createTableSql());
        db.execSQL(UserAccountDao.createTableSql());
        db.execSQL(ContactDao.createTable());
        db.execSQL(AttentionDao.createTableSql());
        db.execSQL(LineModelDao.createTable());
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        db.execSQL("DROP TABLE IF EXISTS attribution");
        db.execSQL("DROP TABLE IF EXISTS notify");
        db.execSQL("DROP TABLE IF EXISTS property");
        db.execSQL("DROP TABLE IF EXISTS mobile");
        db.execSQL("DROP TABLE IF EXISTS sns");
        db.execSQL("DROP TABLE IF EXISTS recommend");
        db.execSQL("DROP TABLE IF EXISTS useraccount");
        db.execSQL("DROP TABLE IF EXISTS contacts");
        db.execSQL("DROP TABLE IF EXISTS attention");
        db.execSQL("DROP TABLE IF EXISTS linemodeldata");
        db.setTransactionSuccessful();
        db.endTransaction();

        // Runs after the drops, inside the upgrade transaction that SQLiteOpenHelper holds, and
        // recreates the tables with the current schema.
        onCreate(db);
    }
}
