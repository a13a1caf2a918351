/*
 * Singleton facade over one static Renren client: most methods forward straight to it, while feed
 * and comment methods keep page counters in static fields. The paged methods share the static
 * currenUid. When a call brings a different id, that method's counter restarts at 1. After each
 * fetch the counter advances, and it returns to 1 when a page holds fewer than FEED_COUNT (ten)
 * items. Numeric type codes choose which Renren call handles a comment or detail request. Friend
 * loading either reads stored rows from the database or fetches from Renren and saves the result
 * in the background.
 */
package com.obvezo.core.sns.business;

import android.database.Cursor;

import com.obvezo.core.sns.datamodel.RenrenBlogComment;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.sns.datamodel.RenrenShareComments;
import com.obvezo.core.sns.datamodel.RenrenUser;
import com.obvezo.core.sns.datamodel.RenrenUserInfo;
import com.obvezo.core.sns.renren.Renren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.PostSendCallback;

public class RenrenBusiness {

	private static RenrenBusiness rBusiness;

	/**
	 * Static, so every caller shares one client no matter how many instances exist.
	 */
	private static Renren renren = new Renren();

	private static int feedpage = 1;

	private static int blogCommentPage = 1;

	private static int photoCommentPage = 1;

	private static int stautsCommentPage = 1;

	private static int shareCommentPage = 1;

	/**
	 * Page size kept as a string because the client takes it that way; the paging checks parse it
	 * back to 10.
	 */
	private static String FEED_COUNT = "10";

	/**
	 * Last id seen by any paged method. Each of those methods overwrites it, so switching ids in
	 * one method does not reset another method's counter when that one is later called with the
	 * same new id.
	 */
	private static String currenUid = "";

	private RenrenBusiness() {

	}

	/**
	 * Creates the instance on the first call and returns it afterwards; all state lives in static
	 * fields anyway.
	 */
	public static RenrenBusiness getInstance() {

		if (rBusiness == null) {
			rBusiness = new RenrenBusiness();
		}
		return rBusiness;
	}

	public void addStatus(String content, ErrorMsgHolder eMsg) {
		renren.addStatus(content, eMsg);
	}

	public void addStatus(String content, PostSendCallback postSendCallback) {
		// Any exception from the client is reported through postSendCallback.onFailure, so the
		// callback must not be null.
		try {
			renren.addStatus(content, postSendCallback);
		} catch (Exception e) {
			postSendCallback.onFailure();
		}
	}

	public boolean areFriends(String source_uid, String target_uid,
			ErrorMsgHolder eMsg) {
		return renren.areFriends(source_uid, target_uid, eMsg);
	}

	/**
	 * 评论照片
	 * 
	 * @param owner_id
	 *            拥有者id
	 * @param id
	 *            照片id
	 * @param tips
	 *            tips
	 * @param type
	 *            评论类型
	 * @param content
	 *            评论内容
	 */
	public boolean commentsAblum(String owner_id, String id, String tips,
			String type, String content, ErrorMsgHolder eMsg) {
		// The empty string goes in the second slot and owner_id in the first; commentsAll code 30
		// swaps these, putting owner_id second.
		return renren.addPhotoComment(owner_id, "", id, tips, content, eMsg);
	}

	/**
	 * 评论任意类型
	 * 
	 * @param type
	 *            评论类型
	 * @param owner_id
	 *            拥有者id
	 * @param id
	 *            分享id
	 * @param title
	 *            标题
	 * @param content
	 *            评论内容
	 */
	public boolean commentsAll(int type, String owner_id, String id,
			String title, String url, String content, ErrorMsgHolder eMsg) {
		boolean res = false;
		// Codes: 10 status, 20 blog, 21 and 32 share with the comment text, 30 photo, 50 and 51
		// share with url in the slot where 21 and 32 pass content. Any other code returns false.
		switch (type) {
		case 10:
			res = renren.addStatusComment(owner_id, id, title, content, eMsg);
			break;
		case 20:
			res = renren.addBlogComment(owner_id, id, title, content, eMsg);
			break;
		case 21:
			res = renren.addShareComment(owner_id, id, title, content, eMsg);
			break;
		case 30:
			res = renren.addPhotoComment("", owner_id, id, title, content, eMsg);
			break;
		case 32:
			res = renren.addShareComment(owner_id, id, title, content, eMsg);
			break;
		case 50:
			res = renren.addShareComment(owner_id, id, title, url, eMsg);
			break;
		case 51:
			res = renren.addShareComment(owner_id, id, title, url, eMsg);
			break;
		default:
			res = false;
			break;
		}
		return res;
	}

