/*
 * A parcelable list of CachedModel items that also records the items' class name, so reading can
 * find that class's CREATOR by reflection. writeToParcel writes the parent fields, then the class
 * name, then the typed list, and readFromParcel reads them back in that same order.
 */
package com.obvezo.core.cache;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CachedList<CO extends CachedModel> extends CachedModel {

  protected ArrayList<CO> items;

  protected Class<? extends CachedModel> itemClass;

  public CachedList() {
    super();
    items = new ArrayList<CO>();
  }

  public CachedList(Parcel source) {
    super(source);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void readFromParcel(Parcel source) {
    super.readFromParcel(source);

    // Any failure in the lookup or the read is printed and swallowed, which leaves itemClass or
    // items unset.
    String clazz = source.readString();
    try {
      itemClass = (Class<? extends CachedModel>) Class.forName(clazz);
      items = source.createTypedArrayList((Creator<CO>) itemClass.getField("CREATOR").get(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Two lists are equal only when their item classes and their item lists are equal.
   */
  public synchronized boolean equals(Object o) {
    if (o instanceof CachedList<?>) {
      CachedList<?> arr = (CachedList<?>) o;
      return itemClass.equals(arr.itemClass) && items.equals(arr.items);
    }
    return false;
  }

  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(itemClass.getName());
    dest.writeTypedList(items);
  }

  public static final Parcelable.Creator<CachedList<CachedModel>> CREATOR = new CachedListCreator();

}
