/*
 * Shows a menu with three ways to add friends: from phone contacts (AddContact), from
 * recommendations (RecommendActivity) and from subscriptions (AddAttentionActivity). The first two
 * start plainly; the third starts for a result with request code 1, and onActivityResult ignores
 * whatever comes back. The back button and the back key both return RESULT_OK with an empty intent
 * and finish.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import so.putao.community.MainActivity;
import so.putao.community.R;

public class AddFriendsActivity extends MainActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView addFromContactView;
    private TextView addFromRecommendView;
    private TextView addFromFocusView;
    /**
     * Request code used only when starting AddAttentionActivity.
     */
    private final int requestCode = 1;

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.add_friends);
        Intent intent = this.getIntent();
        backButton = (ImageButton) findViewById(R.id.back);
        addFromContactView = (TextView) findViewById(R.id.addFromContact);
        addFromRecommendView = (TextView) findViewById(R.id.addFromRecommend);
        addFromFocusView = (TextView) findViewById(R.id.addFromFocus);
        backButton.setOnClickListener(this);
        addFromContactView.setOnClickListener(this);
        addFromRecommendView.setOnClickListener(this);
        addFromFocusView.setOnClickListener(this);

    }


    /**
     * Results are discarded; it does not call super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                intent = new Intent();
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;

            case R.id.addFromContact:
                intent = new Intent(AddFriendsActivity.this, AddContact.class);
                startActivity(intent);
                break;

            case R.id.addFromRecommend:

                intent = new Intent(AddFriendsActivity.this, RecommendActivity.class);
                startActivity(intent);
                break;

            // Last case, so the missing break has no effect.
            case R.id.addFromFocus:

                intent = new Intent(AddFriendsActivity.this, AddAttentionActivity.class);
                startActivityForResult(intent, requestCode);

        }
    }

    /**
     * Consumes the back key so the RESULT_OK result is set before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
