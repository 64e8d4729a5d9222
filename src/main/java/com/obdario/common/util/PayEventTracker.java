/*
 * Reports pay-flow analytics events and keeps the flow's progress in one shared static int.
 * reportPayEntry works out where the pay flow was opened from, logs an entry event for that origin
 * and payType, and stores origin and payType together in payState. Each later reportPayEvent call
 * reads payState back, advances the step to its successor, logs the event for the new step and
 * origin, and writes the result back. reportPayEntry must therefore run first. With origin 0, both
 * methods reset payState to 0 and log nothing.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.control.tools.EventTracker;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;

import java.util.ArrayList;

public class PayEventTracker {
    // Low byte: entry origin, high byte: current pay step
    public static int payState = 0;

    /**
     * Origin is 1 for NewChatActivity, 2 for BoySearchingActivity, 3 for
     * BoyVideoTalkSearchingActivity, 4 for playback or streaming, and 0 for anything else.
     */
    public static void reportPayEntry(Context context, int payType) {
        // Any exception is swallowed; if it is thrown before the final assignment, payState keeps
        // its previous value.
        try {
            // A non-Activity context returns at once, without logging and without resetting
            // payState.
            if (!(context instanceof Activity)) {
                return;
            }
            int origin = 0;
            // For the shared dialog activity, the origin comes from the activity name just below
            // it in the tracker's list, which is why at least two names are needed. Names are
            // compared against each activity's simple class name.
            if (context instanceof CommonDialogActivity) {
                ArrayList<String> activityNames = ActivityTracker.getInstance().getActivityNames();
                if (activityNames.size() > 1) {
                    // The activity below the dialog decides the origin
                    String belowActivityName = activityNames.get(activityNames.size() - 2);
                    if (CommonUtils.isNotBlank(belowActivityName)) {
                        if (belowActivityName.equals(NewChatActivity.class.getSimpleName())) {
                            origin = 1;
                        } else if (belowActivityName.equals(BoySearchingActivity.class.getSimpleName())) {
                            origin = 2;
                        } else if (belowActivityName.equals(BoyVideoTalkSearchingActivity.class.getSimpleName())) {
                            origin = 3;
                        } else if (belowActivityName.equals(PlaybackActivity.class.getSimpleName()) || belowActivityName.equals(CapStreamingActivity.class.getSimpleName())) {
                            origin = 4;
                        }
                    }
                }
            }
            // This check is not chained to the dialog case, so if the context is itself one of
            // these activities, its own origin overrides the one found below the dialog.
            if (context instanceof NewChatActivity) {
                origin = 1;
            } else if (context instanceof BoySearchingActivity) {
                origin = 2;
            } else if (context instanceof BoyVideoTalkSearchingActivity) {
                origin = 3;
            } else if (context instanceof PlaybackActivity || (context instanceof CapStreamingActivity)) {
                origin = 4;
            }
            // Only these seven payType values log an entry event, and only for origins 1 to 4; any
            // other payType is still stored in payState below.
            if (payType == 256) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_scyl");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_scyl");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_scyl");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_scyl");
                        break;
                }
            } else if (payType == 512) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_scyl_mfzb");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_scyl_mfzb");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_scyl_mfzb");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_scyl_mfzb");
                        break;
                }
            } else if (payType == 768) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_scyl_czsgz");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_scyl_czsgz");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_scyl_czsgz");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_scyl_czsgz");
                        break;
                }
            } else if (payType == 1024) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_scyl_jlqy");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_scyl_jlqy");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_scyl_jlqy");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_scyl_jlqy");
                        break;
                }
            } else if (payType == 4352) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_yebz");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_yebz");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_yebz");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_yebz");
                        break;
                }
            } else if (payType == 4608) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_yebz_qrzf");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_yebz_qrzf");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_yebz_qrzf");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_yebz_qrzf");
                        break;
                }
            } else if (payType == 4864) {
                switch (origin) {
                    case 1:
                        EventTracker.onEvent("payslxx_yebz_gd");
                        break;
                    case 2:
                        EventTracker.onEvent("payyysp_yebz_gd");
                        break;
                    case 3:
                        EventTracker.onEvent("payspsp_yebz_gd");
                        break;
                    case 4:
                        EventTracker.onEvent("payzbj_yebz_gd");
                        break;
                }
            }
            // payType is combined with a bitwise OR, so its low byte must stay clear, as it does
            // in all seven listed values; a low-byte bit in payType would change the origin read
            // back later.
            if (origin != 0) {
                payState = origin | payType;
            } else {
                payState = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Worked trace: from 769 (origin 1, step 768) the step becomes 1280, payslxx_scyl_czsgz_djgm
     * is logged and payState becomes 1281. The next call moves the step to 1792 and logs the
     * matching _xzzf event.
     */
    public static void reportPayEvent() {
        try {
            // Mask 255 keeps the low byte as the origin and 65280 keeps the second byte as the
            // step; any higher bits are dropped when payState is rebuilt.
            int origin = payState & 255;
            int step = payState & 65280;
            // Advance to the next step of the pay flow
            if (step == 768) {
                step = 1280;
            } else if (step == 1024) {
                step = 1536;
            } else if (step == 1280) {
                step = 1792;
            } else if (step == 1536) {
                step = 2048;
            } else if (step == 4864) {
                step = 5120;
            } else if (step == 5120) {
                step = 5376;
            } else if (step == 8448) {
                step = 8704;
            } else if (step == 8704) {
                step = 8960;
            }
            // Each event name is the earlier step's event plus a suffix, with the prefix chosen by
            // origin 1 to 4. An unknown origin logs nothing but is still stored.
            switch (step) {
                case 1280:
                    switch (origin) {
                        case 1:
                            EventTracker.onEvent("payslxx_scyl_czsgz_djgm");
                            break;
                        case 2:
                            EventTracker.onEvent("payyysp_scyl_czsgz_djgm");
                            break;
                        case 3:
                            EventTracker.onEvent("payspsp_scyl_czsgz_djgm");
                            break;
                        case 4:
                            EventTracker.onEvent("payzbj_scyl_czsgz_djgm");
                            break;
                    }
                    break;
                case 1536:
                    switch (origin) {
                        case 1:
                            EventTracker.onEvent("payslxx_scyl_jlqy_djgm");
                            break;
                        case 2:
                            EventTracker.onEvent("payyysp_scyl_jlqy_djgm");
                            break;
                        case 3:
                            EventTracker.onEvent("payspsp_scyl_jlqy_djgm");
                            break;
                        case 4:
                            EventTracker.onEvent("payzbj_scyl_jlqy_djgm");
                            break;
                    }
                    break;
                case 1792:
                    switch (origin) {
                        case 1:
                            EventTracker.onEvent("payslxx_scyl_czsgz_djgm_xzzf");
                            break;
                        case 2:
                            EventTracker.onEvent("payyysp_scyl_czsgz_djgm_xzzf");
                            break;
                        case 3:
                            EventTracker.onEvent("payspsp_scyl_czsgz_djgm_xzzf");
                            break;
                        case 4:
                            EventTracker.onEvent("payzbj_scyl_czsgz_djgm_xzzf");
                            break;
                    }
                    break;
                case 2048:
                    switch (origin) {
                        case 1:
                            EventTracker.onEvent("payslxx_scyl_jlqy_djgm_xzzf");
                            break;
                        case 2:
                            EventTracker.onEvent("payyysp_scyl_jlqy_djgm_xzzf");
                            break;
                        case 3:
                            EventTracker.onEvent("payspsp_scyl_jlqy_djgm_xzzf");
                            break;
                        case 4:
                            EventTracker.onEvent("payzbj_scyl_jlqy_djgm_xzzf");
                            break;
                    }
                    break;
                case 5120:
                    switch (origin) {
                        case 1:
                            EventTracker.onEvent("payslxx_yebz_gd_djgm");
                            break;
                        case 2:
                            EventTracker.onEvent("payyysp_yebz_gd_djgm");
                            break;
                        case 3:
                            EventTracker.onEvent("payspsp_yebz_gd_djgm");
                            break;
                        case 4:
                            EventTracker.onEvent("payzbj_yebz_gd_djgm");
                            break;
                    }
                    break;
                case 5376:
                    switch (origin) {
                        case 1:
                            EventTracker.onEvent("payslxx_yebz_gd_djgm_xzzf");
                            break;
                        case 2:
                            EventTracker.onEvent("payyysp_yebz_gd_djgm_xzzf");
                            break;
                        case 3:
                            EventTracker.onEvent("payspsp_yebz_gd_djgm_xzzf");
                            break;
                        case 4:
                            EventTracker.onEvent("payzbj_yebz_gd_djgm_xzzf");
                            break;
                    }
                    break;
                case 8704:
                    if (origin == 5) {
                        EventTracker.onEvent("pay_sccz_djgm");
                    }
                    break;
                case 8960:
                    if (origin == 5) {
                        EventTracker.onEvent("pay_sccz_djgm_xzzf");
                    }
                    break;
            }
            // Writing origin | step back lets the next call continue from here; origin 0 clears
            // the state instead.
            if (origin != 0) {
                payState = origin | step;
            } else {
                payState = 0;
            }
        } catch (Exception e) {
        }
    }
}
