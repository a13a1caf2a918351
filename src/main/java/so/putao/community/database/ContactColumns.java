/*
 * Names the columns of the contacts table and fixes PROJECTION, the column order in which
 * ContactDao reads whole rows. The class extends BaseColumns, so _ID comes from the platform.
 * ContactDao.createTable turns the same constants into the table's schema, and its queries use
 * them in selections and value maps. Changing a constant's value therefore changes the schema and
 * every query at once.
 */
package so.putao.community.database;

import android.provider.BaseColumns;

/**
 * 存储通信录的数据库列的名
 */

public class ContactColumns implements BaseColumns {
    /**
     * ContactDao reads cursors built from this array by position, not by name. For example, index
     * 3 is SNS_LIST_INFO, 7 NEW_WEIBO, 17 NEW_WEIBO_TIME, 23 MOBILE and 25 STATUS. Inserting,
     * removing or reordering an entry shifts those indices, and the reads then pick the wrong
     * column without any error. The column constants are declared below, but as compile-time
     * constants their values are already filled in here.
     */
    public static final String[] PROJECTION = {
            _ID, // 0
            ContactColumns.NAME, // 1
            ContactColumns.IS_SNS_CONTACTS,//2
            ContactColumns.SNS_LIST_INFO,//3
            ContactColumns.IS_REG,
            ContactColumns.START_TIME,
            ContactColumns.MOOD,
            ContactColumns.NEW_WEIBO,//7
            ContactColumns.HAS_GEO,
            ContactColumns.HAS_IMAGE,
            ContactColumns.REMARK,
            ContactColumns.TAGS,
            ContactColumns.ADDRESS,
            ContactColumns.BIRTHDAY,
            ContactColumns.EMAIL,
            ContactColumns.COMPANY,
            ContactColumns.SCHOOL,//16
            ContactColumns.NEW_WEIBO_TIME,//17
            ContactColumns.IS_FOCUS,
            ContactColumns.NEW_WEIBO_SNS_ID,//19
            ContactColumns.NEW_WEIBO_S_ID,//20
            ContactColumns.NEW_WEIBO_AVATAR_IMG_URL,//21
            ContactColumns.APPROVE,
            ContactColumns.MOBILE,//23
            ContactColumns.NEW_WEIBO_ID,
            ContactColumns.STATUS
    };
    
    /**
     * 姓名
     */
    public static final String NAME = "name";
    
    /**
     * 标签
     */
    public static final String TAGS = "tags";
    
    /**
     * 注册状态
     */
    public static final String IS_REG = "is_reg";
    
    /**
     * 地址
     */
    public static final String ADDRESS = "address";
    
    /**
     * 生日
     */
    public static final String BIRTHDAY = "birthday";
    
    /**
     * 邮箱
     */
    public static final String EMAIL = "email";
    
    /**
     * 备注名
     */
    public static final String REMARK = "remark";
    
    /**
     * 公司
     */
    public static final String COMPANY = "company";
    
    /**
     * 学校
     */
    public static final String SCHOOL = "school";
    
    /**
     * 是否至少有一个sns好友,0为没有，1为有
     */
    public static final String IS_SNS_CONTACTS = "is_sns_contacts";

    /**
     * 心情
     */
    public static final String MOOD = "mood";
    
    /**
     * 是否带定位，0为没有，1为有
     */
    public static final String HAS_GEO = "has_geo";
    
    /**
     * 是否带图片，0为没有，1为有
     */
    public static final String HAS_IMAGE = "has_image";
    
    /**
     * 开机时间
     */
    public static final String START_TIME = "open_time";
    
    /**
     * 新鲜事
     */
    public static final String NEW_WEIBO = "new_weibo";
    
    /**
     * 新鲜事发布时间
     */
    public static final String NEW_WEIBO_TIME = "new_weibo_time";
    
    /**
     * 新鲜事的id
     */
    public static final String NEW_WEIBO_ID = "new_weibo_id";
    
    /**
     * 关注状态，0为不关注，1为关注
     */
    public static final String IS_FOCUS = "is_focus";
    
    /**
     * 新鲜事的原始id（在sns平台上的id）
     */
    public static final String NEW_WEIBO_S_ID = "new_weibo_s_id";
    
    /**
     * 新鲜事发布程序的id（多为sns平台的id）
     */
    public static final String NEW_WEIBO_SNS_ID = "new_weibo_sns_id";
    
    /**
     * 新鲜事头像的url
     */
    public static final String NEW_WEIBO_AVATAR_IMG_URL = "new_weibo_avatar_img_url";
    
    /**
     * 拥有的sns好友及对应信息
     */
    public static final String SNS_LIST_INFO = "sns_list_info";
    
    /**
     * 是否赞过和踩过
     */
    public static final String APPROVE = "approve";

    /**
     * Holds the contact's numeric id (the inserts put NativeContact.id here) and is the key that
     * every update and lookup by contact in ContactDao matches on. The table does not make it
     * unique.
     */
    public static final String MOBILE = "mobileid";
    /**
     * {@link so.putao.community.businessbean.Status}
     */
    public static final String STATUS = "status";
}
