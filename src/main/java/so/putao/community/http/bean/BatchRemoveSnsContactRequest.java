/*
 * Request under code "2016" that removes a batch of phone numbers, already added as contacts, from
 * the business account, sending them as mobile_summarys.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 批量移除企业号中已添加为联系人的手机号码
 */
public class BatchRemoveSnsContactRequest extends BaseRequestData<BatchRemoveSnsContactResponse> {

    public List<String> mobile_summarys;

    public BatchRemoveSnsContactRequest(List<String> list) {
        super("2016");
        // Stored by reference; a null list is kept as null.
        this.mobile_summarys = list;
    }

    @Override
    protected BatchRemoveSnsContactResponse fromJson(String json) {
        return mGson.fromJson(json, BatchRemoveSnsContactResponse.class);
    }

    @Override
    protected BatchRemoveSnsContactResponse getNewInstance() {
        return new BatchRemoveSnsContactResponse();
    }
}
