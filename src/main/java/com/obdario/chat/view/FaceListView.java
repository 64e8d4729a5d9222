/*
 * Shows a grid of face images backed by a list of ExpressionImageInfo. setItems() builds an inner
 * adapter once, hands it the same list and remembers the pager type. getView() inflates or reuses
 * a cell and draws the item's faceResId either into a GifView, when GIF mode is on and the type is
 * a GIF type, or into a plain ImageView. getItemAt() and isValidPosition() guard against a null
 * list or an index outside it.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.gif.GifView;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.util.ExpressionUtil;

import java.util.List;

/**
 * <p>自定义的表情列表视图</p> 
 */
public class FaceListView extends GridView {

    /** 适配器实例  */
    private ExpressionAdapter adapter = null;
    /** 列表数据源 */
    private List<ExpressionImageInfo> items = null;
    /** 控件实例使用的上下文对象 */
    private Context context = null;
    /** 网格列表的Item模板layout的ID  */
    private int itemLayoutRes = -1;
    /** 记录网格列表的Item的点击位置索引 */
    private int clickPosition = -1;

	/**
	 * Set only by the first setItems call; getView compares it with the two GIF types.
	 */
	private MyViewFlowsType flowsType;

    /**
     * 采用默认属性初始化实例
     * @param context  参见{@linkplain View#View(Context)}
     */
    public FaceListView(Context context) {
        super(context);
        this.context = context;
        this.setCacheColorHint( Color.TRANSPARENT);
    }
    /**
     * 采用默认属性初始化实例
     * @param context  参见{@linkplain View#View(Context)}
     * @param attrs  参见{@linkplain View#View(Context, AttributeSet)}
     */
    public FaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setCacheColorHint( Color.TRANSPARENT);
    }

    /**
     * 获取网格内容项的数量
     * @return int 项数
     */
    public int getCount() {
        // Counts the list this view holds, giving 0 when the list is null or empty, instead of
        // asking the adapter.
        return ( (this.items != null) && ( this.items.size() > 0)) ? this.items.size() : 0;
    }

    /**
     * 获取列表的Item的点击位置索引
     * @return int 当前点击的Item索引，无效值为-1
     */
    public int getItemClickPosition() {
        return clickPosition;
    }

    /**
     * 获取列表项索引对应的内容数据
     * @param position 列表项索引
     * @return ExpressionImageInfo 列表项数据
     */
    public ExpressionImageInfo getItemAt(int position){
        // Returns null for a negative index, an index at or past the end, or a missing list,
        // instead of throwing.
        return isValidPosition( position )?
                items.get( position) : null;
    }


    /**
     * 设置列表的内容项的列表数据源
     * @param list 内容项的列表数据源
     */
    public void setItems(List<ExpressionImageInfo> list, MyViewFlowsType type) {
        // Only the first call stores the list and type and creates the adapter. Later calls ignore
        // both arguments and only tell the adapter to redraw, so any change has to be made in the
        // original list.
        if( this.adapter == null ){
            this.items = list;
            this.adapter = new ExpressionAdapter( this.context);
            this.adapter.setItems( items);
            this.flowsType = type;
            this.setAdapter( this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查列表项索引的有效性
     * @param position 列表项索引
     * @return boolean
     */
    public boolean isValidPosition(int position) {
        // With three items, positions 0 to 2 pass, while 3 and -1 fail.
        return ( this.items != null) && (position >= 0) && (position < this.items.size());
    }

    /**
     * 列表的适配器实现
     */
    class ExpressionAdapter extends BaseAdapter {
        /** 构建器实例 */
        private LayoutInflater inflater = null;
        /** 适配器内容项的数据源 */
        private List<ExpressionImageInfo> items = null;
        /**
         * 构建实例
         * @param context 调用界面使用的Context对象
         */
        public ExpressionAdapter(Context context) {
            // The inflater comes from the context that the outer view passed in when it created
            // this adapter.
            inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        }
        /**
         * 设置列表数据源
         * @param list java.util.List 列表数据源
         */
        public void setItems(List<ExpressionImageInfo> list){
            // Keeps the reference, so the adapter and the outer view read the same list.
            this.items = list;

        }
        /**
         * 获取列表项总数
         * @return int 列表项数量
         */
        public int getCount() {
            return (items == null)? 0 : items.size();
        }
        /**
         * 获取列表项索引对应的数据对象
         * @return Object 数据对象
         * @param position 列表项索引
         */
        public Object getItem(int position) {
            ExpressionImageInfo itemObj = null;
            if ( items != null ){
                // There is no range check here, so an index past the end throws from the list.
                itemObj = items.get( position);
                itemObj = ( itemObj != null)? itemObj: null;
            }
            return itemObj;
        }
        /**
         * 获取列表项的索引值
         * @return long 列表项对应的索引值
         * @param position 列表项索引
         */
        public long getItemId(int position) {
            // The position doubles as the id, so an item's id changes if the list is reordered.
            return position;
        }
        /**
         * 重写的创建Item对象视图的方法
         */
        public View getView(final int position,  View convertView,  ViewGroup parent) {
            ExpressionImageInfo item = null;

            if( this.items != null){
                item = this.items.get( position);
                item = ( item != null)? item: null;
            }
            // A null entry returns convertView unchanged, which is null when no view is being
            // recycled.
            if( item == null){
                return convertView;
            }
            //查找加载item视图的layout资源ID值
            if( itemLayoutRes <= 0){
                itemLayoutRes = R.layout.control_facelist_gridview_item;
            }

            if(convertView == null)
                convertView = inflater.inflate(itemLayoutRes, parent, false);
            // The tag records the position this cell was last bound to, since recycled views move
            // between positions.
            convertView.setTag(position);
            
            // GifView is used only when the global GIF face mode is positive and this grid holds
            // one of the two GIF types. In every other case, GIF types included, the cell uses a
            // static ImageView.
            if(ExpressionUtil.getGifFaceMode() > 0 && (flowsType == MyViewFlowsType.DefaultGifFace || flowsType == MyViewFlowsType.DefaultGifFace2)){
            	//表情加载GIF图片(直接显示GIF图的第一帧)
            	GifView faceItem = (GifView)convertView.findViewById(R.id.control_GridView_ItemImage_gif);
            	faceItem.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);
	            faceItem.setGifImage(item.faceResId);
	            faceItem.setVisibility(View.VISIBLE);
            }else{
            	//非GIF图的表情单帧
            	ImageView faceItem = (ImageView)convertView.findViewById( R.id.control_GridView_ItemImage);
	            faceItem.setImageResource(item.faceResId);
	            faceItem.setVisibility(View.VISIBLE);
            }
            
            return convertView;
        }
    }

}
