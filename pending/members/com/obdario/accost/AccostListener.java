package com.obdario.accost;

import com.obdario.live.entity.AccostInfo;

// Members of com.obdario.accost.AccostListener that cannot compile yet: they use AccostInfo, which
// is not in the build yet.

public interface AccostListener {
    void onSuccess(AccostInfo info);
}
