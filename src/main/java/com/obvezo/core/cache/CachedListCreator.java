/*
 * Parcelable creator for CachedList. createFromParcel and newArray delegate to createList and
 * createArray, which build a list from the parcel or an untyped array of the given size.
 */
package com.obvezo.core.cache;

import android.os.Parcel;
import android.os.Parcelable;

final class CachedListCreator implements Parcelable.Creator<CachedList<CachedModel>> {
	public CachedList<CachedModel> createList(Parcel source) {
		return new CachedList<CachedModel>(source);
	}

	@SuppressWarnings("unchecked")
	public CachedList<CachedModel>[] createArray(int size) {
		// A generic array cannot be created directly, so a raw array is returned under an
		// unchecked cast.
		return new CachedList[size];
	}

	@Override
	public CachedList<CachedModel> createFromParcel(Parcel source) {
		return createList(source);
	}

	@Override
	public CachedList<CachedModel>[] newArray(int size) {
		return createArray(size);
	}
}
