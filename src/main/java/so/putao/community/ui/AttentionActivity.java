/*
 * Shows the user's followed accounts plus up to five recent message senders the user does not yet
 * follow. On initialization showNewSnsDialog loads the follows from the local attention DAO and
 * sorts them. It puts each one in the static attentionMap and in the originalAttentionMap
 * snapshot, binds an AttentionAdapter and then fetches recent messages; requestAttentions then
 * posts a server query handled by QueryAttentionCallback. Both maps are public static, so code
 * outside this instance can change them. Any s_id dropped from attentionMap while the screen is
 * open is deleted from the database in onDestroy.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.MainActivity;
import so.putao.community.UserSession;
import so.putao.community.adapter.AttentionAdapter;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.QueryAttentionRequest;
import com.obvezo.core.util.AttentionComparator;
import com.obvezo.core.util.CatmeNumberComparator;

/**
 * Handles clicks on the back and add buttons; onScrollStateChanged pauses image loading while a
 * list flings.
 */
public class AttentionActivity extends MainActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	AttentionAdapter adapter;

	List<AttentionInfo> attentionList;
	public List<CatmeMessage> recentMessages;
	LinearLayout emptyView;
	public static ListView focusList;

	// {s_id, attentionInfo}
	public static Map<String, AttentionInfo> attentionMap;
	// Snapshot taken on start; entries no longer in attentionMap are deleted on destroy
	public static Map<String, AttentionInfo> originalAttentionMap;

	private LinearLayout emptyHintView;

	/**
	 * updateRecentMessages sends what 0 here once recentMessages has been rebuilt;
	 * AttentionHandler is built with this activity.
	 */
	private Handler handler = new AttentionHandler(this);

	/**
	 * Update Recent Messages List
	 * @param messages
	 */
	void updateRecentMessages(List<CatmeMessage> messages) {
		// A new list replaces the field on every call, so a null or empty input leaves
		// recentMessages empty.
		recentMessages = new ArrayList<CatmeMessage>();
		if (messages != null && messages.size() > 0) {
			// {s_id, CatmeMessage}
			Map<String, CatmeMessage> totalMessages = new HashMap<String, CatmeMessage>();
			for (CatmeMessage message : messages) {
				// Messages are merged per sender: the first message for an s_id is kept and its
				// catmeTime counts them all, so three messages from one s_id give one entry with
				// catmeTime 3.
				if (totalMessages.containsKey(message.s_id)) {
					totalMessages.get(message.s_id).catmeTime++;
					continue;
				}
				// Senders already in attentionMap are never stored, so their later messages also
				// fall through without being counted.
				if (!attentionMap.containsKey(message.s_id)) {
					message.catmeTime = 1;
					totalMessages.put(message.s_id, message);
				}
			}
			List<CatmeMessage> messageList = new ArrayList<CatmeMessage>();
			for (String sid : totalMessages.keySet()) {
				messageList.add(totalMessages.get(sid));
			}
			if (messageList.size() > 0) {
				// After sorting, the user's own sina and tencent ids are skipped and the loop
				// stops at five entries.
				Collections.sort(messageList, new CatmeNumberComparator());
				UserSession preferences = CommunityHelper.getPreferences();
				for (CatmeMessage message : messageList) {
					if (message.s_id.equals(preferences.sinaUserId)
							|| message.s_id.equals(preferences.tencentUserId)) {
						continue;
					}
					recentMessages.add(message);
					if (recentMessages.size() >= 5) {
						break;
					}
				}
			}
			// Only reached for a non-empty input; null or empty input never notifies the handler.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Recent Messages
	 */
	public void fetchRecentMessages() {
		UserSession preferences = CommunityHelper.getPreferences();
		// A null messageList means messages were never loaded. An empty list is set before the
		// background load, so a second call during loading takes the else branch instead of
		// starting another load.
		if (preferences.messageList == null) {
			// 获取用户消息
			preferences.messageList = new ArrayList<CatmeMessage>();
			Runnable runnable = new LoadMessagesRunnable(this, preferences);
			CommunityHelper.runInBackground(runnable);
		} else {
			updateRecentMessages(preferences.messageList);
		}
	}

	/**
	 * Internet Access: Query Attention Request
	 */
	private void requestAttentions() {
		// Called after showNewSnsDialog in onInitialized, so the static maps already exist when
		// the request starts.
		QueryAttentionRequest request = new QueryAttentionRequest();
		CommunityHelper.postWithActivityDialog(this, null, request.getData(),
				new QueryAttentionCallback(this, request));
	}

	public void showNewSnsDialog() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.addContacts).setOnClickListener(this);

		// 没有数据时提示用户关注人
		emptyView = (LinearLayout) findViewById(R.id.noFocusOn);
		emptyHintView = (LinearLayout) findViewById(R.id.noFocusOn);
		focusList = (ListView) findViewById(R.id.myFocusOn);

		// Both maps are recreated on each initialization, discarding entries left by an earlier
		// instance.
		attentionMap = new HashMap<String, AttentionInfo>();
		originalAttentionMap = new HashMap<String, AttentionInfo>();
		recentMessages = new ArrayList<CatmeMessage>();

		// 从本地获取关注列表
		attentionList = new ArrayList<AttentionInfo>();
		attentionList = CommunityHelper.getDatabaseHelper().getAttentionDao().getAll();
		if (attentionList == null || attentionList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);

			// 排序
			AttentionComparator attentionComparator = new AttentionComparator();
			// Each follow goes into both maps as the same object, so originalAttentionMap records
			// which s_ids existed when the screen opened.
			Collections.sort(attentionList, attentionComparator);
			for (AttentionInfo attentionInfo : attentionList) {
				attentionMap.put(attentionInfo.s_id, attentionInfo);
				originalAttentionMap.put(attentionInfo.s_id, attentionInfo);
			}
		}

		// 填充数据适配器
		adapter = new AttentionAdapter(this, attentionList,
				recentMessages);
		focusList.setAdapter(adapter);
		// Runs last so updateRecentMessages can filter senders against the filled attentionMap.
		fetchRecentMessages();
	}
	
	@Override
	protected void onInitialized (Bundle bundle) {
		super.onInitialized(bundle);
		setContentView(R.layout.weibo_assistant_view);
		Intent i = getIntent();
		// A formNotify extra of 1 marks a launch from a notification and passes the event string
		// to com.d.a.a.a.
		int flag = i.getIntExtra("formNotify", 0);
		if(flag == 1){
			com.d.a.a.a(this, "3_5_7_MicrCheckNotify");
		}
		showNewSnsDialog();
		requestAttentions();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code with RESULT_OK rebuilds the list from the static attentionMap rather
		// than from the database.
		if (resultCode == RESULT_OK) {
			attentionList = new ArrayList<AttentionInfo>();
			for (String s_id : attentionMap.keySet()) {
				AttentionInfo attentionInfo = attentionMap.get(s_id);
				// A yyyyMMddHHmmss value has 14 digits (about 2×10^13), while current epoch
				// milliseconds have 13 digits. Any value above now is therefore parsed in that
				// format and replaced by epoch milliseconds; a parse failure keeps the raw value.
				if (attentionInfo.new_status_time > (new Date()).getTime()) {
					SimpleDateFormat fmt = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					try {
						Date date = fmt.parse(""
								+ attentionInfo.new_status_time);
						attentionInfo.new_status_time = date.getTime();
					} catch (Exception e) {
					}
				}
				attentionList.add(attentionInfo);
			}
			// When the rebuilt list is empty only the empty view is shown, and the list keeps its
			// previous adapter.
			if (attentionList == null || attentionList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);

				// 排序
				AttentionComparator attentionComparator = new AttentionComparator();
				Collections.sort(attentionList, attentionComparator);

				// 填充数据适配器
				adapter = new AttentionAdapter(this, attentionList,
						recentMessages);
				focusList.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Same exit as the hardware back key in onKeyDown: broadcast update_notify, return
			// RESULT_OK, finish.
			sendBroadcast(new Intent("update_notify"));
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.addContacts: // 添加关注
			com.d.a.a.a(this,
					"3_5_3_MicrTouchAddAttentionBtn");
			// Request code 1; onActivityResult does not check the code.
			startActivityForResult(new Intent(this, AddAttentionActivity.class), 1);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Every s_id present at start but absent from attentionMap now is deleted from the
		// attention table. The static maps are then cleared, because they would otherwise outlive
		// this activity.
		if (originalAttentionMap != null && originalAttentionMap.size() > 0) {
			for (String catmeId : originalAttentionMap.keySet()) {
				if (attentionMap != null && !attentionMap.containsKey(catmeId)) {
					// 从关注列表中删除
					CommunityHelper.getDatabaseHelper().getAttentionDao().deleteAttention(originalAttentionMap
							.get(catmeId));
				}
			}
		}
		if (attentionMap != null) {
			attentionMap.clear();
		}
		if (originalAttentionMap != null) {
			originalAttentionMap.clear();
		}

		setResult(RESULT_OK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent("update_notify"));
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Image loading pauses only during a fling and resumes on idle or touch scrolling.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			CommunityHelper.getInstance().getImageLoader().pause();
		} else {
			CommunityHelper.getInstance().getImageLoader().resume();
		}
	}
}
