package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.adapter.binder.IntruductionImageBinder;
import com.obdario.view.adapter.binder.IntruductionTextBinder;
import com.obdario.view.introduction.IntroductionCertificateDialog;
import com.obdario.view.presenter.DivorceCertificateView;
import com.obdario.view.presenter.MarriageBasePresenter;
import com.obdario.view.presenter.MarriagePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The divorce certificate's introduction for one marriage record (extra "marriage"): its header
 * pictures, title, rules (text and picture rows) and copyright line from the server. Before the
 * mailing address is given, its button opens the address form; after that (isSubmit "1") the
 * screen offers to close, or to fill the form in once more.
 */
public class IntradutionCertificateActivity extends BaseObdaRioActivity implements DivorceCertificateView, View.OnClickListener {

    /**
     * Filled by setPresenter. onCreate creates the presenter without keeping it and then uses this
     * field, so it relies on that callback having run.
     */
    MarriageBasePresenter presenter;
    /**
     * The "marriage" extra, used both as the request id and as the dialog's user id.
     */
    String certId;

    /**
     * The last reply with errno 0. It stays null until one arrives, so a tap before that hands the
     * dialog null.
     */
    private DivorceCertificateBean certificate;

    private ImageView frameHeaderImage;
    private ImageView headerImage;
    private ImageView middleImage;
    private TextView titleText;
    private TextView copyrightText;
    private ImageView addressButton;
    private ImageView submitButton;
    private ImageView okButton;

    private final List<Object> rules = new ArrayList<>();
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intradution_certificate);
        certId = getIntent().getStringExtra("marriage");

        findViewById(R.id.iv_close).setOnClickListener(new IntradutionCertificateCloseListener(this));
        frameHeaderImage = findViewById(R.id.iv_frame_header);
        headerImage = findViewById(R.id.iv_header);
        middleImage = findViewById(R.id.iv_middle);
        titleText = findViewById(R.id.tv_title);
        copyrightText = findViewById(R.id.tv_copyright);
        addressButton = findViewById(R.id.iv_btn_address);
        submitButton = findViewById(R.id.iv_btn_submit);
        okButton = findViewById(R.id.iv_btn_ok);
        addressButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is backed by rules, so replies change that list in place and then notify.
        adapter = new MultiTypeAdapter(rules);
        // text rows first (index 0), picture rows second (index 1)
        adapter.register(DivorceCertificateBean.RuleType.class)
                .to(new IntruductionTextBinder(new FaceGifHelper(this)), new IntruductionImageBinder())
                .withLinker(new IntradutionCertificateViewTypeIndex(this));
        recyclerView.setAdapter(adapter);

        // Handing this view to the constructor is what sets presenter before the cast on the next
        // line.
        new MarriagePresenterImpl(this);
        ((MarriagePresenterImpl) presenter).requestDivorceCertificate(certId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when creation stopped before a presenter was set.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps arriving too soon after the previous one are dropped, which keeps a double tap from
        // opening two dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view == okButton) {
            finish();
        } else if (view == addressButton || view == submitButton) {
            IntroductionCertificateDialog dialog = new IntroductionCertificateDialog(this);
            dialog.setCertificate(certificate);
            dialog.setUserId(certId);
            dialog.setListener(new CertificateListener(this));
            dialog.show();
        }
    }

    @Override
    public void showDivorceCertificate(DivorceCertificateBean divorceCertificateBean) {
        // Late replies after the screen starts closing are ignored.
        if (isFinishing() || divorceCertificateBean == null) {
            return;
        }
        // On a server error the message is toasted if present, and the fields and the stored
        // certificate keep their earlier values.
        if (divorceCertificateBean.getErrno() != 0) {
            if (CommonUtils.isNotBlank(divorceCertificateBean.getContent())) {
                ToastUtils.showToast(divorceCertificateBean.getContent());
            }
            return;
        }
        // Stored before the introduce check, so the dialog gets this reply even when it carries no
        // introduction.
        certificate = divorceCertificateBean;
        DivorceCertificateBean.IntroduceBean introduce = divorceCertificateBean.getIntroduce();
        if (introduce == null) {
            return;
        }
        showImage(introduce.getImg_frame_header(), frameHeaderImage);
        showImage(introduce.getImg_header(), headerImage);
        showImage(introduce.getImg_middle(), middleImage);
        titleText.setText(CommonUtils.emptyIfNull(introduce.getTitle()));
        copyrightText.setText(CommonUtils.emptyIfNull(introduce.getText_copyright()));

        // Rows are replaced, not appended, so a repeated reply does not duplicate the rules.
        rules.clear();
        if (introduce.getText_rule() != null) {
            rules.addAll(introduce.getText_rule());
        }
        adapter.notifyDataSetChanged();

        // Only the exact string "1" counts as submitted. Then the address button hides and submit
        // and ok appear; otherwise it is the reverse. A null URL hides a button through showImage.
        boolean submitted = "1".equals(introduce.isSubmit());
        showImage(submitted ? null : introduce.getImg_btn_address(), addressButton);
        showImage(submitted ? introduce.getImg_btn_submit() : null, submitButton);
        showImage(submitted ? introduce.getImg_btn_ok() : null, okButton);
    }

    private void showImage(String url, ImageView imageView) {
        // A blank URL collapses the view with GONE, so unused buttons and pictures take no space.
        if (CommonUtils.isBlank(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(this, url, imageView);
        }
    }

    @Override
    public void showError(NetError err) {
        // Errors without a readable message are silent.
        if (err != null && CommonUtils.isNotBlank(err.getMessage())) {
            ToastUtils.showToast(err.getMessage());
        }
    }

    @Override
    public void setPresenter(MarriageBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Network failures reuse the same toast path as showError.
        showError(netError);
    }
}
