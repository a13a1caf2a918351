/*
 * One page of comments with the total count, a more-pages flag, and error fields.
 */
package so.putao.community.businessbean;

import java.util.List;

/**
 * 评论列表
 */
public class SnsCommentLine {

    public List<SnsComment> comments;

    public long total_number;
    public boolean hasmore;

    public String error;
    public String error_code;
}
