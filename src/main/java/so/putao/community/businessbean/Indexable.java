/*
 * Declares one method that returns the string key an item sorts by.
 */
package so.putao.community.businessbean;

public interface Indexable {
	public String getSortKey();
}
