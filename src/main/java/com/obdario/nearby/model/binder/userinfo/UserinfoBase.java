/*
 * Serializable base for user-info section items. It holds a title-bar icon resource id and title,
 * a filled-in flag defaulting to false, a bottom-line flag, an edit progress and a top margin
 * defaulting to 0. The blog section bean extends it, and its binder reads the progress and
 * bottom-line flag when drawing the section.
 */
package com.obdario.nearby.model.binder.userinfo;

import com.obdario.user.model.EditProgress;

import java.io.Serializable;

public class UserinfoBase implements Serializable {
    private int           icon;                     //标题栏图标资源id
    private String        title;                    //标题栏
    private boolean       dataFilled        = false;// 默认未填写完成
    private boolean       showBottomLine;           //是否显示底下的小线
    /**
     * The blog binder reads guide text, colour and icon from this to decorate the title bar on the
     * viewer's own editable profile.
     */
    private EditProgress  progress;                 //编辑进度
    private int           marginTop         = 0;


    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDataFilled() {
        return dataFilled;
    }

    public void setDataFilled(boolean dataFilled) {
        this.dataFilled = dataFilled;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public EditProgress getProgress() {
        return progress;
    }

    public void setProgress(EditProgress progress) {
        this.progress = progress;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
