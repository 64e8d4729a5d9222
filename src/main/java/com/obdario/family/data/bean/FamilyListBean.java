package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyMember;

import java.io.Serializable;
import java.util.List;

/**
 * The family screen's setup: its tabs (title gives each tab's list name and text), the user's own
 * family and its members.
 */
public class FamilyListBean extends BaseBean {

    private List<TitleBean> title;
    private FamilyInfo myfamily;
    private List<FamilyMember> member_list;

    public List<TitleBean> getTitle() {
        return title;
    }

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    public static class TitleBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
