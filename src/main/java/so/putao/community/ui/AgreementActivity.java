/*
 * A static screen: after the base setup it inflates the agreement layout and gives the back view a
 * CloseClickListener holding this activity.
 */
package so.putao.community.ui;

import android.os.Bundle;

import so.putao.community.MainActivity;
import so.putao.community.R;

/**
 * Shows the service agreement; back closes the screen.
 */
public class AgreementActivity extends MainActivity {

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.agreement);
        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
    }
}
