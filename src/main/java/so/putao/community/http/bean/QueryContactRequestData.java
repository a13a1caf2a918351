/*
 * Contact-detail query by mobile summary, sent with code "2014". One constructor derives a summary
 * from a single raw number; the other takes existing summaries plus a page number.
 */
package so.putao.community.http.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 *
 * 可根据mobile_summary查询联系人详情
 */
public class QueryContactRequestData extends BaseRequestData<QueryContactResponseData> {

    public List<String> mobile_summarys;
    public int pageNo;

    /**
     * 根据单个Mobile产生summary，进行查询
     * @param mobile
     */
    public QueryContactRequestData(String mobile) {
        super("2014");
        // The summary is the CRC32 of the number's bytes, written as an unsigned decimal string
        // from 0 to 4294967295. getBytes uses the platform default charset, so the number must be
        // encoded the same way elsewhere for summaries to match.
        CRC32 crc32 = new CRC32();
        crc32.update(mobile.getBytes());
        String mobile_summary = crc32.getValue() + "";
        // pageNo stays 0 on this path, because only the single-entry list is set.
        mobile_summarys=new ArrayList<String>();
        mobile_summarys.add(mobile_summary);
    }

    /**
     * 根据多个summary分页查询
     * @param mobile_summarys
     * @param pageNo 页号
     */
    public QueryContactRequestData(List<String> mobile_summarys,int pageNo) {
        super("2014");
        this.pageNo=pageNo;
        this.mobile_summarys=mobile_summarys;
    }

    @Override
    protected QueryContactResponseData getNewInstance() {
        return new QueryContactResponseData();
    }

    @Override
    protected QueryContactResponseData fromJson(String body) {
        return mGson.fromJson(body, QueryContactResponseData.class);
    }
}
