/*
 * Lets a loader hand back a MobileModel through the public mb field.
 */
package com.obvezo.core.sns.datamodel;

/**
 * Out parameter of ContactDao.loadContactModel.
 */
public class MoblileModelHolder {
	public MobileModel mb;
}
