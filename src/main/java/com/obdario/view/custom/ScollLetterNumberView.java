/*
 * Puts an A–Z plus # index strip on the right edge of a frame, with a popup that shows the letter
 * under the finger. Touches on the strip go to a GestureDetector. A down or scroll moves a focus
 * marker to the touch y, maps that y to a letter slot, and reports the letter to the listener with
 * code 0. Lifting the finger, or one of the detector's resetting callbacks, clears the selection
 * and reports -1 with null. onLayout pins the strip to the right edge and, once sizes are known,
 * measures the slot height that the mapping uses. On tall screens it also draws the letter image.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.view.DisplayUtil;

/**
 * 右侧字母索引View
 *
 */
public class ScollLetterNumberView extends FrameLayout{
	Context context;
	GestureDetector gestureDetector;

	View letterPopup = null;
	TextView letterText;
	View letterListView = null;
	ImageView listImage,focusView;
	private int viewHeight = 0;
	private int imageWidth = 0;
	private int edgeMargin = 0;
	private int textMargin = 0;
	private int letterItemHeight = 0;
	
	//弹窗结束时的底边
	public boolean trackBottom = false;
	int maxBottom = 0;
	
	private boolean bitmapReady = false;
	Bitmap letterBitmap = null;
	
	int selectedIndex = -1;
	ExpressionClickListener letterListener;
	
