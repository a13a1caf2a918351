/*
 * Parameterless request that passes code "3007" to the base class. fromJson parses the reply into
 * QueryAttentionResponse.
 */
package so.putao.community.http.bean;

/**
 * 功能: 查询关注的人
 */
public class QueryAttentionRequest extends BaseRequestData<QueryAttentionResponse> {

    public QueryAttentionRequest() {
        super("3007");
    }

    @Override
    protected QueryAttentionResponse getNewInstance() {
        return new QueryAttentionResponse();
    }

    @Override
    protected QueryAttentionResponse fromJson(String body) {
        return mGson.fromJson(body, QueryAttentionResponse.class);
    }
}
