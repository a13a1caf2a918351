/*
 * Inline text span that loads icon_t_24 from the receiver's context on every getDrawable call and
 * sets bounds to its intrinsic size, which the span uses to measure and draw it.
 */
package so.putao.community;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

class IconSpanT extends DynamicDrawableSpan {
    final PhoneBootReceiver receiver;
    IconSpanT(PhoneBootReceiver phoneBootReceiver, int i) {
        super(i);
        this.receiver = phoneBootReceiver;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = receiver.context.getResources().getDrawable(R.drawable.icon_t_24);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
