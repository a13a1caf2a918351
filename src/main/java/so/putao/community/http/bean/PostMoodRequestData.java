/*
 * Sends one mood string. The constructor stores it and passes code "4002" to the base class, and
 * fromJson parses the reply into PostMoodResponseData.
 */
package so.putao.community.http.bean;

/**
 * 功能:发送心情
 */
public class PostMoodRequestData extends BaseRequestData<PostMoodResponseData> {

    public String mood;

    public PostMoodRequestData(String mood) {
        super("4002");
        this.mood = mood;
    }


    @Override
    protected PostMoodResponseData getNewInstance() {
        return new PostMoodResponseData();
    }

    @Override
    protected PostMoodResponseData fromJson(String body) {
        return mGson.fromJson(body, PostMoodResponseData.class);
    }
}
