/*
 * Holds one saved expression as a plain data row: five fields with getters and setters and no
 * logic, so callers read back exactly what was set.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A custom expression (sticker) the user has, as JSON, with its kind and when it was added. A row of table "tab_expression".
 */
public class ExpressionEntity extends DBEntity {

    /**
     * A boxed Long, so a row may have no id yet, unlike the primitive fields below.
     */
    private Long _id;
    private String expressId;
    private int expressType;
    private String json;
    private long createTime;

    /**
     * Leaves _id and both strings null, and expressType and createTime at 0, until setters fill
     * them.
     */
    public ExpressionEntity() {
    }

    /**
     * Copies each argument into its field as given, with no checks, so nulls pass straight
     * through.
     */
    public ExpressionEntity(Long _id, String expressId, int expressType, String json, long createTime) {
        this._id = _id;
        this.expressId = expressId;
        this.expressType = expressType;
        this.json = json;
        this.createTime = createTime;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
