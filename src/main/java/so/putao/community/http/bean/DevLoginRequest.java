/*
 * Login request that sends only dev_no. The constructor passes code "1007" to the base class, and
 * fromJson parses the reply into DevLoginResponse with the inherited mGson.
 */
package so.putao.community.http.bean;

public class DevLoginRequest extends BaseRequestData<DevLoginResponse> {

    public String dev_no;

    public DevLoginRequest(String dev_no) {
        super("1007");
        this.dev_no = dev_no;
    }

    @Override
    protected DevLoginResponse getNewInstance() {
        return new DevLoginResponse();
    }

    @Override
    protected DevLoginResponse fromJson(String body) {
        return mGson.fromJson(body, DevLoginResponse.class);
    }
}
