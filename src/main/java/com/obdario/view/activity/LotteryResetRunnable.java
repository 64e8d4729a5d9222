/*
 * Delayed step that runs after the last prize animation: it retitles the countdown text, shows the
 * next issue tips when the home data has them, and hides the looper view.
 */
package com.obdario.view.activity;

class LotteryResetRunnable implements Runnable {
    final LotteryTimerObserver host;

    LotteryResetRunnable(LotteryTimerObserver host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.activity.countDownText.setText("本期开奖结果");
        if (this.host.activity.joinManText != null && this.host.activity.homeBean != null && this.host.activity.homeBean.getData() != null) {
            this.host.activity.joinManText.setText(this.host.activity.homeBean.getData().getNext_issue_tips());
        }

        this.host.activity.showLooperView(false);
    }
}
