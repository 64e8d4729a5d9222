/*
 * Groups the user's family with its member list so the two travel together as one Serializable
 * value, filled through its setters.
 */
package com.obdario.family.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the family screen's header shows: the user's own family and its members.
 */
public class FamilyInfoMembers implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing ties member_list to myfamily; the caller must set both from the same reply to keep
     * them in step.
     */
    private FamilyInfo myfamily;
    private List<FamilyMember> member_list;

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public void setMyfamily(FamilyInfo myfamily) {
        this.myfamily = myfamily;
    }

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<FamilyMember> member_list) {
        this.member_list = member_list;
    }
}
