/*
 * Request with no parameters of its own. The constructor only passes code "2007" to the base
 * class, and fromJson parses the reply into NewSnsContactResponseData.
 */
package so.putao.community.http.bean;

/**
 * 功能:新朋友通讯录请求
 */
public class NewSnsContactRequestData extends BaseRequestData<NewSnsContactResponseData> {


    public NewSnsContactRequestData() {
        super("2007");
    }

    @Override
    protected NewSnsContactResponseData getNewInstance() {
        return new NewSnsContactResponseData();
    }

    @Override
    protected NewSnsContactResponseData fromJson(String body) {
        return mGson.fromJson(body, NewSnsContactResponseData.class);
    }
}
