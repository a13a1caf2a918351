/*
 * Feeds a list with three kinds of rows: one per attention entry, then a single text_view
 * separator, then one row per CatmeMessage. getCount and getView share this layout. Positions
 * below attentions.size() are bound by AttentionItemHolder, the position equal to the size is the
 * separator, and later positions map to catmeMessages by CatmeHolder. Once the attention list
 * reaches maxAttentionCount from preferences, only the attention rows are counted, so the
 * separator and Catme rows drop out.
 */
package so.putao.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.ui.AttentionActivity;

public class AttentionAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   /**
    * Package-visible so the holders and RemoveAttentionCallback can read the entries and remove
    * them.
    */
   List<AttentionInfo> attentions;
   AttentionActivity activity;
   private List<CatmeMessage> catmeMessages;

   public AttentionAdapter(AttentionActivity activity, List<AttentionInfo> attentions, List<CatmeMessage> catmeMessages) {
      this.inflater = LayoutInflater.from(activity);
      this.attentions = attentions;
      this.activity = activity;
      this.catmeMessages = catmeMessages;
   }

   @Override
   public int getCount() {
      // Example: with 3 attentions, 2 messages and a limit of 5, the count is 3 + 2 + 1 = 6; with
      // 5 attentions it is just 5. A null attention list gives 0.
      return attentions == null ? 0 : (attentions.size() >= CommunityHelper.getPreferences().maxAttentionCount ? attentions.size() : (attentions.size() + catmeMessages.size() + 1));
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored and each call inflates a fresh row; the holders work through the
      // listeners they install, so their local references are not kept.
      View view = null;
      if (position < attentions.size()) {
         view = inflater.inflate(R.layout.focuson_item_view, null);
         AttentionItemHolder holder = new AttentionItemHolder(this, view, position);
      } else if (position == attentions.size()) {
         view = inflater.inflate(R.layout.text_view, null);
      } else {
         view = inflater.inflate(R.layout.addfocuson_data_item, null);
         // Example: with 3 attentions, position 5 reads catmeMessages index 5 - 1 - 3 = 1.
         CatmeMessage message = catmeMessages.get(position - 1 - attentions.size());
         CatmeHolder holder = new CatmeHolder(this, view, message);
      }
      return view;
   }

}
