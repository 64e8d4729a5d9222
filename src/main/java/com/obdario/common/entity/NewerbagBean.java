package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.model.bean.SecondPopup;

import java.io.Serializable;

/**
 * The answer of newerbag_popup.php: the newcomer gift pack popup (three pictures, the buy button
 * and the text under it), the pay step opened from it, and the prompt shown when the pay step is
 * closed.
 */
public class NewerbagBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private PopupInfoBean popup_info;
    private PaymodInfoBean paymod_info;
    private SecondPopup second_popup;

    public PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public PaymodInfoBean getPaymod_info() {
        return paymod_info;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    /** The popup itself: a picture on the left, two on the right, the button and a line under it. */
    public static class PopupInfoBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String image_left;
        private String image_right_1;
        private String image_right_2;
        private String sub_button;
        private ButtonBean button;

        public String getImage_left() {
            return image_left;
        }

        public String getImage_right_1() {
            return image_right_1;
        }

        public String getImage_right_2() {
            return image_right_2;
        }

        public String getSub_button() {
            return sub_button;
        }

        public ButtonBean getButton() {
            return button;
        }
    }
}
