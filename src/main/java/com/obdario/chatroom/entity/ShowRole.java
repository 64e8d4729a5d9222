package com.obdario.chatroom.entity;

import java.io.Serializable;

/** The room's role settings as the room's init data carries them (show_role); nothing reads them yet. */
public class ShowRole implements Serializable {
}
