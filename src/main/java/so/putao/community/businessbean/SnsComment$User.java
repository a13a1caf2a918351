package so.putao.community.businessbean;

/**
 * The author of a comment, holding only the name and the large avatar.
 */
public class SnsComment$User {
    public String name;
    /**
     头像地址（大图）
     */
    public String avatar_large;
}