	/**
	 * 获取评论
	 * 
	 * @param type
	 *            分享类型
	 */
	public List<RenrenComment> getAllComments(int type, String owner_id,
			String id, ErrorMsgHolder eMsg) {
		// Starts as an empty list, so an unknown type returns empty rather than null.
		List<RenrenComment> res = new ArrayList<>();
		// The item id is passed into the parameter the helpers call currenUid, so their page
		// counters restart whenever the item changes.
		switch (type) {
		case 10:
			res = getStautsOrPhotosComment(true, owner_id, id, eMsg);
			break;
		case 20:
			// 返回日志评论
			res = getBlogComment(owner_id, id, eMsg);
			break;
		case 21:
			res = getShareComments(owner_id, id, eMsg);
			break;
		case 30:
			res = getStautsOrPhotosComment(false, owner_id, id, eMsg);
			break;
		case 32:
			res = getShareComments(owner_id, id, eMsg);
			break;
		case 50:
			res = getShareComments(owner_id, id, eMsg);
			break;
		case 51:
			res = getShareComments(owner_id, id, eMsg);
			break;
		default:
			break;
		}
		return res;
	}

	public Object getAlum(String source_uid, String target_uid, String type,
			String id, String page, ErrorMsgHolder eMsg) {
		return renren.getPhotos(source_uid, target_uid, type, id, page, eMsg);
	}

	/**
	 * 当前登录用户的日志评论
	 * 
	 * @param owner_id
	 *            日志ID
	 * @param currenUid
	 *            当前用户Id
	 */
	public List<RenrenComment> getBlogComment(String owner_id, String currenUid,
			ErrorMsgHolder eMsg) {
		List<RenrenComment> renrenComments = new ArrayList<RenrenComment>();
		List<RenrenBlogComment> rbc = new ArrayList<RenrenBlogComment>();

		// A new id restarts paging at page 1.
		if (!RenrenBusiness.currenUid.equals(currenUid)) {
			blogCommentPage = 1;
		}
		rbc = renren.getBlogComments(owner_id, currenUid,
				String.valueOf(blogCommentPage), FEED_COUNT, eMsg);
		blogCommentPage++;
		RenrenBusiness.currenUid = currenUid;
		// Short-page example: page 1 returns 10 items, so the counter moves to 2; page 2 returns 7
		// (7 < 10), so the counter goes back to 1 and the next call starts over.
		if (rbc.size() == 0 || rbc.size() < Integer.parseInt(FEED_COUNT)) {
			blogCommentPage = 1;
		}

		// Copies each blog comment into the common RenrenComment shape that every comment method
		// returns.
		for (RenrenBlogComment msg : rbc) {
			RenrenComment renrenComment = new RenrenComment();
			renrenComment.setUid(msg.getUid());
			renrenComment.setHeadurl(msg.getHeadurl());
			renrenComment.setName(msg.getName());
			renrenComment.setText(msg.getContent());
			renrenComment.setTime(msg.getTime());
			renrenComments.add(renrenComment);
		}
		return renrenComments;
	}

