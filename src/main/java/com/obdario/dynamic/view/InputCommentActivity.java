/*
 * Full-screen comment editor for one blog entry, opened with a serializable "blog_entity" extra.
 * onCreate takes the hint text and the maximum length from app config, then wires the emoji
 * toggle, the length filter, the text watcher, the send button and a keyboard listener.
 * publishComment posts the emoji-formatted text with the blog id, and CommentSubmitCallback
 * handles the reply. setCommentResult packs the outcome into the activity result. switchFragment
 * swaps the panel shown in toolPanel.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;
import com.obdario.view.BaseObdaRioActivity;

import org.xutils.http.RequestParams;

public class InputCommentActivity extends BaseObdaRioActivity implements EmojiFragment.EmojiSelectListener, PermissionHelper.ErrorHandler {

    CheckBox expressCheckBox;

    FrameLayout toolPanel;

    Fragment currentFragment;

    TextView sendView;

    EditText inputText = null;

    /**
     * Default hint, replaced in onCreate when config supplies a non-blank one.
     */
    private String hintText = "留下你的评论吧";           //输入框 提示文字

    int tipIndex;

    /**
     * Default limit, replaced only when config yields a value above zero.
     */
    int maxLength = 2000;

    BlogEntity blogEntity;

    private PermissionHelper keyboardHelper;

    /**
     * Reads inputText and blogEntity, which are set only when onCreate found a blog entity. Empty
     * content sends no request. Emoji are converted with formatText before posting.
     */
    static void publishComment(InputCommentActivity activity) {
        String content = activity.inputText.getText().toString();
        if (!StringUtils2.isEmpty(content)) {
            String formatted = RensaVioEmojiManager.getInstance().formatText(content);
            RequestParams params = new RequestParams("https://comments.example" + "/comment_publish.php");
            HttpNet.applyXutilsHeaders(params);
            params.addBodyParameter("blog_id", activity.blogEntity.getId());
            params.addBodyParameter("content", formatted);
            params.addBodyParameter("is_fast_comment", "1");
            org.xutils.x.http().post(params, new CommentSubmitCallback(activity));
        }
    }

    /**
     * Adds the fade animation to every close, including the back key and taps on the root.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the fade also applies when the screen opens.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_comment);
        if (ApplicationBase.getAfterBean() != null && CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getBlog_comment_input_text())) {
            hintText = ApplicationBase.getAfterBean().getBlog_comment_input_text();
        }
        // The config value is parsed twice, once for the check and once for the assignment.
        if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null &&
                StringUtils2.parseIntSafe(ApplicationBase.getCdeBean().getConfig().getBlog_comment_input_max_length()) > 0) {
            maxLength = StringUtils2.parseIntSafe(ApplicationBase.getCdeBean().getConfig().getBlog_comment_input_max_length());
        }
        StatusBarUtil.setImmersive(this);

        // Saved state takes priority, so a recreated activity keeps the entry stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            blogEntity = (BlogEntity) savedInstanceState.getSerializable("blog_entity");
        } else {
            blogEntity = (BlogEntity) getIntent().getSerializableExtra("blog_entity");
        }
        // Without an entry the method returns before any view is wired or the keyboard listener is
        // registered.
        if (blogEntity == null) {
            return;
        }

        // A tap anywhere on the root closes the editor.
        findViewById(R.id.ll_root).setOnClickListener((v -> finish()));
        toolPanel = findViewById(R.id.toolPanel);
        expressCheckBox = findViewById(R.id.expressCheckBox);
        sendView = findViewById(R.id.textSend);

        // Starts unchecked so the keyboard, not the emoji panel, shows first.
        expressCheckBox.setChecked(false);
        expressCheckBox.setOnCheckedChangeListener(new EmojiToggleListener(this));

        inputText = findViewById(R.id.et_input_text);
        inputText.setHint(hintText);
        inputText.setHintTextColor(ResourceUtils.getColorRes(R.color.edit_hite_text_color));
        // Replaces any filters from the layout, leaving LengthInputFilter as the only one.
        inputText.setFilters(new InputFilter[]{new LengthInputFilter(this)});
        inputText.requestFocus();
        inputText.addTextChangedListener(new CommentTextWatcher(this));
        sendView.setOnClickListener(new InputCommentClickListener(this));

        // Registering this as listener routes keyboard open and close events to onKeyboardChange.
        keyboardHelper = new PermissionHelper(this);
        keyboardHelper.register(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("blog_entity", blogEntity);
    }

    /**
     * Detaches the current fragment, then reuses a fragment tagged with the class name or creates
     * and adds one to toolPanel. executePendingTransactions runs the transaction at once, so the
     * new fragment is attached when currentFragment is updated. For EmojiFragment the arguments
     * are set on every switch.
     */
    static void switchFragment(InputCommentActivity activity, Class<?> fragmentClass) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = activity.currentFragment;
        if (current != null) {
            transaction.detach(current);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, fragmentClass.getName());
            transaction.add(R.id.toolPanel, fragment, fragmentClass.getName());
        } else {
            transaction.attach(fragment);
        }
        if (EmojiFragment.class == fragmentClass) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_OPEN_EXPRESS", false);
            bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
            fragment.setArguments(bundle);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        activity.currentFragment = fragment;
    }

    /**
     * Shows a cancelable dialog with only an OK button; its listener takes no action for either
     * pick.
     */
    protected void showOverLimitDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        final String message = "你输入的文字超过了规定的字数," + "请重新编辑";
        customDialog.setMessage(message);
        customDialog.setCancelable(true);
        customDialog.setButtonTexts(getString(R.string.dialog_ok), null, null);

        customDialog.setDialogTypeWithListener(
                DialogEnum.DialogType.ok,
                new CustomDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick p, CustomDialog d, Object s, Object e) {
                        if (DialogEnum.DialogPick.ok.equals(p)) {
                            ;
                        } else {
                            ;
                        }
                    }
                }
        );
        customDialog.show();
    }

    /**
     * Sets RESULT_OK with the blog id, comment count, tip total and comment list, but does not
     * close the activity.
     */
    final void setCommentResult(int commentCount, String totalTip, String commentList) {
        Intent data = new Intent();
        data.putExtra("blog_id", blogEntity.getId());
        data.putExtra("comment_count", commentCount);
        data.putExtra("total_tip", totalTip);
        data.putExtra("comments", commentList);
        Logger.info(TAG, new StringBuilder("blog_id : ").append(blogEntity.getId())
                .append(", commentCount: ").append(commentCount)
                .append(", totalTip: ").append(totalTip)
                .append(", comments: ").append(commentList).toString());
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Backspace removes from the input; an emoji inserts its formatted text at the cursor, and a
     * null emoji is ignored.
     */
    @Override
    public void onEmojiSelected(boolean backspace, RensaVioEmojiData emoji) {
        if (backspace) {
            DisplayUtils.backspace(inputText);
        } else {
            if (emoji == null) return;
            inputText.getText().insert(inputText.getSelectionStart(),
                    StringUtils2.emptyToDefault(emoji.getFormatContent()));
        }
    }

    @Override
    public void onKeyboardChange(boolean keyboardOpen, int keyboardHeight) {
        // Unchecking the emoji toggle when the keyboard opens keeps the emoji panel and the
        // keyboard from showing together.
        if (keyboardOpen) {
            if (expressCheckBox != null && expressCheckBox.isChecked()) {
                expressCheckBox.setChecked(false);
            }
        } else {
            if (inputText != null) {
                AppHelper.hideKeyboard(InputCommentActivity.this, inputText);
                // Input that is only whitespace is cleared, so the hint shows again.
                if (CommonUtils.isBlank(inputText.getText().toString().trim())) {
                    inputText.setHint(hintText);
                    inputText.setText("");
                }
            }
        }

    }
}
