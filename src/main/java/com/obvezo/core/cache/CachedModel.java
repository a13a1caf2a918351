/*
 * The Parcel constructor calls the overridable readFromParcel. Because the defaults read and write
 * nothing, a subclass with no overrides parcels as empty.
 */
package com.obvezo.core.cache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of parcelable cache entries; subclasses read their fields in readFromParcel in the order
 * writeToParcel writes them.
 */
public abstract class CachedModel implements Parcelable {

  public CachedModel() {
  }

  public CachedModel(Parcel source) {
    readFromParcel(source);
  }

  public void readFromParcel(Parcel source) {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
