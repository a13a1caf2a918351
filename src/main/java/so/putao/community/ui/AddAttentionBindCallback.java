/*
 * Shows the result of the bind task started by AddAttentionDialogListener as a long toast on its
 * activity: the bind-success string on success, or the failure message as given.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class AddAttentionBindCallback implements ResultCallback {
    final AddAttentionDialogListener parent;

    AddAttentionBindCallback(AddAttentionDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String data) {
        Toast.makeText(parent.activity, R.string.bind_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(String errorMessage) {
        Toast.makeText(parent.activity, errorMessage, Toast.LENGTH_LONG).show();
    }
}
