/*
 * Callback that takes a single untyped result, which callers here pass as null or a list.
 */
package so.putao.community;

public interface ResultCallback2 {
    void onResult(Object object);
}
