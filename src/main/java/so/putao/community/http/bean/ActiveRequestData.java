/*
 * Product activation request: passes code "0001" to BaseRequestData and supplies the hooks that
 * parse or create an ActiveResponseData.
 */
package so.putao.community.http.bean;

/**
 * 产品激活
 */
public class ActiveRequestData extends BaseRequestData<ActiveResponseData> {

    public ActiveRequestData() {
        super("0001");
    }

    @Override
    protected ActiveResponseData fromJson(String json) {
        return mGson.fromJson(json, ActiveResponseData.class);
    }

    @Override
    protected ActiveResponseData getNewInstance() {
        return new ActiveResponseData();
    }

}
