/*
 * Base for RecyclerView adapters over a list of items of type D. Subclasses create their holders
 * and fill them in bindItemView. This class counts the items, stores each row's item and position
 * in keyed view tags, and acts as the click and long-click listener of every bound row. Taps and
 * long presses read those tags back and call ItemClickListener or ItemLongClickListener with the
 * view, the position and the item.
 */
package com.obdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;

import java.util.List;

public abstract class SimpleRecyclerAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener, View.OnLongClickListener {
   private Context context;
   private List<D> items;
   private ItemClickListener<D> itemClickListener;
   private ItemLongClickListener<D> itemLongClickListener;

   public SimpleRecyclerAdapter(Context context, List<D> items) {
      this.context = context;
      this.items = items;
   }

   /**
    * Only swaps the list reference and calls no notify method, so the caller must trigger a
    * refresh.
    */
   public void setItems(List<D> items) {
      this.items = items;
   }

   public int getItemCount() {
      // A null list counts as zero items.
      return this.items == null ? 0 : this.items.size();
   }

   /**
    * attachToRoot is false because RecyclerView adds the row itself. Passing parent still resolves
    * the layout's params against it.
    */
   protected View getItemView(int layoutId, ViewGroup parent) {
      return LayoutInflater.from(this.context).inflate(layoutId, parent, false);
   }

   public void onBindViewHolder(@NonNull VH holder, int position) {
      D item = this.items.get(position);
      // Keyed tags leave the plain tag free for subclasses. Both are rewritten on each bind, so
      // recycled rows report their current item and position.
      holder.itemView.setTag(R.id.simple_item_data, item);
      holder.itemView.setTag(R.id.simple_item_position, position);
      holder.itemView.setOnClickListener(this);
      holder.itemView.setOnLongClickListener(this);
      // Runs after the listeners are set, so a subclass that sets its own listener on itemView
      // replaces the adapter's.
      this.bindItemView(holder, item, position);
   }

   protected abstract void bindItemView(@NonNull VH holder, D item, int position);

   public void onClick(View view) {
      try {
         // Rows lacking either tag are skipped.
         if (view.getTag(R.id.simple_item_data) == null || view.getTag(R.id.simple_item_position) == null) {
            return;
         }

         Object data = view.getTag(R.id.simple_item_data);
         Object position = view.getTag(R.id.simple_item_position);
         if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, (Integer)position, (D)data);
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logError("不要使用R.id.simple_item_data和R.id.simple_item_position作为Key");
      }

   }

   /**
    * Returns true only when a long-click listener received the event. Otherwise false lets the
    * view handle the long press normally.
    */
   public boolean onLongClick(View view) {
      try {
         if (view.getTag(R.id.simple_item_data) != null && view.getTag(R.id.simple_item_position) != null) {
            Object data = view.getTag(R.id.simple_item_data);
            Object position = view.getTag(R.id.simple_item_position);
            if (this.itemLongClickListener != null) {
               this.itemLongClickListener.onItemLongClick(view, (Integer)position, (D)data);
               return true;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logError("不要使用R.id.simple_item_data和R.id.simple_item_position作为Key");
      }

      return false;
   }

   public void setOnItemClickListener(ItemClickListener<D> itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public interface ItemClickListener<D> {
      void onItemClick(View view, int position, D item);
   }

   public interface ItemLongClickListener<D> {
      void onItemLongClick(View view, int position, D item);
   }
}
