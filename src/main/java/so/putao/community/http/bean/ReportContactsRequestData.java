/*
 * Uploads contacts under code 2011. Callers build Contact entries, adding each mobile summary
 * through addMobile, then pass the list with the is_sync_local and has_more ints to the
 * constructor. The reply is parsed into ReportContactsResponseData.
 */
package so.putao.community.http.bean;

import java.util.ArrayList;
import java.util.List;

public class ReportContactsRequestData extends
		BaseRequestData<ReportContactsResponseData> {
	public static class Contact {
		public String name;
		public List<String> mobile_summary_list;

		/**
		 * Creates the list on the first call, so a Contact that never gets a number keeps
		 * mobile_summary_list null; repeated numbers are all kept.
		 */
		public void addMobile(String mobile_summary) {
			if (mobile_summary_list == null) {
				mobile_summary_list = new ArrayList<String>();
			}

			mobile_summary_list.add(mobile_summary);
		}
	}

	public int is_sync_local;
	public List<Contact> contacts ;
	public int has_more;

	public ReportContactsRequestData(int is_sync_local,
			List<Contact> contacts, int has_more) {
		super("2011");
		this.is_sync_local = is_sync_local;
		this.contacts = contacts;
		this.has_more = has_more;
	}

	@Override
	protected ReportContactsResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, ReportContactsResponseData.class);
	}

	@Override
	protected ReportContactsResponseData getNewInstance() {
		return new ReportContactsResponseData();
	}
}
