/*
 * Collects a report's description and up to nine pictures, then sends the report. onCreate copies
 * the target ids and the report scene from intent extras, and then init builds the title bar, a
 * four-column picture grid and a text box limited by lengthFilter. picList drives the grid and
 * keeps an add tile at its end while it holds fewer than nine items; pictures from the gallery
 * picker are inserted before that tile. submitReport adjusts imageUrl by scene and fills
 * ReportAsynctask.ReportParams. It then either uploads the locally picked pictures first through
 * UploadManager or starts ReportAsynctask directly. onResult reads the JSON reply, shows its
 * message and closes the screen only on errno 0.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.manager.UploadManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.util.StringUtil2;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.binder.ReportPicBinder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ParamsCallback so that onResult receives a map whose "result" entry is the JSON
 * reply; the activity itself is passed into ReportAsynctask.
 */
public class ReportPhotosDescAcivity extends BaseActivity implements View.OnClickListener, ParamsCallback {
    /**
     * 上个页面传值过来的用户id
     */
    String userId = "";
    String roomId;
    String familyId;
    String reportScene;
    /**
     * Like dynamicId, this is read with a default of 0 and sent as its decimal string, so an
     * absent extra is sent as "0".
     */
    long photoId;
    String mid;
    String imageUrl;
    String commentId;
    /**动态id*/
    long dynamicId;
    int reportType = 0;

    private NewCommonTitleView titleView;
    RecyclerView picRecyclerView;
    private MultiTypeAdapter picAdapter;
    EditText contentEdit;
    /**
     * 图片
     */
    List<ReportPicBinder.ReportPicBean> picList = new ArrayList<>();

    /**
     * Held between showLoadingDialog and dismissLoadingDialog; onResult dismisses it when a reply
     * arrives.
     */
    WaitDialog loadingDialog;

