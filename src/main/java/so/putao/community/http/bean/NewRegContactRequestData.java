/*
 * Paged request that stores page_no and passes code "3002" to the base class. fromJson parses the
 * reply into NewRegContactResponseData.
 */
package so.putao.community.http.bean;

/**
 * 功能:新注册通讯录更新
 */
public class NewRegContactRequestData extends BaseRequestData<NewRegContactResponseData> {

    public int page_no;

    public NewRegContactRequestData(int page_no) {
        super("3002");
        this.page_no = page_no;
    }


    @Override
    protected NewRegContactResponseData getNewInstance() {
        return new NewRegContactResponseData();
    }

    @Override
    protected NewRegContactResponseData fromJson(String body) {
        return mGson.fromJson(body, NewRegContactResponseData.class);
    }
}
