/*
 * Posted by BindQqCallback after a successful bind, it calls bindSnsLinks on the CardSns activity
 * reached through callback.clickListener.sns.
 */
package so.putao.community.ui;

class BindQqRefreshRunnable implements Runnable {

    final BindQqCallback callback;


    BindQqRefreshRunnable(BindQqCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.sns.bindSnsLinks();
    }
}