    final void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing, so a dialog that is not
        // showing stays referenced until showLoadingDialog replaces it.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

    }

    void showLoadingDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        // Any earlier dialog is closed first so that two never stack.
        dismissLoadingDialog();
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }

    void submitReport() {
        // For the "blog" scene the URL is cut to the part after "pic="; when it contains ".mp4",
        // the cut ends just after the first ".mp4". For example, "x?pic=v/a.mp4&t=1" becomes
        // "v/a.mp4" and "x?pic=p/b.jpg" becomes "p/b.jpg".
        if ("blog".equals(reportScene)) {
            if (!StringUtils2.isNullOrEmpty(imageUrl) && imageUrl.contains("pic=")) {
                AppUtils.logAppendTwo(AppUtils.newStringBuilder("imageUrl===0===="), imageUrl, TAG);
                try {
                    if (imageUrl.contains(".mp4")) {
                        imageUrl = imageUrl.substring(imageUrl.indexOf("pic=") + 4, imageUrl.indexOf(".mp4") + 4);
                    } else {
                        imageUrl = imageUrl.substring(imageUrl.indexOf("pic=") + 4);
                    }
                } catch (Exception e) {
                    // the url is kept as it is when it cannot be cut
                }
                AppUtils.logAppendTwo(AppUtils.newStringBuilder("imageUrl==="), imageUrl, TAG);
            }
        } else if ("chat".equals(reportScene) || "roomchat".equals(reportScene)) {
            // Chat scenes send an empty image URL; any other scene sends imageUrl unchanged.
            imageUrl = "";
        }
        ReportAsynctask.ReportParams params = new ReportAsynctask.ReportParams();
        params.setUserid(userId);
        params.setBlog_id(String.valueOf(dynamicId));
        params.setImg_url(imageUrl);
        params.setMid(mid);
        params.setRoom_id(roomId);
        params.setFamily_id(familyId);
        params.setPhoto_id(String.valueOf(photoId));
        params.setType(String.valueOf(reportType));
        params.setComefrom(reportScene);
        params.setContent(StringUtils2.normalizeText(contentEdit.getText().toString()));
        params.setComment_id(commentId);
        // only locally picked pictures are uploaded
        ArrayList<PhotoBean> photos = new ArrayList<>();
        for (ReportPicBinder.ReportPicBean reportPicBean : picList) {
            // The picture from the caller's imageUrl has showDel false and the add tile is flagged
            // isAdd, so neither passes; a picked path whose file no longer exists is skipped too.
            if (reportPicBean.isShowDel() && !reportPicBean.isAdd() && StringUtil2.isFileExists(reportPicBean.getPic())) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setLocalPath(reportPicBean.getPic());
                photos.add(photoBean);
            }
        }
        if (DisplayUtils.isNotEmpty(photos)) {
            // With local pictures the report waits for the upload, and params go to
            // ReportPhotoUploadCallback; with none, ReportAsynctask runs at once.
            UploadManager.getInstance().uploadPhotos("1", photos, new ReportPhotoUploadCallback(this, params));
        } else {
            new ReportAsynctask(this, params).executeTask(new String[0]);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    InputFilter lengthFilter = new InputFilter() {
        // The measure is the byte length of the text after the edit: all of dest, minus the range
        // being replaced, plus the inserted source.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Rejects the whole insertion, not just the overflow, when the resulting text would
                // pass 200 bytes. For example, 99 CJK characters at 2 bytes each plus a
                // 3-character paste is dropped entirely.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 200) {
                    return "";
                }

                // A deletion returns nothing, so the whole range is removed.
                if (source.length() < 1 && (dend - dstart >= 1)) {
                    return "";
                }

                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only if the charset is unsupported, and then every edit is refused.
            return "";
        }
    };


    /**
     * 初始化界面
     */
    public void init() {
        // The caller's image, if any, goes first with no delete icon, so it cannot be removed and
        // submitReport never uploads it.
        if (!StringUtils2.isNullOrEmpty(imageUrl)) {
            ReportPicBinder.ReportPicBean reportPicBean = new ReportPicBinder.ReportPicBean(imageUrl);
            reportPicBean.setShowDel(false);
            picList.add(reportPicBean);
        }
        // The add tile is appended before the adapter is built on the same list.
        ensureAddButton();
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getTitleTv().setText("举报描述");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new ReportPhotosBackListener(this));
        titleView.getRightTv().setVisibility(View.VISIBLE);
        titleView.getRightTv().setText("提交");
        titleView.getRightTv().setOnClickListener(new ReportDescSubmitListener(this));

        picRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        picRecyclerView.setLayoutManager(layoutManager);
        picAdapter = new MultiTypeAdapter(picList);
        ReportPicBinder reportPicBinder = new ReportPicBinder();
        reportPicBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<ReportPicBinder.ReportPicBean>() {
            @Override
            public void OnItemClick(View view, ReportPicBinder.ReportPicBean item) {
                switch (view.getId()) {
                    case R.id.iv_pic:
                        if (item.isAdd()) {
                            int selectCount;
                            // selectCount is the number of real pictures: below nine items the
                            // last one is the add tile, and at nine it is the tile only if the
                            // tile is present. For example, 3 pictures plus the tile give size 4,
                            // selectCount 3 and a picker limit of 6; 9 pictures give a limit of 0.
                            if (picList.size() >= 9) {
                                if (((ReportPicBinder.ReportPicBean) AppUtils.elementFromEndMinus(picList, 1)).isAdd()) {
                                    selectCount = picList.size() - 1;
                                } else {
                                    selectCount = picList.size();
                                }
                            } else {
                                selectCount = picList.size() - 1;
                            }
                            // Opens the gallery for images only, with no camera and no crop; the
                            // request code 188 is the one onActivityResult checks.
                            AppUtils.configureCompression(PictureSelector.create(ReportPhotosDescAcivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)
                                            .maxSelectNum(9 - selectCount)
                                            .minSelectNum(1)
                                            .imageSpanCount(4)
                                            .selectionMode(2)
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .isCamera(false)
                                            .isZoomAnim(true)
                                            .enableCrop(false)
                            , true,true,160,160)
                                    .selectionMedia(null)// 是否传入已选图片
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .forResult(188);
                        }
                        break;
                    case R.id.iv_del:
                        // Removing a picture when nine were held frees a slot, so ensureAddButton
                        // brings the add tile back before the grid redraws.
                        picList.remove(item);
                        ensureAddButton();
                        picAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        picAdapter.register(ReportPicBinder.ReportPicBean.class, reportPicBinder);
        picRecyclerView.setAdapter(picAdapter);

        contentEdit = (EditText) findViewById(R.id.et_input);
        // Replaces any filters already on the field with lengthFilter alone.
        contentEdit.setFilters(new InputFilter[]{this.lengthFilter});
        contentEdit.requestFocus();
        contentEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request with a successful result is handled; an empty pick leaves the
        // grid as it was.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList == null || localMediaList.size() <= 0) return;
            // Only the first item's type is checked before every item is taken.
            if (PictureMimeType.ofImage() == localMediaList.get(0).getMimeType()) {
                for (int i = 0; i < localMediaList.size(); i++) {
                    // The compressed path is stored, not the original one.
                    String path = localMediaList.get(i).getCompressPath();
                    if (picList.size() > 0) {
                        ReportPicBinder.ReportPicBean reportPicBean = new ReportPicBinder.ReportPicBean(path);
                        // Each pick is inserted before the last element, the add tile, so the tile
                        // stays at the end.
                        picList.add(picList.size() - 1, reportPicBean);
                    }
                    // Once the list passes nine items, the last element is dropped, and the first
                    // time this happens that element is the add tile. For example, 7 pictures plus
                    // the tile and two picks: the first insert gives 9 items, the second gives 10,
                    // and the tile is removed, leaving 9 pictures.
                    if (picList.size() > 9) {
                        picList.remove(picList.size() - 1);
                    }
                }
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_photos_layout);
        userId = getIntent().getStringExtra("userid");
        familyId = getIntent().getStringExtra("KEY_PHOTOS_FAMILYID");
        roomId = getIntent().getStringExtra("KEY_PHOTOS_ROOMID");
        reportScene = getIntent().getStringExtra("KEY_REPORT_SCENE");// 举报场景
        Logger.debug(TAG, "reportScene===" + reportScene);
        photoId = getIntent().getLongExtra("KEY_REPORT_IMAGE_ID", 0L);
        mid = getIntent().getStringExtra("KEY_REPORT_MID");
        // Read before init, which places this URL as the first picture.
        imageUrl = getIntent().getStringExtra("KEY_REPORT_IMAGEURL");
        dynamicId = getIntent().getLongExtra("KEY_REPORT_DYNAMIC_ID", 0L);
        commentId = getIntent().getStringExtra("KEY_REPORT_COMMENT_ID");
        reportType = getIntent().getIntExtra("reportType", 0);


        // The layout resizes for the keyboard, and the keyboard is shown at start, to match the
        // focus init requests on the text box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        init();
    }

    private void ensureAddButton() {
        // At nine items nothing is added, so the list stays at nine. An empty list gets the tile;
        // otherwise the tile is appended only when the element that AppUtils.elementFromEnd
        // returns is not already one.
        if (picList.size() < 9) {
            if (picList.size() <= 0) {
                ReportPicBinder.ReportPicBean reportPicBean = new ReportPicBinder.ReportPicBean("");
                reportPicBean.setAdd(true);
                reportPicBean.setShowDel(false);
                picList.add(reportPicBean);
            } else {
                if (!((ReportPicBinder.ReportPicBean) AppUtils.elementFromEnd(picList, -1)).isAdd()) {
                    ReportPicBinder.ReportPicBean reportPicBean = new ReportPicBinder.ReportPicBean("");
                    reportPicBean.setAdd(true);
                    reportPicBean.setShowDel(false);
                    picList.add(reportPicBean);
                }
            }
        }
    }

    @Override
    public void onResult(int reason, Map<String, Object> result) {
        // The dialog is closed for every reply, including a null map.
        dismissLoadingDialog();
        if (result != null) {
            String responseInfo = (String) result.get("result");

            try {
                if (!StringUtils2.isNullOrEmpty(responseInfo)) {
                    JSONObject jsonObject = CommonUtils.parseJsonObject(responseInfo, false);
                    // The "content" message is shown whatever the outcome. Only errno 0 closes the
                    // screen; any other code, a missing errno or a JSON parse error leaves it
                    // open.
                    if (jsonObject.has("content")) {
                        ToastUtils.show(jsonObject.getString("content"));
                    }
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }
}
