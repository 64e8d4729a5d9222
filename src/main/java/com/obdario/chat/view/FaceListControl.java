/*
 * Hosts one paged face or menu pager per MyViewFlowsType inside a LinearLayout and switches which
 * one is visible. setCount() must run first: it creates the pager list and the indicator map and
 * removes all children, and until then getOrCreateFlows() returns null, so loadItems() does
 * nothing. loadItems() gets or creates the pager for a type, fills it according to the type's
 * ordinal and calls loadFlows. setViewFlowShowIndex() then shows one pager with its indicator and
 * hides the rest. Item clicks from every pager go through one shared listener, which converts the
 * index to a type and forwards it to the public FlowsListener.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlows;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.view.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** 
 * 表情组件
 */
public class FaceListControl extends LinearLayout {
	public interface FlowsListener {
		void onItemSelected(MyViewFlowsType flowsType, Object data);
	}
    /** 表情列表组件  */
    public ArrayList<MyViewFlows> flowsList = null;

	/**
	 * Indicators are keyed by the hashCode of the pager they belong to, the same value that is
	 * used as that pager's view id.
	 */
	private HashMap<Integer, CircleFlowsIndicator> indicatorMap = null;
	public Context context;
    /**
     * Set by setCount and passed to the constructor of each new pager.
     */
    private int pageCount;
	public FlowsListener listener = null;
    public FaceListControl(Context context) {
        super(context);
        this.context = context;
    }
    
