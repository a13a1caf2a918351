/*
 * Toggles one recommendation's checked flag on a row click, adjusts the adapter's checked count to
 * match, and swaps the check icon directly on the row without redrawing the list.
 */
package so.putao.community.adapter;

import android.view.View;

import so.putao.community.R;
import so.putao.community.businessbean.Recommend;

class ToggleCheckListener implements View.OnClickListener {
	final RecommendItemView holder;
	final Recommend recommend;

	ToggleCheckListener(RecommendItemView holder,
			Recommend recommend) {
		super();
		this.holder = holder;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		if(recommend.checked){
			// The count change reaches RecommendActivity through notifyCountChanged.
			holder.adapter.decrementChecked();
			recommend.checked = false;
			holder.checkButton.setImageResource(R.drawable.icon_check_normal_circle);
		}else{
			holder.adapter.incrementChecked();
			recommend.checked = true;
			holder.checkButton.setImageResource(R.drawable.icon_check_recommend_checked);
		}
	}
}
