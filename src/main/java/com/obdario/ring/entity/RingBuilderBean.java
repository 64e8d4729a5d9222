package com.obdario.ring.entity;

import java.io.Serializable;

/**
 * What RingInfoActivity.launchFromBuilder needs to load and open a ring's page: the request type,
 * ring id, owned copy id and the two pair copy ids, whether the store entry shows, where it was
 * opened from, and the owner's nickname, user id and sex ("0" for the user's own ring).
 */
public class RingBuilderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String rid;
    private final String oid;
    private final String oid_a;
    private final String oid_b;
    private final boolean ringStore;
    private final String fromType;
    private final String niceName;
    private final String userId;
    private final String sex;

    public RingBuilderBean(String type, String rid, String oid, String oid_a, String oid_b, boolean ringStore,
                           String fromType, String niceName, String userId, String sex) {
        this.type = type;
        this.rid = rid;
        this.oid = oid;
        this.oid_a = oid_a;
        this.oid_b = oid_b;
        this.ringStore = ringStore;
        this.fromType = fromType;
        this.niceName = niceName;
        this.userId = userId;
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public String getRid() {
        return rid;
    }

    public String getOid() {
        return oid;
    }

    public String getOid_a() {
        return oid_a;
    }

    public String getOid_b() {
        return oid_b;
    }

    public boolean isRingStore() {
        return ringStore;
    }

    public String getFromType() {
        return fromType;
    }

    public String getNiceName() {
        return niceName;
    }

    public String getUserId() {
        return userId;
    }

    public String getSex() {
        return sex;
    }
}