    public FaceListControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
	 * @param faceType 表情类型
	 * @param indicator 页面索引指示器
	 */
	public void loadItems(MyViewFlowsType faceType, CircleFlowsIndicator indicator) {
		//取得或创建（返回）需要的页面
		MyViewFlows flows = getOrCreateFlows(faceType, indicator);
		
		// flows is null when setCount has not been called yet.
		if(flows == null) return;
		//按类型序号为页面加载对应表情
		switch(faceType.ordinal()) {
		case 1:
			// The number passed to setPageNums differs by kind: 18 for most face sets, 8 for the
			// big faces and the media menu, and 21 for the last set.
			flows.setPageNums(18);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.DefaultFace)));
			break;
		case 2:
			flows.setPageNums(8);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.BigFace_1)));
			break;
		case 3:
			flows.setPageNums(8);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.BigFace_2)));
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			flows.setPageNums(8);
			// The shared static cache is rebuilt each time one of these types loads. It is created
			// with capacity 5 the first time and cleared afterwards, then filled with the same two
			// entries.
			if(MediaMenuCache.menuInfos == null){
				MediaMenuCache.menuInfos = new LinkedHashMap<Integer, MediaMenuInfo>(5);
			}else{
				MediaMenuCache.menuInfos.clear();
			}
			
			MediaMenuInfo menuInfo = new MediaMenuInfo(
					R.drawable.chating_down_medialaytout_bg_image, "照片", 2, false);
			MediaMenuCache.menuInfos.put(menuInfo.m_MidiaId, menuInfo);
			
			menuInfo = new MediaMenuInfo(
					R.drawable.chating_down_medialaytout_bg_photo, "拍摄", 3, false);
			MediaMenuCache.menuInfos.put(menuInfo.m_MidiaId, menuInfo);

			// LinkedHashMap keeps insertion order, so the list holds the photo entry first and the
			// shooting entry second, unless both share one m_MidiaId and the second replaces the
			// first.
			ArrayList<MediaMenuInfo> mediaItems = new ArrayList<MediaMenuInfo>(MediaMenuCache.menuInfos.size());
			for (Map.Entry<Integer, MediaMenuInfo> entry : MediaMenuCache.menuInfos.entrySet()) {
				mediaItems.add(entry.getValue()); 
			}
			flows.setItems_ChatMenu(mediaItems);
			break;
		case 11:
			// 创建动态表情。
			flows.setPageNums(18);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.DefaultGifFace)));
			break;
		case 12:
			flows.setPageNums(18);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.DefaultFace2)));
			break;
		case 13:
			// 创建动态表情。
			flows.setPageNums(18);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.DefaultGifFace2)));
			break;
		case 14:
			flows.setPageNums(21);
			flows.setItems_Face(FaceUtil.toImageInfoList(FaceUtil.getFaces(FaceUtil.FaceType.WXFace)));
			break;
		default:
			break;
		}
		flows.loadFlows(faceType);
	}
    /**
	 * @return 获取或创建对应页，已挂载的页面不会重复添加
	 */
    MyViewFlows getOrCreateFlows(MyViewFlowsType flowsType, CircleFlowsIndicator flowsIndicator) {
    	MyViewFlows flows = null;
    	
    	
    	// Only the first pager with a matching type is used. Its hashCode-based id lets
    	// findViewById tell whether it is still a child of this layout.
    	if(flowsList != null) {
    		boolean attached = false;
    		for(int i=0;i<flowsList.size();i++) {
    			if(flowsList.get(i).selectedType.equals(flowsType)) {
    				flows = flowsList.get(i);
    				
    				attached = findViewById(flows.hashCode()) != null;
    				break;
    			}
    		}
    		// A pager that is in the list but detached is added again without being recreated. A
    		// missing one is created, given its type and the shared click listener, and stored in
    		// the list before it is added.
    		if(!attached) {
    			//创建列表组件
    			if(flows == null) {
    				flows = new MyViewFlows(context
                            , pageCount);
    				//设置列表组件的Id
    				flows.setId(flows.hashCode());
    				//设置列表组件的ItemClick监听器
    				flows.itemClickListener = itemListener;
    				flows.setViewFlowsType(flowsType);
    				flowsList.add(flows);
    			}
    			
    			addView(flows, DisplayUtil.matchParams);
    		}
    	}
    	
    	if(flows == null ) return flows;
    	
    	// A null indicator leaves any earlier mapping for this pager in place.
    	if(indicatorMap != null && flowsIndicator != null) {
			indicatorMap.put(flows.hashCode(), flowsIndicator);
			flows.setFlowsIndicator(flowsIndicator);
    	}
    	
    	return flows;
    }
    
    
    /**
	 * <p>仅标记组件数量，表情将在getOrCreateFlows处绑定</p>
	 * @param pageCount 页面数量
	 */
	public void setCount(int pageCount) {
		this.pageCount = pageCount;
		
		// Indicators and the pager list are replaced and all child views are dropped, so any pager
		// loaded before this call must be loaded again through loadItems.
		if(indicatorMap != null) {
			indicatorMap.clear();
		}else {
			indicatorMap = new HashMap<Integer, CircleFlowsIndicator>(pageCount);
		}
		
		if(flowsList != null) {
			flowsList.clear();flowsList = null;
		}
		
		flowsList = new ArrayList<MyViewFlows>(pageCount);
		removeAllViews();
	}
    private ExpressionClickListener itemListener = new ExpressionClickListener() {
        @Override
        public void onItemClick(int index, Object data) {
        	// Clicks are dropped when no FlowsListener is set.
        	if(listener == null) return;
        	listener.onItemSelected(MyViewFlowsType.valueOfDefault(index), data);
        }
    };
    public void showFirstFlows() {
        if(flowsList != null && flowsList.size() > 0) {
        	// Shows the first pager in creation order.
        	setViewFlowShowIndex(flowsList.get(0).selectedType);
        }
    }
    
    /**
	 * 显示当前选择索引（type打开，其余隐藏）
	 */
	public void setViewFlowShowIndex(MyViewFlowsType selectType) {
		if(flowsList != null) {
			for(int i=0;i<flowsList.size();i++) {
				if(flowsList.get(i).selectedType.equals(selectType)) {
					flowsList.get(i).setVisibility(VISIBLE);
					
					// A pager without a registered indicator is shown or hidden on its own.
					if(indicatorMap != null && indicatorMap.size() > 0 
								&& indicatorMap.containsKey(flowsList.get(i).hashCode())) {
						indicatorMap.get(flowsList.get(i).hashCode()).setVisibility(View.VISIBLE);
					}
					
				}else {
					flowsList.get(i).setVisibility(GONE);
					
					if(indicatorMap != null && indicatorMap.size() > 0 
								&& indicatorMap.containsKey(flowsList.get(i).hashCode())) {
						indicatorMap.get(flowsList.get(i).hashCode()).setVisibility(View.GONE);
					}
					
				}
			}
		}
		invalidate();
	}

}
