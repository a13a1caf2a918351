/*
 * Long-press handler that snapshots the pressed row as a bitmap and starts a DragListView drag
 * with it.
 */
package com.obvezo.core.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class DragItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final DragListView dragList;

    DragItemLongClickListener(DragListView dragListView) {
        dragList = dragListView;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        dragList.startDrag(bitmap);
        // Returning true consumes the long press so no item click follows it.
        return true;
    }
}
