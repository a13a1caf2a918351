/*
 * Per-platform result hook for a share; neither method receives any detail of the outcome.
 */
package so.putao.community.ui;

public interface PostSendCallback {
    void onSuccess();
    void onFailure();
}
