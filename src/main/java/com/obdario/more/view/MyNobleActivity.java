/*
 * Shows the user's noble status and its privileges. onCreate stores the screen in the static
 * instance and binds the views. initData then fills them from a cached JSON string in
 * SharePreferenceHelp, keyed "MY_NOBLE_INFO" plus the user id, and MyNobleInfoTask is started.
 * onResult for task id 1 reruns initData, and onNewIntent starts the task again. Tapping a
 * privilege opens its description dialog, and the buy button opens PrivilegeActivity.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.NoblePermissionDescDialog;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.NobleRightAdapter;
import com.obdario.more.asynctask.MyNobleInfoTask;
import com.obdario.more.entity.MyNobleInfo;
import com.obdario.more.util.NobleEffectUtil;
import com.obdario.more.view.layout.MyGridView;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.tools.SharePreferenceHelp;

import java.util.Map;

import org.json.JSONObject;

public class MyNobleActivity extends BaseActivity implements ParamsCallback,AdapterView.OnItemClickListener,View.OnClickListener {

    private CommonTitleView titleView;

    private RelativeLayout noNobleBox;

    private RelativeLayout nobleInfoBox;
    private ImageView avatarView;
    private TextView nameView;
    private TextView expireView;
    private ImageView rightsIcon;
    private TextView rightsName;
    private TextView rightsNumber;

    private SVGAImageView nobleSvga;

    private TextView setButton;
    private TextView buyButton;

    private MyGridView rightsGrid;

    private NobleRightAdapter rightsAdapter;

    /**
     * Last noble info parsed from the cache with a level above 0; it also supplies the list given
     * to the adapter.
     */
    private MyNobleInfo nobleInfo;

    /**
     * Options for the noble icon; roundOptions below add a rounded-corner displayer and are used
     * for the user's avatar.
     */
    private DisplayImageOptions normalOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header,R.drawable.ms_common_def_header,true,true).imageScaleType(ImageScaleType.EXACTLY).build();

    private DisplayImageOptions roundOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header,R.drawable.ms_common_def_header,true,true).displayer(new RoundedBitmapDisplayer(com.google.android.gms.internal.AppHelper.dpToPx(ApplicationBase.instance,7f))).imageScaleType(ImageScaleType.EXACTLY).build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_noble);
        // Set before any data loads and cleared in onDestroy.
        instance = this;
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("我的贵族");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new MyNobleBackListener(this));

        setButton = findViewById(R.id.tv_noble_set);
        setButton.setOnClickListener(this);

        buyButton = findViewById(R.id.tv_buy_noble);
        buyButton.setOnClickListener(this);

        rightsGrid = findViewById(R.id.rights_grid);
        rightsGrid.setOnItemClickListener(this);
        rightsGrid.setFocusable(false);

        noNobleBox = findViewById(R.id.no_noble_box);
        nobleInfoBox = findViewById(R.id.my_noble_info);

        avatarView = findViewById(R.id.myPhoto);
        nameView = findViewById(R.id.myName);
        expireView = findViewById(R.id.myExprice);

        rightsIcon = findViewById(R.id.rights_ico);
        nobleSvga = findViewById(R.id.noble_svga);
        rightsName = findViewById(R.id.rights_name);
        rightsNumber = findViewById(R.id.rights_numer);


        rightsAdapter = new NobleRightAdapter(this);
        rightsGrid.setAdapter(rightsAdapter);

        // Cached data is shown first and the task is started after, so stored data appears without
        // waiting for the task.
        initData();

        loadNobleData();

    }

    @Override
    protected void onDestroy() {
        instance = null;
        AppUtils.sendEventString("EVENT_CODE_0011", EventPublisher.getInstance());
        super.onDestroy();
    }

    private void initData(){
        // The key appends the user id: "MY_NOBLE_INFO" with id 1001 gives "MY_NOBLE_INFO1001", so
        // each account reads its own stored string.
        String nobleStr = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(new StringBuilder("MY_NOBLE_INFO").append(ApplicationBase.userInfo.getUserid()).toString() , "");
        // Only an empty or missing string shows the no-noble box. A string that fails to parse,
        // lacks "data" or has level 0 or below leaves both boxes as they were.
        if(!StringUtils2.isNullOrEmpty(nobleStr)){
            JSONObject jsonObject = CommonUtils.parseJsonObject(nobleStr, false);
            if (jsonObject != null){
                try {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (jsonObject1 != null){

                        MyNobleInfo nobleInfo = (MyNobleInfo) new Gson().fromJson(jsonObject1.toString(),new TypeToken<MyNobleInfo>(){}.getType());
                        if(nobleInfo != null && StringUtils2.parseIntSafe(nobleInfo.getLevel()) > 0){

                            this.nobleInfo = nobleInfo;

                            // Level 6 or above offers only renewal; lower levels offer upgrade or
                            // renewal, so level 3 shows 升级/续费.
                            if(StringUtils2.parseIntSafe(nobleInfo.getLevel()) >= 6){
                                buyButton.setText("续费");
                            }else{
                                buyButton.setText("升级/续费");
                            }

                            noNobleBox.setVisibility(View.GONE);
                            nobleInfoBox.setVisibility(View.VISIBLE);

                            rightsName.setText("贵族·" + this.nobleInfo.getName());
                            rightsNumber.setText("专属特权" + this.nobleInfo.getPrivilege_num());

                            ImageLoader.getInstance().displayImage(this.nobleInfo.getIcon(), rightsIcon,normalOptions);

                            // The SVGA view is stopped and cleared first because initData can run
                            // more than once, so an earlier effect does not carry into the next
                            // showEffect.
                            this.nobleSvga.stopAnimation();
                            this.nobleSvga.clear();

                            NobleEffectUtil.showEffect(MyNobleActivity.this,nobleSvga,rightsIcon,nobleInfo.getImg_entrance(),nobleInfo.getIcon_dynamic(),nobleInfo.getLevel());

                            // Every right in the cached list is marked with is_start "1" before it
                            // reaches the adapter, whatever the stored value was.
                            for (NobleRight right: this.nobleInfo.getRights_data()){
                                right.setIs_start("1");
                            }

                            rightsAdapter.setList(this.nobleInfo.getRights_data());
                            rightsAdapter.notifyDataSetChanged();

                            ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), avatarView,roundOptions);
                            nameView.setText(ApplicationBase.userInfo.getNickname());
                            expireView.setText(this.nobleInfo.getExpired() + "到期");

                        }
                    }
                } catch (Exception e){
                    // Any exception while parsing or filling views is logged and swallowed, so
                    // views updated before the failure keep their new values.
                    AppUtils.logExceptionMessage(e, new StringBuilder("===total=e==="));
                }

            }


        }else{
            noNobleBox.setVisibility(View.VISIBLE);
            nobleInfoBox.setVisibility(View.GONE);
        }
    }

    /**
     * Public static handle to the open screen; null before onCreate and after onDestroy.
     */
    public static MyNobleActivity instance;

    @Override
    public void onResult(int taskid, Map<String, Object> params) {
        // Reruns initData, which reads the cache again and ignores params, so the screen changes
        // only if the stored string changed.
        if(taskid == 1){
            initData();
        }
    }

    public void loadNobleData(){
        new MyNobleInfoTask(this).execute(new Void[0]);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_noble_set:
                com.google.android.gms.internal.AppHelper.checkNotNull(this);
                break;

            case R.id.tv_buy_noble:
                intent = new Intent(this, PrivilegeActivity.class);
                // The current nobility level is passed as "toLevel" only when nobility info exists
                // and its level is non-empty.
                if(ApplicationBase.getUserInfo().getNobility_info() != null && !StringUtils2.isEmpty(ApplicationBase.getUserInfo().getNobility_info().getNobility_level())){
                    intent.putExtra("toLevel",ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
                }
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, then the task is started again to refresh the data.
        setIntent(intent);
        loadNobleData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing when the adapter list is empty, and a right that is null or has a blank
        // desc_title opens no dialog.
        if(CommonUtils.isNotEmpty(this.rightsAdapter.getList())){
            NobleRight right = this.rightsAdapter.getList().get(position);
            if(right == null || CommonUtils.isBlank(right.getDesc_title())){
                return;
            }

            NoblePermissionDescDialog dialog = new NoblePermissionDescDialog(this);
            dialog.setNobleRight(right);
            dialog.show();
        }

    }


}
