/*
 * Couples a recommendation with the local contact it matched, so AssociateCallback can merge
 * fields from both; contact can be null.
 */
package so.putao.community.adapter;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;

public class RecommendContactPair {
	final RecommendAdapter adapter;
	Recommend recommend = null;
	NativeContact contact = null;
	public RecommendContactPair(RecommendAdapter adapter, Recommend recommend, NativeContact contact){
		this.adapter = adapter;
		this.recommend = recommend;
		this.contact = contact;
	}
}