	/**
	 * ACTION_UP is handled here because SimpleOnGestureListener has no callback for a plain lift
	 * after a drag. It is consumed before reaching the detector, restores the idle strip and
	 * reports -1. All other events go to the detector.
	 */
	OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP){
				selectedIndex = -1;
				listImage.setBackgroundResource(R.drawable.scollletter);
				focusView.setVisibility(View.GONE);
				letterPopup.setVisibility(View.GONE);
				if (null != letterListener) {
					letterListener.onItemClick(-1, null);
				}
				return true;
			}
			return gestureDetector.onTouchEvent(event);
		}
	};
	
	public void setLetterListener(ExpressionClickListener letterListener) {
		this.letterListener = letterListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		// When trackBottom is set, any layout pass whose bottom is below the largest bottom seen
		// so far returns early, and children keep their old positions. For example, after bottoms
		// of 1200 and then 900, the 900 pass is skipped. A larger bottom raises the mark, and
		// maxBottom 0 means nothing has been recorded yet.
		if(trackBottom){
			if(maxBottom == 0){
				maxBottom = bottom;
			}else if(maxBottom < bottom){
				maxBottom = bottom;
			}else if(maxBottom > bottom){
				return ;
			}
		}
		
		super.onLayout(changed, left, top, right, bottom);

		// The strip is placed against the right edge at its measured width and the full height,
		// overriding FrameLayout's gravity placement.
		letterListView.layout(getWidth() - letterListView.getWidth(), 0, getWidth(), getHeight());
		
		// A height change makes the setup block below run again, so the slot height and marker x
		// are recomputed. The bitmap itself is built only while letterBitmap is null.
		if(getHeight() != viewHeight){
			bitmapReady = false;
		}
		
		if(!bitmapReady){
			bitmapReady = true;

			if(letterBitmap == null){
				// The index is drawn at runtime only when DisplayUtil.screenHeight is at least
				// 800; otherwise the static drawable is used. The bitmap takes the strip's current
				// width and the screen height, not the view height.
				if(DisplayUtil.screenHeight >= 800){
					letterBitmap = Bitmap.createBitmap(listImage.getWidth(), DisplayUtil.screenHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(letterBitmap);
					canvas.save();
					Paint paint = new Paint();
					paint.setColor(Color.GRAY);
					paint.setAntiAlias(true);
					paint.setTextSize(DisplayUtil.scaleInt(15));
					paint.setTypeface(Typeface.DEFAULT_BOLD);
					// This divides in int before widening. For example, 1920 / 27 = 71, so letter
					// i (A = 1 through Z = 26) has its baseline at 71·i + 4, and # sits at 71·27 +
					// 4 = 1921. Each glyph is centred horizontally by (x - w) / 2.
					float itemHeight = DisplayUtil.screenHeight / 27;
					float x = letterBitmap.getWidth();
					float y = 0;
					int c = 'A';
					for (int i = 1; i < 27; i++) {
						y = itemHeight * i;
						String text = String.valueOf((char) c);
						float w = paint.measureText(text);
						canvas.drawText(text, (x - w) / 2, y + 4, paint);
						c++;
					}
					paint.setTextSize(DisplayUtil.scaleInt(16));
					
					y = itemHeight * 27;
					String text = "#";
					float w = paint.measureText(text);
					canvas.drawText(text, (x - w) / 2, y + 4, paint);
					canvas.restore();
				}
			}
			
			if(letterBitmap != null){
				listImage.setImageBitmap(letterBitmap);
			}else{
				listImage.setImageResource(R.drawable.scroll_letter_m_img);
			}

			// Slot metrics are captured only once the image has a real width. Until then
			// viewHeight keeps its old value (0 at first), so a later layout at a different height
			// runs this block again.
			if(listImage.getWidth() > 0){
				viewHeight = getHeight();
				imageWidth = listImage.getWidth();
				// The height is split into 28 slots: one leading slot, 26 letters and #. A view
				// 1400 high gets slots of 50.
				letterItemHeight = viewHeight / 28;
				
				edgeMargin = DisplayUtil.scaleInt(14);
				textMargin = edgeMargin;
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) focusView.getLayoutParams();
				// Centres the marker horizontally. With an image 60 wide and a margin of 14, the
				// int division gives (60 - 14) / 2 = 23; adding 0.9 gives 23.9, and the cast back
				// yields 23.
				lp.x = (int) (((imageWidth - textMargin) / 2) + 0.9);
				focusView.setLayoutParams(lp);
			}
		}
	}
	
	/**
	 * Shifts the letter image down by topMargin. The image's parent must use LinearLayout params,
	 * or the cast fails.
	 */
	public void setLetterTopSpace(int topMargin){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) letterListView.findViewById(R.id.scollerletter_list_letter).getLayoutParams();
		params.topMargin = topMargin;
		letterListView.findViewById(R.id.scollerletter_list_letter).setLayoutParams(params);
	}
	
	public ScollLetterNumberView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ScollLetterNumberView(Context context, AttributeSet  attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Builds both children once, the hidden popup first and then the strip. Because FrameLayout
	 * draws later children on top, the strip is drawn over the popup. Every view field that
	 * onLayout and the gesture callbacks use is assigned here.
	 */
	private void initViews(){
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		letterPopup = inflate.inflate(R.layout.control_letter_view_show, null, false);
		letterPopup.setVisibility(View.GONE);
		addView(letterPopup);

		letterListView = inflate.inflate(R.layout.control_scoll_letter_view, null, false);
		// On screens below 800, the strip's padding is removed.
		if(DisplayUtil.screenHeight < 800){
			letterListView.setPadding(0, 0, 0, 0);
		}
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(letterListView, params);

		
		letterText = (TextView) letterPopup.findViewById(R.id.control_letter_view_lettertext);
		listImage =  (ImageView) letterListView.findViewById(R.id.scollerletter_list);
		focusView = (ImageView) letterListView.findViewById(R.id.scollerletter_focus);
		letterListView.setOnTouchListener(touchListener);
		// Making the strip long-clickable means its own onTouchEvent consumes ACTION_DOWN. The
		// strip then keeps receiving the move and up events even though the detector's onDown
		// returns false.
		letterListView.setLongClickable(true);
		
		gestureDetector = new GestureDetector(new LetterGestureListener());
	}

	private class LetterGestureListener extends GestureDetector.SimpleOnGestureListener{

		/**
		 * Moves the marker to y = top and keeps its size and x. It then maps top to a slot with
		 * (top - h) / h, where h is the slot height. With h = 50, a top of 175 gives 2, which is
		 * C, and slot 26 is #. Because int division truncates toward zero, a top of 20 gives
		 * -30/50 = 0, which is A.
		 */
		void moveIndicator(int top){
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) focusView.getLayoutParams();
			AbsoluteLayout.LayoutParams focusLp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, lp.x, top);
			focusView.setLayoutParams(focusLp);

			// Without a listener only the marker moves; the popup never appears.
			if(letterListener != null){
				int position = (top - letterItemHeight)/letterItemHeight;
				if(position >=0 && position <= 26){
					String val = "";
					if(position < 26){
						// selectedIndex stores letters by character code (A = 65) but stores # as
						// 26. Repeating the current selection returns early, so dragging within
						// one slot reports only once.
						position += 'A';
						if(position == selectedIndex){
							return;
						}
						selectedIndex = position;
						val = String.valueOf((char)position);
					}else{
						if(selectedIndex == position){
							return;
						}
						selectedIndex = position;
						val = "#";
					}
					letterText.setText(val);

					if(letterPopup.getVisibility() == View.GONE)
						letterPopup.setVisibility(View.VISIBLE);
					letterListener.onItemClick(0, val);
				}
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			focusView.setVisibility(View.VISIBLE);
			listImage.setBackgroundResource(R.drawable.scollletter_press);
			moveIndicator((int) e.getY());
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Resets the strip in the same way as the ACTION_UP branch: it clears the selection,
			// restores the idle background, hides the marker and popup, and reports -1 to the
			// listener.
			selectedIndex = -1;
			listImage.setBackgroundResource(R.drawable.scollletter);
			focusView.setVisibility(View.GONE);
			letterPopup.setVisibility(View.GONE);
			if (null != letterListener) {
				letterListener.onItemClick(-1, null);
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// A long press ends the selection with the same reset and report.
			selectedIndex = -1;
			listImage.setBackgroundResource(R.drawable.scollletter);
			focusView.setVisibility(View.GONE);
			letterPopup.setVisibility(View.GONE);
			if (null != letterListener) {
				letterListener.onItemClick(-1, null);
			}
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Scroll positions within edgeMargin of the top or bottom are ignored. With a margin
			// of 14 and a height of 1400, only y in [14, 1386) moves the marker.
			if(!(e2.getY() < edgeMargin) && !(e2.getY() >= viewHeight - edgeMargin)){
				moveIndicator((int) e2.getY());
			}
			return false;
		}

		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}
		/**
		 * Both tap callbacks repeat the same reset and -1 report.
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {
			selectedIndex = -1;
			listImage.setBackgroundResource(R.drawable.scollletter);
			focusView.setVisibility(View.GONE);
			letterPopup.setVisibility(View.GONE);
			if (null != letterListener) {
				letterListener.onItemClick(-1, null);
			}
			return false;
		}

		public boolean onSingleTapUp(MotionEvent e) {
			selectedIndex = -1;
			listImage.setBackgroundResource(R.drawable.scollletter);
			focusView.setVisibility(View.GONE);
			letterPopup.setVisibility(View.GONE);
			if (null != letterListener) {
				letterListener.onItemClick(-1, null);
			}
			return false;
		}

	}

}
