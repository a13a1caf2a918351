/*
 * Click listener that closes the AuthDialog passed to its constructor on every click.
 */
package com.obvezo.core.net;

import android.view.View;

/**
 * 授权Dialog取消监听
 */
class DismissClickListener implements View.OnClickListener
{
  final AuthDialog dialog;

  DismissClickListener(AuthDialog in_dialog_)
  { this.dialog = in_dialog_;
  }

  /* 点击 */
  public void onClick(View v)
  { dialog.dismiss();
  }
}
