/*
 * Request carrying a list of mobile summaries and an int enshrine value, with code "2008" passed
 * to the base class. fromJson parses the reply into EnshrineContactResponseData.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能:收藏联系人
 */
public class EnshrineContactRequestData extends BaseRequestData<EnshrineContactResponseData> {

    /**
     * These two fields are package-private, unlike the public fields of the other requests; they
     * are set only through the constructor.
     */
    List<String> mobile_summarys;
    int enshrine;
    public EnshrineContactRequestData(List<String> mobile_summarys,int enshrine) {
        super("2008");
        this.mobile_summarys=mobile_summarys;
        this.enshrine=enshrine;
    }

    @Override
    protected EnshrineContactResponseData getNewInstance() {
        return new EnshrineContactResponseData();
    }

    @Override
    protected EnshrineContactResponseData fromJson(String body) {
        return mGson.fromJson(body, EnshrineContactResponseData.class);
    }
}
