package com.obdario.chat.entity;

import java.io.Serializable;

/** The invitation task (邀请任务) a chat message's UserExt may carry; the app only checks whether it is there. */
public class InviteMessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
