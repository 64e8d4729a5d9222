package com.obdario.live.view;

/**
 * The medal dialog of the live room in the older page style (medal_page_style other than "2"). No
 * layout of its own is left, so it shows the medal grid of {@link MyMedalNewDialog}; the medal
 * check task answers both alike.
 */
public class MyMedalDialog extends MyMedalNewDialog {
}
