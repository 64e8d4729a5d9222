/*
 * Binds a list of CenterOptionDialog options to RecyclerView rows showing an icon and text, and
 * reports a tapped row's option to one OnOptionSelectListener. Each bound row stores its option in
 * the view tag and uses the adapter itself as click listener. onClick therefore recovers the
 * option from the tag rather than from a position.
 */
package com.obdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.CenterOptionDialog;

import java.util.List;

public class CenterItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
   /**
    * Optional. Clicks are dropped while it is null, and setOnOptionSelectedListener replaces any
    * earlier listener.
    */
   private CenterOptionDialog.OnOptionSelectListener listener;
   private Context context;
   private List<CenterOptionDialog.Option> options;

   public CenterItemAdapter(Context context, List<CenterOptionDialog.Option> options) {
      this.context = context;
      this.options = options;
   }

   @NonNull
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return this.inflateViewHolder(parent);
   }

   @NonNull
   public ViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_center, parent, false);
      return new ViewHolder(view);
   }

   public int getItemCount() {
      // A null list shows as empty instead of failing.
      return this.options == null ? 0 : this.options.size();
   }

   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      CenterOptionDialog.Option option = this.options.get(position);
      // The tag is reset on every bind, so a recycled row reports the option it currently shows.
      holder.itemView.setTag(option);
      holder.itemView.setOnClickListener(this);
      holder.icon.setImageResource(option.getIcon());
      holder.text.setText(CommonUtils.safeString(option.getText()));
   }

   public void onClick(View view) {
      // Views whose tag is not an option, such as a null tag, are ignored.
      if (view.getTag() instanceof CenterOptionDialog.Option) {
         if (this.listener != null) {
            this.listener.onOptionSelect((CenterOptionDialog.Option)view.getTag());
         }
      }
   }

   public void setOnOptionSelectedListener(CenterOptionDialog.OnOptionSelectListener listener) {
      this.listener = listener;
   }

   // Raw adapter callback, forwarded to the typed overload
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder type.
      this.onBindViewHolder((ViewHolder)holder, position);
   }

   /**
    * Finds the icon and text views once per inflated row, so binding does not search the hierarchy
    * again.
    */
   public static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      private ImageView icon;
      private TextView text;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         this.icon = (ImageView)itemView.findViewById(R.id.iv_icon);
         this.text = (TextView)itemView.findViewById(R.id.tv_text);
      }
   }
}
