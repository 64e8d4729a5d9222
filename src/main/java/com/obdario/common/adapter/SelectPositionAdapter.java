/*
 * Lists PositionEntity places as rows with a name, an address line that can start with the
 * distance from a set location, and an optional selection mark. Callers set the reference point
 * with setLocation, and the selection display with setShowSelection and setSelectedPosition,
 * before rows are bound. A row tap stores its index as the selection, rebinds every row and
 * reports the index to the PositionSelectListener.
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.PositionEntity;

import java.util.List;

import app.log.AppUtils;

public class SelectPositionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
   private List<PositionEntity> positions;
   private Context context;
   private PositionSelectListener listener;
   /**
    * Reference point for distances. Both stay 0 until setLocation is called, which keeps the
    * distance prefix off.
    */
   private double latitude;
   private double longitude;
   private boolean showSelection;
   /**
    * -1 means no row is selected, since no row index can equal it.
    */
   private int selectedPosition = -1;

   public SelectPositionAdapter(Context context, List<PositionEntity> positions) {
      this.context = context;
      this.positions = positions;
   }

   public void setLocation(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   /**
    * Does not notify the adapter; the new value appears only when rows are next bound.
    */
   public void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
   }

   public void setShowSelection(boolean showSelection) {
      this.showSelection = showSelection;
   }

   @NonNull
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return this.inflateViewHolder(parent);
   }

   @NonNull
   public ViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_select_position, parent, false);
      return new ViewHolder(view);
   }

   public int getItemCount() {
      return this.positions == null ? 0 : this.positions.size();
   }

   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      PositionEntity entity = this.positions.get(position);
      // The row index is stored as the tag so the shared onClick can tell which row was tapped.
      holder.itemView.setTag(position);
      holder.itemView.setOnClickListener(this);
      String label = CommonUtils.safeString(entity.getName());
      holder.nameView.setText(label);
      label = CommonUtils.safeString(entity.getAddress());
      String address = label;
      // The distance is added only when both reference coordinates are above zero. An unset
      // location, or one with a non-positive latitude or longitude, gives the plain address.
      if (this.latitude > 0.0D) {
         address = label;
         if (this.longitude > 0.0D) {
            // The double distance is truncated to int, so 99.8 becomes 99 and falls in the
            // under-100 case.
            int distance = (int)DistanceUtil.getDistance(new LatLng(this.latitude, this.longitude), new LatLng(entity.getLatitude(), entity.getLongitude()));
            // Below 100 the label is the literal set here instead of a number; otherwise
            // concatIntString builds it from the distance.
            if (distance < 100) {
               label = "";
            } else {
               label = AppUtils.concatIntString(distance, "");
            }

            // With an empty address the line is the label alone; otherwise the label, the
            // separator and the address are joined.
            if (CommonUtils.isNotEmpty(address)) {
               address = AppUtils.concatThree(label, " | ", address);
            } else {
               address = label;
            }
         }
      }

      holder.addressView.setText(address);
      // While selection is shown, unselected rows use INVISIBLE so the icon keeps its space and
      // names line up. GONE removes that space when selection is off.
      if (this.showSelection) {
         if (this.selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
         } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
         }
      } else {
         holder.selectIcon.setVisibility(View.GONE);
      }

   }

   public void onClick(View view) {
      if (view.getTag() instanceof Integer) {
         // The tag holds the index from the row's last bind.
         this.selectedPosition = (Integer)view.getTag();
         // A full rebind is needed so the previously selected row also loses its mark.
         this.notifyDataSetChanged();
         if (this.listener != null) {
            this.listener.onPositionSelected(this.selectedPosition);
         }
      }

   }

   public void setOnPositionSelectedListener(PositionSelectListener listener) {
      this.listener = listener;
   }

   // Raw adapter callback, forwarded to the typed overload
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder type.
      this.onBindViewHolder((ViewHolder)holder, position);
   }

   public interface PositionSelectListener {
      void onPositionSelected(int position);
   }

   /**
    * Finds the name, address and selection views once per inflated row.
    */
   public static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      private TextView nameView;
      private TextView addressView;
      private ImageView selectIcon;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         this.nameView = (TextView)itemView.findViewById(R.id.name_view);
         this.addressView = (TextView)itemView.findViewById(R.id.address_view);
         this.selectIcon = (ImageView)itemView.findViewById(R.id.select_icon);
      }
   }
}
