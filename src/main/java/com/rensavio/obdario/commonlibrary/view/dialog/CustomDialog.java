/*
 * Builds a centered alert dialog with a transparent window background from one inflated layout.
 * The layout holds a title, an optional icon, a middle switch area and up to three buttons: ok,
 * retry and cancel. The constructor finds the views, and onCreate installs them at the content
 * width; callers then set text, pick the buttons with setDialogType or setDialogTypeWithListener,
 * and call show. Message text lives in two TextViews created on demand inside the switch area,
 * which setContentView can replace wholesale. A button tap reports a DialogPick to the current
 * DialogEventListener, then cancels and resets the dialog; other cancels pass through an internal
 * cancel listener that chooses between that listener and the one given to setOnCancelListener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.alibaba.android.arouter.launcher.ARouter;
import app.log.AppUtils;

/**
 *
 * 类名称：CustomDialog 类描述： 自定义提示框
 *
 */
@SuppressLint("NewApi")
public class CustomDialog extends BaseDialog {

    /**
     * Listener passed to setOnCancelListener; the internal cancel listener calls it unless the
     * event listener takes the cancel instead.
     */
    private DialogInterface.OnCancelListener externalCancelListener;

    public TextView titleView;
    public TextView messageView;
    private TextView subMessageView;
    public LinearLayout switchLayout;

    /**
     * Context given to the constructor, used to inflate the layout and to create the message
     * views.
     */
    protected Context context4;

    /**
     * initAll runs before the module service is fetched, so nothing in initAll may rely on
     * moduleService. ARouter returns whatever service is registered under that path, or null if
     * none is, and setMessage falls back to plain text in that case.
     */
    public  CustomDialog(Context context) {
        super(context, R.style.commonMyDialog);
        context4 = context;
        initAll();
        moduleService = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple")
                .navigation();
    }

    /**
     * Field initializers run before the constructor body, so this is still null when initAll
     * checks it.
     */
    private RelativeLayout rootView = null;
    private LinearLayout buttonLayout = null;
    private RensaVioEmojiTextView okButton = null;
    private TextView replyButton = null;
    private TextView cancelButton = null;

    private LinearLayout okLayout=null;;
    private LinearLayout replyLayout=null;
    private LinearLayout cancelLayout=null;;

    /**
     * Receives button picks; setDialogTypeWithListener replaces it and resetDialog clears it
     * unless keepCallback is set.
     */
    private DialogEventListener eventListener = null;

    private ImageView iconView=null;

    /*可见性选项*/
    private boolean showButtons = true;
    /*是否响应后销毁对话框*/
    private boolean dismissOnClick=true;

    /**
     * When true, resetDialog keeps eventListener, and the internal cancel listener may report a
     * cancel to it.
     */
    private boolean keepCallback = false;//是否保持相应的回调

