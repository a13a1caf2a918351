/*
 * Image span that draws the icon_s_24 drawable; ContactItemClickListener uses it for relations
 * with sns_id 1.
 */
package so.putao.community.ui.view;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import so.putao.community.R;

class SnsIconSpanS extends DynamicDrawableSpan {
	final ContactItemClickListener outer;

	SnsIconSpanS(ContactItemClickListener contactItemClickListener, int i) {
		super(i);
		outer = contactItemClickListener;
	}

	@Override
	public Drawable getDrawable() {
		Drawable drawable = outer.linkPage.getActivity().getResources()
				.getDrawable(R.drawable.icon_s_24);
		// DynamicDrawableSpan measures and draws from the drawable's bounds, so they are set to
		// its intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}

}
