/*
 * Base for the reply beans: common status and error fields, the isSuccess check that subclasses
 * inherit, and nested types for enterprise init info and its per-account tokens.
 */
package so.putao.community.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回数据基类
 */
public class BaseResponseData implements Serializable {

    /**
     * 返回码：0000 表示成功
     */
    public String ret_code;

    /**
     * 企业初始化信息
     */
    public PublicSnsInfo psi;
    /**
     * 用户指令下次可执行操作列表
     */
    public List<String> next_code;
    /**
     * 服务器返回错误信息描述
     */
    public String error_remark;

    /**
     * 当前执行的操作编码
     */
    public String current_action_code;

    /**
     * 是否强制下载
     */
    public int enforce;
    /**
     * 前10条消息总体状态
     */
    public int active_m_s;


    public boolean isSuccess() {
        // Compares constant-first, so a null ret_code yields false, and any code other than "0000"
        // counts as failure.
        return "0000".equals(ret_code);
    }


    /**
     * Non-static inner class, so creating one directly needs an enclosing BaseResponseData
     * instance.
     */
    public class PublicSnsInfo {
        public String version;
        public List<PublicSnsAccessToken> psa_list;
    }

    public class PublicSnsAccessToken {
        /**
         * 业务号
         */
        public int sns_id;
        public String s_id;
        public String access_token;
    }
}
