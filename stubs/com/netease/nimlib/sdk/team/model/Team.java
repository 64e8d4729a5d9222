// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a team (group) the user is in.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();
}
