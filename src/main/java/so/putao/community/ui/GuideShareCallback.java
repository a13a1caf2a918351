/*
 * PostSendCallback passed to the TencentWeiboApi image post in GuideShareTask; it ignores both
 * success and failure.
 */
package so.putao.community.ui;

class GuideShareCallback implements PostSendCallback {
    final GuideShareTask owner;

    GuideShareCallback(GuideShareTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
