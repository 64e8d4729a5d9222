package com.obdario.chat.model.bean;

import java.io.Serializable;

/** The boom light state kept with a user's info. */
public class LightInfo implements Serializable {
}
