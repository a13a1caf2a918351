/*
 * Callback contract that delivers one untyped result object to onResult.
 */
package so.putao.community.ui.view;

public interface ResultListener {
    void onResult(Object result);
}
