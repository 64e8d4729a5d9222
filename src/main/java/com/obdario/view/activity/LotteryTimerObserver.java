/*
 * Rx observer that steps through the home data's on-prize list, one prize per tick, and plays each
 * prize's animation on LotteryActivity. When the list runs out or the data is missing, it disposes
 * the timer held in openDisposable. After running out, it also schedules LotteryResetRunnable.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.view.model.bean.LuckyDrawHomeBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LotteryTimerObserver implements Observer {
    final LotteryActivity activity;

    LotteryTimerObserver(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        this.activity.disposeOpenTimer();
    }

    @Override
    public void onNext(@NonNull Object o) {

        Long aLong = (Long) o;
        if (this.activity.homeBean != null && this.activity.homeBean.getData() != null && this.activity.homeBean.getData().getOn_prize_list() != null) {
            // The increment comes before the check. With a 3-item list and prizeIndex 2, the index
            // becomes 3, which is not below the size, so the timer stops instead of reading past
            // the end.
            ++this.activity.prizeIndex;
            if (this.activity.homeBean.getData().getOn_prize_list().size() <= this.activity.prizeIndex) {
                this.activity.disposeOpenTimer();
                // The reset is posted to run 2000 ms later through the looper image view.
                this.activity.looperImage.postDelayed(new LotteryResetRunnable(this), 2000L);
            } else {
                this.activity.playPrizeAnimation(this.activity.homeBean.getData().getOn_prize_list().get(this.activity.prizeIndex));
            }
        } else {
            this.activity.disposeOpenTimer();
        }

    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // Kept so that disposeOpenTimer can cancel this timer.
        this.activity.openDisposable = disposable;
    }

    @Override
    public void onComplete() {
    }

}
