/*
 * Runnable that rebuilds the SNS links on the CardSns reached through the callback and its click
 * listener.
 */
package so.putao.community.ui;

 class SinaBindRefreshRunnable implements Runnable {
    final SinaBindResultCallback callback;

    SinaBindRefreshRunnable(final SinaBindResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.sns.bindSnsLinks();
    }
}
