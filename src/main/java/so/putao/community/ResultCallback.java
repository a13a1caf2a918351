/*
 * Two-branch outcome interface in which both branches carry plain text rather than parsed objects.
 */
package so.putao.community;

/**
 * Result of a server command or an SNS call, delivered on the UI thread: the response body on
 * success, the error text on failure.
 */
public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(String error);
}