	/**
	 * 获取任意类型详情
	 * 
	 * @param type
	 *            类型
	 * @param onwer_id
	 *            拥有者id
	 * @param id
	 *            分享id
	 */
	public Object getDetail(int type, String onwer_id, String id,
			ErrorMsgHolder eMsg) {
		Object res = null;
		// Codes 20 and 21 both end up returning the result of getBlog. Codes 30 and 32 fetch
		// photos with fixed "1" and "100" arguments. Any other code returns null.
		switch (type) {
		case 10:
			res = renren.getStatus(onwer_id, id, eMsg);
			break;
		case 20:
			renren.getBlog(onwer_id, id, eMsg);
		case 21:
			res = renren.getBlog(onwer_id, id, eMsg);
			break;
		case 30:
			res = renren.getPhotos(onwer_id, id, null, "1", "100", eMsg);
			break;
		case 32:
			res = renren.getPhotos(onwer_id, id, null, "1", "100", eMsg);
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * 获取用户feed
	 * 
	 * 
	 * @param page
	 *            第几页
	 */
	public List<Status> getFeedByUId(String uid, int page, ErrorMsgHolder eMsg) {
		List<Status> res = renren.getFeed(uid, String.valueOf(page), FEED_COUNT,
				eMsg);
		StringBuilder builder = new StringBuilder();
		Map<String, List<Status>> statusMap = new HashMap<String, List<Status>>();
		// Groups shared statuses by owner id and builds a comma-led id list. For example, owners 5
		// and 8 give ",5,8", and substring(1) turns that into "5,8". Each share appends its id, so
		// repeated owners appear more than once.
		if (res != null && res.size() > 0) {
			for (Status status : res) {
				if (status.isShare()) {
					String temId = status.getOwnerId(uid);
					builder.append("," + temId);
					if (statusMap.containsKey(temId)) {
						statusMap.get(temId).add(status);
					} else {
						List<Status> list = new ArrayList<>();
						list.add(status);
						statusMap.put(temId, list);
					}
				}
			}
			// A length over 1 means at least one share was found.
			if (builder.length() > 1) {
				// Lookup errors go into a fresh holder, so they never reach the caller's eMsg.
				List<RenrenUserInfo> users = renren.getUserInfos(
						builder.substring(1), new ErrorMsgHolder());
				if (users != null) {
					for (RenrenUserInfo renrenUserInfo : users) {
						// The map is keyed by the string form of the uid, matching how the ids
						// were collected.
						List<Status> list = statusMap.get(String
								.valueOf(renrenUserInfo.getUid()));
						if (list != null) {
							for (Status status : list) {
								if (status.attachment != null
										&& status.attachment.size() > 0) {
									// Only the first attachment of each shared status gets the
									// owner's name.
									status.attachment.get(0).setOwner_name(
											renrenUserInfo.getName());
								}
							}
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * 获取当前用户feed
	 * 
	 * @param currenUid
	 *            当前用户Id
	 * @param current
	 *            是否是第一页
	 */
	public List<Status> getFeedByUserId(String currenUid, boolean current,
			ErrorMsgHolder eMsg) {

		// A different user restarts at page 1 before either branch runs.
		if (!RenrenBusiness.currenUid.equals(currenUid)) {
			feedpage = 1;
		}
		List<Status> rs = new ArrayList<Status>();

		if (current) {
			rs = renren.getFeed(currenUid, "1", FEED_COUNT, eMsg);
			// Forces the counter to 2 so the next non-current call continues with page 2.
			feedpage = 1;
			feedpage++;
			RenrenBusiness.currenUid = currenUid;
		} else {
			rs = renren.getFeed(currenUid, String.valueOf(feedpage), FEED_COUNT,
					eMsg);
			feedpage++;
			// Trace: with feedpage 3, page 3 is fetched and feedpage becomes 4. If page 3 has 6
			// items, page 5 (feedpage + 1) is appended and the counter is reset to 1.
			if (rs.size() == 0 || rs.size() < Integer.parseInt(FEED_COUNT)) {
				rs.addAll(renren.getFeed(currenUid, String.valueOf(feedpage + 1),
						FEED_COUNT, eMsg));
				feedpage = 1;
			}
			RenrenBusiness.currenUid = currenUid;
		}
		return rs;
	}

	public List<Status> getFeedByUserIdSingle(String currenUid, ErrorMsgHolder eMsg) {
		List<Status> result = new ArrayList<>();
		// Asks for one item from page 1. It returns null instead of an empty list when nothing
		// comes back, so callers must check for null.
		result = renren.getFeed(currenUid, "1", "1", eMsg);
		return (result == null || result.size() == 0) ? null : result;
	}

	/**
	 * 获取当前用户的分享的评论
	 * 
	 * @param owner_id
	 *            拥有者ID
	 * @param currenUid
	 *            当前用户Id
	 */
	public List<RenrenComment> getShareComments(String owner_id, String currenUid,
			ErrorMsgHolder eMsg) {
		List<RenrenComment> renrenComments = new ArrayList<RenrenComment>();
		RenrenShareComments rsc = new RenrenShareComments();

		// Same paging rules as getBlogComment, but the share counter also resets when the response
		// or its list is null.
		if (!RenrenBusiness.currenUid.equals(currenUid)) {
			shareCommentPage = 1;
		}
		rsc = renren.getShareComments(owner_id, currenUid,
				String.valueOf(shareCommentPage), FEED_COUNT, eMsg);
		shareCommentPage++;
		RenrenBusiness.currenUid = currenUid;
		if (rsc == null || rsc.getComments() == null
				|| rsc.getComments().size() == 0
				|| rsc.getComments().size() < Integer.parseInt(FEED_COUNT)) {
			shareCommentPage = 1;
		}
		// On a null response the empty list is returned, after the counter has already been reset.
		if (rsc == null || rsc.getComments() == null) {
			return renrenComments;
		}

		for (RenrenBlogComment msg : rsc.getComments()) {
			RenrenComment renrenComment = new RenrenComment();
			renrenComment.setUid(msg.getUid());
			renrenComment.setHeadurl(msg.getHeadurl());
			renrenComment.setName(msg.getName());
			renrenComment.setText(msg.getContent());
			renrenComment.setTime(msg.getTime());
			renrenComments.add(renrenComment);
		}
		return renrenComments;
	}

	/**
	 * 获取当前用户状态或照片评论
	 * 
	 * @param isStatus
	 *            是否为状态属性
	 * @param currenUid
	 *            当前用户Id
	 */
	public List<RenrenComment> getStautsOrPhotosComment(Boolean isStatus,
			String onwer_id, String currenUid, ErrorMsgHolder eMsg) {
		List<RenrenComment> rs = new ArrayList<RenrenComment>();
		// A new id resets both the status and photo counters, even though only one of them is used
		// per call.
		if (!RenrenBusiness.currenUid.equals(currenUid)) {
			stautsCommentPage = 1;
			photoCommentPage = 1;
		}
		if (isStatus) {
			rs = renren.getStatusComments(onwer_id, currenUid,
					String.valueOf(stautsCommentPage), FEED_COUNT, eMsg);
			stautsCommentPage++;
			RenrenBusiness.currenUid = currenUid;
			if (rs.size() == 0 || rs.size() < Integer.parseInt(FEED_COUNT)) {
				stautsCommentPage = 1;
			}
		} else {
			// The first argument is null, and the id goes in the second slot.
			rs = renren.getPhotoComments(null, onwer_id, currenUid,
					String.valueOf(photoCommentPage), FEED_COUNT, eMsg);
			photoCommentPage++;
			RenrenBusiness.currenUid = currenUid;
			if (rs.size() == 0 || rs.size() < Integer.parseInt(FEED_COUNT)) {
				photoCommentPage = 1;
			}
		}
		return rs;
	}

	/**
	 * 获取个人信息
	 */
	public RenrenUserInfo getUserInfo(String uid, ErrorMsgHolder eMsg) {
		RenrenUserInfo userInfo = new RenrenUserInfo();
		// The RenrenUserInfo created above is discarded; the caller gets exactly what the client
		// returns.
		userInfo = renren.getUserInfo(uid, eMsg);
		return userInfo;
	}

	public List<SnsUser> loadRenrenFreinds(ErrorMsgHolder errorMsg, boolean fource) {
		final List<SnsUser> users = new ArrayList<>();
		// Reads stored friends for sns id 3, the same id that fetched friends are tagged with
		// below.
		Cursor cursor = CommunityHelper.getDatabaseHelper().getSnsDao().getFriendSnsBySnsId(3);
		// 人人是否有请求过，如果没有，就请求
		boolean requested = (null == cursor || cursor.getCount() != 0) && !fource;
		// Reading the database also needs the loaded flag. A null cursor with the flag set takes
		// this branch and returns an empty list.
		if (requested && CommunityHelper.getPreferences().renrenFriendsLoaded) {// 读数据库
			if (cursor != null && cursor.getCount() > 0) {
				// Column order is fixed: row id, user id string, sns id, name, image url. An empty
				// name is skipped so the default name is kept.
				while (cursor.moveToNext()) {
					SnsUser snsUser = new SnsUser();
					snsUser.snsId = cursor.getInt(0);
					snsUser.s_id = cursor.getString(1);
					snsUser.sns_id = cursor.getInt(2);
					String sns_user_profile = cursor.getString(3);
					if (sns_user_profile != null && !sns_user_profile.isEmpty()) {
						snsUser.setName(sns_user_profile);
					}
					snsUser.profile_image_url = cursor.getString(4);
					users.add(snsUser);
				}
			}
		} else {
			List<RenrenUser> friends = new ArrayList<>();
			// Client exceptions are swallowed, leaving the empty list, so a failed fetch saves
			// nothing.
			try {
				friends = renren.getFriends(errorMsg);
			} catch (Exception e) {
			}
			if (friends.size() > 0) {
				for (RenrenUser user : friends) {
					SnsUser snsUser = new SnsUser();
					snsUser.s_id = String.valueOf(user.getId());
					snsUser.setName(user.getName());
					snsUser.profile_image_url = user.getHeadurl();
					snsUser.sns_id = 3;
					snsUser.isFriend = 1;
					users.add(snsUser);
				}
				// 记录数据库
				CommunityHelper.runInBackground(new Runnable() {
					@Override
					public void run() {
						CommunityHelper.getDatabaseHelper().getSnsDao().saveSnsUsers(users);
					}
				});
			}
			// The flag is set even when nothing was fetched. With an empty table, the next call
			// still goes back to the network.
			CommunityHelper.getPreferences().setRenrenFriendsLoaded(true);
		}
		// The cursor is closed on both paths before returning.
		if (cursor != null) {
			cursor.close();
		}
		return users;
	}

	/**
	 * 发布状态
	 */
	public boolean releaseState(String type, ErrorMsgHolder errorCode) {
		// Always returns true; failures show only through errorCode.
		renren.addStatus(type, errorCode);
		return true;
	}

	public boolean shareAll(String id, String uid, String note, String imgUrl,
			String videoUrl, ErrorMsgHolder errorCode) {
		// Always returns true whatever happens in addShare; any error is left in errorCode.
		renren.addShare(id, uid, note, imgUrl, videoUrl, errorCode);
		return true;
	}

	public boolean statusFrward(String source_uid, String target_uid,
			String comment, ErrorMsgHolder eMsg) {
		boolean r = renren.statusFrward(source_uid, target_uid, comment, eMsg);
		return r;
	}

	public void uploadPic(byte[] data, String caption,
			PostSendCallback postSendCallback) {
		try {
			// Client exceptions become onFailure, as in the callback form of addStatus.
			renren.uploadPic(data, caption, postSendCallback);
		} catch (Exception e) {
			postSendCallback.onFailure();
		}
	}
}
