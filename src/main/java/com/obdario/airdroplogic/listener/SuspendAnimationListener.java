package com.obdario.airdroplogic.listener;

/** Told when the air drop ball has played the animation of a state (1 light, 2 fly, 3 gift box). */
public interface SuspendAnimationListener {
    void onAnimationFinished(int state);
}
