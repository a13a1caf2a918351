/*
 * An image span that draws icon_t_24 before the web text when sns_id is 2, using the alignment
 * passed to the constructor.
 */
package so.putao.community.service;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import so.putao.community.R;

class SnsSpanIconT extends DynamicDrawableSpan {

    final CallWindowHandler handler;

    SnsSpanIconT(CallWindowHandler handler, int i) {
        super(i);
        this.handler = handler;
    }

    @Override
    public Drawable getDrawable() {
        Drawable d = null;
        d = handler.service.getResources().getDrawable(R.drawable.icon_t_24);
        // Setting the bounds to the intrinsic size lets the span take its width and height from
        // the drawable.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
