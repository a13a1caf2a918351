/*
 * Runs FriendsFragment's contact and status refresh steps, chosen by msg.what. Case 1 sorts the
 * contact holders, queues the linked ones in linkedHolderMap in sorted order, and opens the first
 * two. Each case 2 (sent by ContactUpdateTask) opens the next contact not yet in holderByUid, and
 * at certain counts it requests case 3. Case 3 moves kept feed data into the displayed fields,
 * re-sorts the contact list and queues a delayed case 7. Case 7 debounces refreshContacts calls
 * through refreshQueued and lastRefreshTime. The remaining cases update the status adapter, the
 * footer, the avatar animation and the recommend header.
 */
package so.putao.community.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.obvezo.core.util.ContactWeiboTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContactHolder;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.HomeActivity;

 class HomeMessageHandler extends Handler {

     final FriendsFragment home;

    HomeMessageHandler(FriendsFragment home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Case 1 replaces both maps, so any earlier progress is discarded and the chain
                // starts over.
                home.holderByUid = new HashMap<Long, NativeContactHolder>();
                home.linkedHolderMap = new LinkedHashMap<Long, NativeContactHolder>();
                try {
                    if (home.contactHolders != null) {
                        ContactWeiboTimeComparator comparator = new ContactWeiboTimeComparator();

                        // Sorting first fixes the insertion order of the LinkedHashMap, which is
                        // the order in which contacts get opened.
                        Collections.sort(home.contactHolders, comparator);
                        for (NativeContactHolder iter : home.contactHolders) {
                            if (iter.contact.isLinked()) {
                                // The first holder seen for a contact id wins; later duplicates
                                // are skipped.
                                if (!home.linkedHolderMap.containsKey(iter.contact.id))
                                    home.linkedHolderMap.put(iter.contact.id, iter);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Start with the first two linked contacts
                for (Long o : home.linkedHolderMap.keySet()) {
                    // isLoading is set only when at least one linked contact exists.
                    FriendsFragment.isLoading = true;
                    NativeContactHolder holder = home.linkedHolderMap.get(o);
                    home.openContact(holder);
                    home.holderByUid.put(holder.contact.id, holder);
                    // Stops after two contacts; the rest are opened one per case 2 message.
                    if (home.holderByUid.size() >= 2) {
                        break;
                    }
                }
                break;
            case 2:
                try {
                    // The re-scan appends contacts added since case 1 to the end of the queue.
                    // This case relies on case 1 having created both maps.
                    if (home.contactHolders != null) {
                        for (NativeContactHolder iter : home.contactHolders) {
                            if (iter.contact.isLinked()) {
                                if (!home.linkedHolderMap.containsKey(iter.contact.id)) home.linkedHolderMap.put(iter.contact.id, iter);
                            }
                        }
                    }
                    // Handle the next contact not yet processed
                    for (Long o : home.linkedHolderMap.keySet()) {
                        // Opens at most one contact per message: the first queued id not yet
                        // recorded in holderByUid.
                        if (!home.holderByUid.containsKey(o)) {
                            NativeContactHolder holder = home.linkedHolderMap.get(o);
                            home.openContact(holder);
                            home.holderByUid.put(holder.contact.id, holder);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                // Requests a list refresh when the opened count is a multiple of 10, when every
                // contact is opened, or, with more than 30 linked, at one third and two thirds.
                // For example, 45 linked triggers at 10, 15, 20, 30, 40 and 45.
                if (home.holderByUid.size() % 10 == 0
                        || home.holderByUid.size() >= home.linkedHolderMap.size()
                        || (home.linkedHolderMap.size() > 30 && (home.holderByUid.size() == home.linkedHolderMap.size() / 3 || home.holderByUid.size() == home.linkedHolderMap.size() / 3 * 2))) {
                    home.handler.sendEmptyMessage(3);
                }
                // Loading counts as finished once all but one contact are opened. For example, 5
                // linked ends at 4 opened.
                if (home.holderByUid.size() >= home.linkedHolderMap.size() - 1) {
                    FriendsFragment.isLoading = false;
                    for (Long o : home.holderByUid.keySet()) {
                        NativeContactHolder holder = home.holderByUid.get(o);
                        // A contact with no text and both times at 0 gets new_weibo " " so it is
                        // not picked again. updateContactSns is then called for each sns_id in its
                        // relation list.
                        if ((holder.contact.new_weibo == null || holder.contact.new_weibo.equals(""))
                                && holder.contact.new_weibo_time == 0
                                && holder.contact.keep_new_weibo_time == 0) {
                            holder.contact.new_weibo = " ";
                            List<RelationInfo> relationInfos = (List<RelationInfo>) new com.google.gson.Gson().fromJson(holder.contact.sns_list, new ContactRelationToken(this).getType());
                            if (relationInfos != null) {
                                for (RelationInfo relationInfo : relationInfos) {
                                    CommunityHelper.getPreferences().updateContactSns(holder.contact, relationInfo.sns_id);
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                if (home.contactAdapter != null) {
                    for (Long o : home.holderByUid.keySet()) {
                        NativeContactHolder holder = home.holderByUid.get(o);
                        // Only a newer kept time is adopted. new_weibo is replaced only when the
                        // kept text is non-empty.
                        if (holder.contact.keep_new_weibo_time != 0 &&
                                holder.contact.keep_new_weibo_time > holder.contact.new_weibo_time) {
                            holder.contact.new_weibo_time = holder.contact.keep_new_weibo_time;
                            if (holder.contact.keep_new_weibo != null && !"".equals(holder.contact.keep_new_weibo)) {
                                holder.contact.new_weibo = holder.contact.keep_new_weibo;
                            }
                        }
                    }
                    home.contactAdapter.sortAndRefresh();
                    home.lastRefreshTime = System.currentTimeMillis();
                    // refreshQueued ensures only one pending message 7.
                    if (!home.refreshQueued) {
                        home.refreshQueued = true;
                        home.handler.sendEmptyMessageDelayed(7, 500L);
                    }
                }
                HomeActivity ma = (HomeActivity) (home.getActivity());
                // The loading layout is hidden even when contactAdapter is null.
                if (HomeActivity.loadingLayout != null) {
                    HomeActivity.loadingLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Case 4 assumes statusAdapter is set. The adapter gets a copy, because the next
                // page is appended to statusList on a worker thread.
                FriendsFragment.isLoading = false;
                home.statusAdapter.setStatuses(home.statusList == null ? null : new ArrayList<Status>(home.statusList));
                // Setting lastRefreshTime here makes the first case 7 check, 500 ms later, fail
                // the 700 ms test, so the refresh runs on the next retry.
                home.lastRefreshTime = System.currentTimeMillis();
                if (!home.refreshQueued) {
                    home.refreshQueued = true;
                    home.handler.sendEmptyMessageDelayed(7, 500L);
                }
                if (home.groupDataManager != null) {
                    // Shows a toast once no more pages remain. The footer container and progress
                    // stay visible only while mHasMore is true.
                    if (!home.groupDataManager.mHasMore) {
                        Toast.makeText(home.getActivity(), "\u6570\u636e\u5df2\u5168\u90e8\u52a0\u8f7d\u5b8c", Toast.LENGTH_SHORT).show();
                    }
                    home.footerView.findViewById(R.id.container).setVisibility(
                            home.groupDataManager.mHasMore ? View.VISIBLE : View.GONE);
                    home.footerView.findViewById(R.id.progress).setVisibility(
                            home.groupDataManager.mHasMore ? View.VISIBLE : View.GONE);
                }
                if (HomeActivity.loadingLayout != null) {
                    HomeActivity.loadingLayout.setVisibility(View.GONE);
                }
                break;
            case 5:
                // The footer progress is shown only when timelineModel is 1 and the contact list
                // has items.
                if (home.timelineModel == 1 && home.contactAdapter.getCount() > 0) {
                    home.footerView.setVisibility(View.VISIBLE);
                    home.footerView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                // Animate up to three new avatars, one per second
                if (home.avatarIndex < 3 && home.avatarIndex < HomeActivity.extras.size()) {
                    home.friendsHeadView.setVisibility(View.VISIBLE);
                    // The loop stops at the (avatarIndex+1)th entry in extras' key order. For
                    // example, avatarIndex 1 reads the first URL, then the second, and breaks with
                    // the second.
                    int index = 0;
                    String avatarUrl = "";
                    for (String uid : HomeActivity.extras.keySet()) {
                        avatarUrl = HomeActivity.extras.get(uid);
                        index++;
                        if (index > home.avatarIndex) {
                            break;
                        }
                    }
                    CommunityHelper.getInstance().getImageLoader().displayImage(avatarUrl, home.friendsHeadView, 79, 79);
                    home.friendsHeadView.startAnimation(AnimationUtils.loadAnimation(home.getActivity(), R.anim.friends_head));
                    home.avatarIndex = home.avatarIndex + 1;
                    // Case 6 repeats every second until avatarIndex reaches 3 or the size of
                    // extras. The else branch then clears extras, hides the view and resets the
                    // index.
                    home.handler.sendEmptyMessageDelayed(6, 1000L);
                } else {
                    HomeActivity.extras = new HashMap<String, String>();
                    home.friendsHeadView.setVisibility(View.GONE);
                    home.avatarIndex = 0;
                }
                break;
            case 7:
                // The refresh runs only when one is queued and more than 700 ms have passed since
                // lastRefreshTime. Otherwise it retries in 500 ms.
                if (home.refreshQueued && System.currentTimeMillis() - home.lastRefreshTime > 700) {
                    home.refreshContacts();
                    home.lastRefreshTime = System.currentTimeMillis();
                    home.refreshQueued = false;
                } else {
                    home.handler.sendEmptyMessageDelayed(7, 500L);
                }
                break;
            case 8:
                // The recommendations were saved again.
                home.updateRecommendHeader();
                break;
        }
    }

}
