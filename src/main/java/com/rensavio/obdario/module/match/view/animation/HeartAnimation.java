package com.rensavio.obdario.module.match.view.animation;

/** The heart animation a screen hands to the match animation to play with it. */
public interface HeartAnimation {
}
