/*
 * Lets the user choose where to find people to follow: contacts or one of three SNS types.
 * onInitialized sets the visited and noticed flags in UserSession and sends taps on all five views
 * to onClick. Each SNS option opens AddAttentionDataActivity with its snsType code when the
 * session reports that SNS bound; otherwise it shows a dialog asking the user to authorize first.
 * The contacts option always opens with code 0. A type 3 login result comes back as request code 9
 * and is posted as a binding through RenrenBindCallback.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.widget.AlertDialogBuilder;

public class AddAttentionActivity extends MainActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView addFromContactView;
    private TextView addFromSinaView;
    private TextView addFromTencentView;
    private TextView addFromRenrenView;
    /**
     * Request code for the type 2 and 3 data screens. onActivityResult acts only on code 9, so
     * results under this code fall to the empty default.
     */
    private final int authRequestCode = 1;

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        this.setContentView(R.layout.add_focuson);
        // Both flags are set each time the screen opens, before any view is bound.
        CommunityHelper.getPreferences().setAddAttentionVisited(true);
        CommunityHelper.getPreferences().setAddAttentionNoticed(true);
        backButton = (ImageButton) this.findViewById(R.id.back);
        addFromContactView = (TextView) this.findViewById(R.id.addFromContact);
        addFromSinaView = (TextView) this.findViewById(R.id.addFromSina);
        addFromTencentView = (TextView) this.findViewById(R.id.addFromTencent);
        addFromRenrenView = (TextView) this.findViewById(R.id.addFromRenren);
        backButton.setOnClickListener(this);
        addFromContactView.setOnClickListener(this);
        addFromSinaView.setOnClickListener(this);
        addFromTencentView.setOnClickListener(this);
        addFromRenrenView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                    if (data != null) {
                        Renren renren = new Renren();
                        AccessToken token = renren.getAccessToken();
                        // A null or empty token shows a failure toast; a non-empty one is posted
                        // as an SNS type 3 binding with the token passed to RenrenBindCallback.
                        if (token.accessToken == null || "".equals(token.accessToken)) {
                            Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
                        } else {
                            BindingSnsExRequestData bindingData = new BindingSnsExRequestData(token, 3);
                            CommunityHelper.postWithActivityDialog(this, null, bindingData.getData(), new RenrenBindCallback(this, bindingData, token));
                        }

                    }
                    break;
                default:
                    break;


            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        UserSession session = CommunityHelper.getPreferences();
        switch (v.getId()) {
            case R.id.back:
                this.setResult(RESULT_OK, new Intent());
                this.finish();
                break;
            case R.id.addFromSina:
                // Type 1 uses startActivity, so unlike types 2 and 3 no result comes back.
                if (session.isSinaBound()) {
                    intent = new Intent(this, AddAttentionDataActivity.class);
                    intent.putExtra("snsType", 1);
                    this.startActivity(intent);
                } else {
                    new AlertDialogBuilder(this)
                            .setTitle("授权提示")
                            .setMessage("不能执行该操作，请先通过微博授权")
                            .setPositiveButton("去授权", new AddAttentionConfirmListener(this))
                            .setNegativeButton("取消", null).show();
                }
                break;
            case R.id.addFromTencent:
                if (session.isTencentBound()) {
                    intent = new Intent(this, AddAttentionDataActivity.class);
                    intent.putExtra("snsType", 2);
                    this.startActivityForResult(intent, authRequestCode);
                } else {
                    // The unbound message is the same text as for type 1, but a different confirm
                    // listener handles it.
                    new AlertDialogBuilder(this)
                            .setTitle("授权提示")
                            .setMessage("不能执行该操作，请先通过微博授权")
                            .setPositiveButton("去授权", new AddAttentionDialogListener(this))
                            .setNegativeButton("取消", null).show();
                }

                break;
            case R.id.addFromRenren:
                if (session.isRenrenBound()) {
                    intent = new Intent(this, AddAttentionDataActivity.class);
                    intent.putExtra("snsType", 3);
                    this.startActivityForResult(intent, authRequestCode);
                } else {
                    new AlertDialogBuilder(this)
                            .setTitle("授权提示")
                            .setMessage("不能执行该操作，请先通过人人网授权")
                            .setPositiveButton("去授权", new RenrenLoginDialogListener(this))
                            .setNegativeButton("取消", null).show();
                }
                break;
            case R.id.addFromContact:
                intent = new Intent(this, AddAttentionDataActivity.class);
                // Code 0 marks the contacts source and needs no binding check.
                intent.putExtra("snsType", 0);
                this.startActivity(intent);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key event, repeats included, finishes with RESULT_OK and no data Intent.
        // Returning true consumes the key, so super is skipped.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_OK);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