    /*初始化所有组件控制属性*/
    @SuppressLint("InflateParams")
    private void initAll() {
        // Caches the window in the inherited field that applyWindowLayout reads at the end of this
        // method, so this must come first.
        window = getWindow();

        // Views are found only when a context was given; with a null context rootView stays null,
        // and methods guarded on rootView or switchLayout do nothing.
        if (rootView == null) {
            if (context4 != null) {
                rootView = (RelativeLayout)LayoutInflater.from(context4).inflate(R.layout.common_control_customize_dialogs2, null);
                RelativeLayout viewTop = (RelativeLayout) rootView.findViewById(R.id.control_customize_dialog_view_top);
                LinearLayout linearLayoutDialoButtons = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_layout);
                LinearLayout dialogLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_layout);

                okButton=(RensaVioEmojiTextView) rootView.findViewById(R.id.control_customize_dialog_button_ok);
                replyButton=(TextView) rootView.findViewById(R.id.control_customize_dialog_button_reply);
                cancelButton=(TextView)rootView.findViewById(R.id.control_customize_dialog_button_cancel);            okLayout=(LinearLayout)rootView.findViewById(R.id.control_customize_dialog_button_ok_layout);
                replyLayout=(LinearLayout)rootView.findViewById(R.id.control_customize_dialog_button_reply_layout);
                cancelLayout=(LinearLayout)rootView.findViewById(R.id.control_customize_dialog_button_cancel_layout);
                buttonLayout=(LinearLayout)rootView.findViewById(R.id.control_customize_dialog_view_button);

                switchLayout= (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_view_switch);
                titleView=(TextView)rootView.findViewById(R.id.control_customize_dialog_title);
                iconView=(ImageView)rootView.findViewById(R.id.control_customize_dialog_imgage);
                // Defaults are the common title string and the logo icon, with the icon then
                // hidden and the title no longer anchored to its right.
                setTitle(R.string.common_diao_title_string);
                setIcon(DialogEnum.DialogsIco.Logo);
                setIconVisible(false);
            }
        }
        applyWindowLayout();
    }

    /**
     * Makes sure switchLayout holds a plain messageView and subMessageView. Each is created and
     * appended when it is missing or of another class, and a subclass instance counts as another
     * class. Their default colors are then restored. Returns false when switchLayout was never
     * found, and callers then skip their work. subMessageView stays visible only when it already
     * holds text, so setMessage alone leaves an empty sub line collapsed.
     */
    private boolean prepareMessageViews() {
        if (switchLayout == null) {
            return false;
        }

        if (messageView == null
                || messageView.getClass() != TextView.class) {
            switchLayout.removeView(messageView);
            messageView = new TextView(context4);
            messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            messageView.setMovementMethod(ScrollingMovementMethod
                    .getInstance());

             messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            // Adds 5 dp, converted to pixels, as extra line spacing; the multiplier of 1 leaves
            // the font's own spacing unscaled.
            messageView.setLineSpacing(DisplayUtils.dip2px(context, 5), 1);
            messageView.setIncludeFontPadding(false);

            // Views are appended, so when both are created in the same call messageView sits above
            // subMessageView.
            switchLayout.addView(messageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (subMessageView == null
                || subMessageView.getClass() != TextView.class) {

            switchLayout.removeView(subMessageView);
            subMessageView = new TextView(context4);
            subMessageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            subMessageView.setMovementMethod(ScrollingMovementMethod
                    .getInstance());

            subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            subMessageView.setLineSpacing(DisplayUtils.dip2px(context, 5), 1);
            subMessageView.setIncludeFontPadding(false);

            switchLayout.addView(subMessageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Colors are reset on every call, and the setMessage variants override the main text color
        // right afterwards.
        messageView.setTextColor(context4.getResources().getColor(
                R.color.common_dialog_dial_message_default_color));
        messageView.setVisibility(View.VISIBLE);

        subMessageView.setTextColor(context4.getResources().getColor(
                R.color.common_dialog_default_textcolor));
        if (subMessageView.getText() != null
                && subMessageView.getText().length() != 0) {
            subMessageView.setVisibility(View.VISIBLE);
        } else {
            subMessageView.setVisibility(View.GONE);
        }

        return true;
    }

    /*覆盖取消方法已实现在非用户操作下的缺省事件取消*/
    @Override
    public void cancel() {
        // Any cancel that does not come from a button tap resets the dialog before the base cancel
        // runs.
        cancelDialog(true);
    }

    /**
     * Renders message as HTML into messageView, centered horizontally only, in a fixed color at 14
     * dp.
     */
    public void setMessageHtml(String message) {
        if (prepareMessageViews()) {

            messageView.setText(Html.fromHtml(message));

            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(Color.parseColor("#555555"));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        }
    }

    /**
     * Plain-text variant: sets message unparsed, centers it both ways and colors it from
     * common_white_80 through the application context.
     */
    public void setMessageText(String message) {
        if (prepareMessageViews()) {

            messageView.setText(message);

            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(AppContext.context.getResources().getColor(R.color.common_white_80));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        }
    }

    /*重置状态*/
    public void resetDialog() {
        // Returns the dialog to its defaults after a cancel or a button tap. It drops the listener
        // unless keepCallback holds, makes the dialog cancelable again, empties the title
        // (setTitle(null) writes an empty string) and passes None to setIcon. Button visibility
        // and message text stay as they are.
        if (!keepCallback) eventListener = null;

        setCancelable(true);// 所有情况都使其可以取消

        setTitle(null);
        setIcon(DialogEnum.DialogsIco.None);
    }

    /**
     * 对话框内容宽度：屏幕宽度减去60dp
     */
    int getContentWidth2(){
        // Example: on a 1080 px wide screen where dpToPx(60) gives 180 px, this returns 900 px.
        // onCreate and setContentView(View) use it.
        return getScreenWidth()-dpToPx(60);
    }

    // 外部监听器作为最后接手
    // 若保持回调且存在eventListener、按钮未被选中，则优先通知eventListener，外部监听器直接忽略
    void installCancelListener() {
        // The internal listener is installed only once through the base class, so later
        // setOnCancelListener calls only swap externalCancelListener. A cancel reaches
        // eventListener as a cancel pick only when keepCallback is set, a listener exists and no
        // button was tapped since the last setDialogTypeWithListener. Every other cancel goes to
        // the external listener, if there is one, so after a button tap that listener is the one
        // told.
        if (internalCancelListener == null) {
            // 内部监听器接手响应
            internalCancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if(keepCallback && eventListener != null && !picked)
                    {
                        eventListener.EventActivated(DialogEnum.DialogPick.cancel, CustomDialog.this, null,null);
                    }
                    else // 否则就让外部监听器处理
                        if (externalCancelListener != null)
                            externalCancelListener.onCancel(dialog);
                }
            };
            // 直接调用父类，因为通过this等同于调用自身
            super.setOnCancelListener(internalCancelListener);
        }
    }
    private DialogInterface.OnCancelListener internalCancelListener = null;


    // 窗口居中显示，背景透明
    public void applyWindowLayout() {
        // Keeps the current window attributes but forces full opacity and centered gravity. It
        // also clears the window background so that only the layout's own drawables show, and
        // applyAttributes then applies lp.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        applyAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the base setContentView because this class's own override puts views into
        // switchLayout instead; rootView gets the content width and wraps its height.
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getContentWidth2(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // 内容视图放入中间的切换区域
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Replaces everything switchLayout holds, including messageView and subMessageView, with
        // view; a null view just empties it. Does nothing when switchLayout was never found.
        if (switchLayout == null)
            return;

        // 删除所有包含的视图
        if (switchLayout.getChildCount() > 0)
            switchLayout.removeAllViews();

        if (view == null)
            return;

        // 采用默认对其方式
        if (params == null)
            switchLayout.addView(view);
        else
            switchLayout.addView(view, params);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // The listener is not passed to the base class; it is stored and called from the internal
        // listener installed next.
        externalCancelListener = listener;
        installCancelListener();
    }

    @Override
    public void setTitle(CharSequence text) {
        // A null title becomes an empty string; without rootView the call is ignored.
        if (rootView != null){
            if(text!=null){
                titleView.setText(text.toString());
            }else{
                titleView.setText("");
            }
        }

    }

    @Override
    public void show() {
        // Hides the icon on every show, which also writes false into the inherited cancelable
        // field.
        setIconVisible(false);

        // The button bar is shown when at least one of the three button layouts is visible.
        // Otherwise it is made INVISIBLE, which keeps its space rather than collapsing it.
        if (showButtons) {
            if (okLayout != null
                    && replyLayout != null
                    &&cancelLayout != null
                    && buttonLayout != null)
                if (okLayout.getVisibility() == View.VISIBLE
                    ||replyLayout.getVisibility() == View.VISIBLE
                    ||cancelLayout.getVisibility() == View.VISIBLE)

                    buttonLayout.setVisibility(View.VISIBLE);
                else
                    buttonLayout.setVisibility(View.INVISIBLE);
            else
                buttonLayout.setVisibility(View.INVISIBLE);
        }

        // An exception from the base show is printed and swallowed, so the caller gets no error
        // and the dialog stays hidden.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消调用
     *
     * @param fireListner
     *            是否先重置对话框状态
     */
    public void cancelDialog(boolean fireListner) {
        // fireListner true resets state first, as cancel() does; the button handler passes false
        // and resets only after the base cancel.
        if (fireListner)
            resetDialog();
        super.cancel();
    }








    public void setMessage(String message) {
        if (prepareMessageViews()) {
            // With the module service present, message and messageView go to its displayExpress
            // with a prefix built by AppUtils.appendTimeAndString; otherwise the text is set
            // directly. Either way it is centered horizontally, colored pl_color_5f6675 and sized
            // 14 dp.
            if (moduleService != null) {
                moduleService.displayExpress(AppUtils.appendTimeAndString(new StringBuilder(), ""), messageView,message);
            }else {
                messageView.setText(message);
            }
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(AppContext.context.getResources().getColor(R.color.pl_color_5f6675));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        }
    }

    public void setIcon(DialogEnum.DialogsIco ico) {
        // Ignored before iconView is found. Only ordinals other than 0, 1, 2 and 4 have an effect
        // here: they clear the image and hide the view, while those four leave the icon as it is.
        if (iconView == null) return;

        int ordinal = ico.ordinal();
        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 4) {
            iconView.setImageBitmap(null);
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Reads the string through the inherited context field; ignored when rootView is null.
        if (rootView != null)
            titleView.setText(context.getResources().getString(titleId));
    }

    @Override
    public void setContentView(View view) {
        // Wraps view in params at the content width and wrap-content height before it is placed in
        // switchLayout.
        setContentView(view, new ViewGroup.LayoutParams(getContentWidth2(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }



    public void setSubMessage(String html) {
        if (prepareMessageViews()) {
            // The text is shown as given, not parsed as HTML; empty or null text collapses the
            // line. It fills horizontally, in a fixed color at 15 dp.
            subMessageView.setText(html);
            subMessageView.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
            subMessageView.setGravity(Gravity.FILL_HORIZONTAL);
            subMessageView.setTextColor(Color.parseColor("#ff6418"));
            subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        }
    }

    /**
     * 设置是否显示左则的图片
     *
     * @param flag
     *            是否显示左则的图片
     */
    public void setIconVisible(boolean flag) {
        // Stores flag in the inherited cancelable field as well as using it for the icon. True
        // anchors the title to the right of the image and shows the image. False sets the RIGHT_OF
        // anchor to 0, which drops it, and removes the image from the layout. titleView and
        // iconView must already be found.
        this.cancelable = flag;
        if (this.cancelable) {
            ((RelativeLayout.LayoutParams)titleView.getLayoutParams())
                    .addRule(RelativeLayout.RIGHT_OF,R.id.control_customize_dialog_imgage);
            iconView.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams)titleView.getLayoutParams())
                    .addRule(RelativeLayout.RIGHT_OF,0);
            iconView.setVisibility(View.GONE);
        }
    }

    public void setButtonTexts(String textOK,String textCancel,String textRetry) {
        // Empty or null ok text leaves the ok label unchanged. Only one exact trimmed label turns
        // the ok button bold, and nothing here turns bold off again. Cancel and retry texts are
        // applied whenever they are non-null, so an empty string blanks them.
        if (!TextUtils.isEmpty(textOK)){
            if ("去充值".equals(textOK.trim())){
                okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            okButton.setRensaVioText(textOK);
        }

        if (textCancel!=null)
            cancelButton.setText(textCancel);
        if (textRetry!=null)
            replyButton.setText(textRetry);
    }

    /** See {@link #setButtonTexts}. */
    public void setButtonText(String textOK, String textCancel, String textRetry) {
        setButtonTexts(textOK, textCancel, textRetry);
    }

    public void setButtons(String textOK, String textCancel, String textRetry) {
        setButtonTexts(textOK, textCancel, textRetry);
    }

    /** The message; see {@link #setMessage}. */
    public void setContent(String message) {
        setMessage(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    /** The line under the title; see {@link #setSubMessage}. */
    public void setSubTitle(String text) {
        setSubMessage(text);
    }

    /** What the ok button stands for; the listener reads it back with getTag2(). */
    public void setOkButton(Object button) {
        setTag(button);
    }

    /** What the cancel button stands for; the listener reads it back with getExtra(). */
    public void setCancelButton(Object button) {
        setExtra(button);
    }

    // 按钮布局
    void layoutButtons(int numberOfButtons) {
        // Sizes the visible buttons for the count from setDialogTypeWithListener; any other count
        // changes nothing.
        switch (numberOfButtons) {
            // The last visible layout in ok, retry, cancel order supplies params, and its button
            // gets a fixed 186 dp width with weight 0 instead of stretching.
            case 1: {
                LinearLayout.LayoutParams params = null;
                if (okLayout.getVisibility() == View.VISIBLE)
                    params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                if (replyLayout.getVisibility() == View.VISIBLE)
                    params = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                if (cancelLayout.getVisibility() == View.VISIBLE)
                    params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                if (params != null) {
                    resetButtonParams(params);
                    params.weight = 0;
                    params.width = dpToPx( 186);// 按钮宽度
                }
            }
            break;
            // Every visible button gets weight 1 and zero side margins, which splits the row
            // evenly. Only a retry button with no visible ok button before it gets a 5 dp right
            // margin. This case checks the buttons' own visibility, not their layouts'.
            case 2: {
                boolean hasPrevious = false;
                LinearLayout.LayoutParams params;
                if (okButton.getVisibility() == View.VISIBLE) {
                    params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    resetButtonParams(params);
                    hasPrevious = true;
                }
                if (replyButton.getVisibility() == View.VISIBLE) {
                    params = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                    resetButtonParams(params);
                    if (hasPrevious) {
                        params.rightMargin = 0;
                        params.leftMargin = 0;
                    } else {
                        params.rightMargin = dpToPx(5);
                        hasPrevious = true;
                    }
                }
                if (cancelButton.getVisibility() == View.VISIBLE) {
                    params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                    resetButtonParams(params);
                    if (hasPrevious) {
                        params.rightMargin = 0;
                        params.leftMargin = 0;
                    }
                }
            }
            break;
            // All three buttons get weight 1 and a MATCH_PARENT width.
            case 3: {
                // 三个按钮的情况下里面调用直接均分
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                resetButtonParams(params);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                resetButtonParams(params);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                resetButtonParams(params);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            break;
        }
    }

    // 设置对话框类型
    public void setDialogType(DialogEnum.DialogType type) {
        // Passing null here also clears any earlier listener.
        setDialogTypeWithListener(type, null);
    }

    // 设置对话框类型及按钮回调
    public void setDialogTypeWithListener(DialogEnum.DialogType type,
                                          DialogEventListener listener) {
        // Clears picked and replaces eventListener, then hides all three buttons so that only
        // those chosen below show; None leaves no buttons.
        if (rootView == null)
            return;

        picked=false;
        eventListener = listener;

        okLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        replyLayout.setVisibility(View.GONE);
        if (type == DialogEnum.DialogType.None)
        {
            return;
        }

        // Ordinals 0, 2 and 3 show ok, ordinals 1, 2 and 3 show cancel, and ok_cancel_retry adds
        // retry. Example: ordinal 2 shows ok and cancel, which gives a count of 2 and an even
        // split in layoutButtons.
        int numberOfButtons = 0;

        // 按枚举序号决定显示哪些按钮
        switch (type.ordinal()) {
            case 0:
            case 2:
            case 3:
                okLayout.setVisibility(View.VISIBLE);
                // okLayout also gets the click listener. A tap on it outside the button carries
                // the layout's id and matches no pick below, yet it still closes the dialog while
                // dismissOnClick holds.
                okLayout.setOnClickListener(clickListener);
                okButton.setOnClickListener(clickListener);
                numberOfButtons++;
                break;
        }

        switch (type.ordinal())
        {
            case 1:
            case 2:
            case 3:
                cancelLayout.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(clickListener);
                numberOfButtons++;
                break;
        }

        if (type == DialogEnum.DialogType.ok_cancel_retry)
        {
            replyLayout.setVisibility(View.VISIBLE);
            replyButton.setOnClickListener(clickListener);
            numberOfButtons++;
        }

        if (numberOfButtons > 0)
            layoutButtons(numberOfButtons);
    }

    /**
     * Maps the tapped button's id to a DialogPick and reports it after setting picked, so the
     * cancel that follows goes to the external cancel listener. The dialog closes when
     * dismissOnClick holds or cancel was tapped. Closing calls cancelDialog(false) and only then
     * resetDialog, so the base cancel runs while the listener is still set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (eventListener != null) {
                int buttonId = v.getId();
                if (buttonId == R.id.control_customize_dialog_button_ok) {
                    picked=true;
                    eventListener.EventActivated(DialogEnum.DialogPick.ok, CustomDialog.this, null, null);
                } else if (buttonId == R.id.control_customize_dialog_button_reply) {
                    picked=true;
                    eventListener.EventActivated(DialogEnum.DialogPick.retry, CustomDialog.this, null, null);
                } else if (buttonId == R.id.control_customize_dialog_button_cancel) {
                    picked=true;
                    eventListener.EventActivated(DialogEnum.DialogPick.cancel, CustomDialog.this, null, null);
                }
            }
            if(dismissOnClick || v.getId() == R.id.control_customize_dialog_button_cancel) {
                cancelDialog(false);
                resetDialog();
            }
        }
    };

    /** The buttons' listener under its other name; see {@link #setDialogTypeWithListener}. */
    public void setDialogListener(DialogEnum.DialogType type, DialogEventListener listener) {
        setDialogTypeWithListener(type, listener);
    }

    public void setEventListener(DialogEnum.DialogType type, DialogEventListener listener) {
        setDialogTypeWithListener(type, listener);
    }

    /** {@link DialogEventListener} under its other name. */
    public interface EventListener extends DialogEventListener {
    }

    /**
     * Every call in this class passes the dialog itself as sender and null for both extra objects.
     */
    public interface DialogEventListener {
        void EventActivated(DialogEnum.DialogPick buttonPick, CustomDialog sender, Object extraObject1, Object extraObject2);
    }

    /*设置属性是否按钮被选中*/
    boolean picked=false;

    /**
     * Fetched after initAll in the constructor; null when no service is registered.
     */
    private IObdarioModuleSeivice moduleService;

    /**
     * Shared baseline for button params, with zero side margins and weight 1; callers then adjust
     * width or margins.
     */
    void resetButtonParams(LinearLayout.LayoutParams params) {
        params.rightMargin = 0;
        params.leftMargin = 0;
        params.weight = 1;
    }

}
