/*
 * Parameterless update-check request that passes code "0003" to the base class. fromJson parses
 * the reply into NewVersionResponseData with the inherited mGson.
 */
package so.putao.community.http.bean;

/**
 * 功能:检查更新
 */
public class NewVersionRequestData extends BaseRequestData<NewVersionResponseData> {


    public NewVersionRequestData() {
        super("0003");
    }

    @Override
    protected NewVersionResponseData getNewInstance() {
        return new NewVersionResponseData();
    }

    @Override
    protected NewVersionResponseData fromJson(String body) {
        return mGson.fromJson(body, NewVersionResponseData.class);
    }
}
