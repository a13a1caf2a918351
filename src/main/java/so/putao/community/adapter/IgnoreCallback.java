/*
 * Handles the server reply to a batch ignore request built by IgnoreHandler. On success it removes
 * the ignored recommendations from the adapter and saves the remaining list. It then lowers the
 * checked count and the stored unContactCount by the number sent, and shows a success toast.
 * Unlike the associate path, it touches no contact records. A failed reply goes to onFailure,
 * which only shows the error text.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.businessbean.Recommend;
import so.putao.community.http.bean.BatchIgnoreRecommendRequestData;
import so.putao.community.http.bean.BatchIgnoreRecommendResponseData;

class IgnoreCallback implements ResultCallback{
	final IgnoreHandler handler;
	final BatchIgnoreRecommendRequestData request;
	final List<Recommend> ignored;
	/**
	 * Holds the request items, one per ignored recommendation, so its size is the count subtracted
	 * from both counters.
	 */
	final List selected;

	IgnoreCallback(IgnoreHandler handler,
			BatchIgnoreRecommendRequestData request,
			List<Recommend> ignored,
			List selected) {
		super();
		this.handler = handler;
		this.request = request;
		this.ignored = ignored;	
		this.selected = selected;
	}

	@Override
	public void onSuccess(String content) {
		com.d.a.a.a(handler.adapter.activity, "2_8_3_BatchIgnoreOk");
		BatchIgnoreRecommendResponseData response = request.getObject(content);
		if(response.isSuccess()){
			if(handler.adapter.recommends != null)
				handler.adapter.recommends.removeAll(ignored);
			CommunityHelper.getDatabaseHelper().getRecommendDao().saveRecommends(handler.adapter.recommends);
			handler.adapter.subtractChecked(selected.size());
			int unContactCount = CommunityHelper.getPreferences().unContactCount;
			CommunityHelper.getPreferences().setUnContactCount(unContactCount - selected.size());
			handler.adapter.notifyDataSetChanged();
			Toast.makeText(handler.adapter.activity, 
					handler.adapter.activity.getResources().getString(R.string.batch_ignore_success), Toast.LENGTH_LONG).show();
		}else{
			onFailure(response.error_remark);
		}
	}

	@Override
	public void onFailure(String err) {
		com.d.a.a.a(handler.adapter.activity, "2_8_4_BatchIgnoreFaill");
		Toast.makeText(handler.adapter.activity, err, Toast.LENGTH_LONG).show();
	}
}
