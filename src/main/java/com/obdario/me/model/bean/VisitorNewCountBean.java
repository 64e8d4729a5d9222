/*
 * A plain data holder for a personal-center screen: private fields, each with a public getter and
 * setter that store or return the reference as given, with no checks, copies or defaults. The
 * @SerializedName annotation shows Gson is the mapper, and under Gson's default naming every other
 * field is matched by its own name, so each snake_case field name is its JSON key and renaming one
 * silently leaves that value unset. Related values are grouped in static nested classes, each
 * Serializable, and several fields share one nested type so they are read through the same
 * accessors.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;
import com.obdario.common.entity.AfterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes every object it references, and each of those must
 * be Serializable or the write fails with NotSerializableException; the nested classes here all
 * implement it, while TaskBean, MeMenuBean.SubsetBean and AfterBean.MyNobilityBean depend on their
 * own declarations.
 */
public class VisitorNewCountBean extends BaseBean implements Serializable {
    /**
     * Held as text, so any numeric use needs parsing: Integer.parseInt("12") gives 12, while a
     * missing key leaves null and non-digit text throws NumberFormatException.
     */
    private String                                 count;
    private String                                 edit_userinfo_text;//编辑资料提醒的文字
    /**
     * The five fields from visitme to followme share TopMenuRefreshBean, so each carries its own
     * total, new and avatar strings, and any one can be null when its key is absent, so each must
     * be checked separately.
     */
    private TopMenuRefreshBean visitme;
    private TopMenuRefreshBean mylike;
    private TopMenuRefreshBean likeme;
    private TopMenuRefreshBean myfollow;
    private TopMenuRefreshBean followme;
    private String                                 vehicle_icon;//车的图片
    private String                                 vehicle_text;//座驾文字
    /**
     * The int switches (income, watchman, task, settings, share, share_agent, feedback, payment,
     * verify, nobility) start at Java's default of 0 and stay 0 when their key is absent, so a
     * missing switch reads the same as one sent as 0.
     */
    private int                                    income;//财富开关
    private int                                    watchman;//小管家开关
    private int                                    task;//任务开关
    /**
     * tasklist_new and tasklist are kept side by side with different types; nothing here chooses
     * between them, so the caller decides which to use and must handle either being null.
     */
    private TasklistNew                            tasklist_new; //新手指引
    private ArrayList<TaskBean>                    tasklist; //旧的新手指引
    private List<MeMenuBean.SubsetBean>            task_subset;
    private int                                    settings; //设置
    private int                                    share;
    private int                                    share_agent;
    /**
     * share_sub and share_agent_sub reuse ShareSub, each a subtext and subicon pair, so code that
     * reads one pair reads the other the same way.
     */
    private ShareSub                               share_sub; //分享 邀请好友子文本
    private ShareSub                               share_agent_sub; //邀请的代理的文本
    private int                                    feedback;
    private int                                    payment;
    private int edits;//编辑相关保存开关 大于 0 提示编辑点击框， 等于 0 隐藏
    private int verify;
    /**
     * remind_verify's badge and subtext are separate from the int verify switch above; nothing in
     * this class links the two or keeps them consistent.
     */
    private RemindVerify remind_verify;
    private String face_dlg;
    private int    nobility;//贵族显示开关
    /**
     * Kept as a String beside the int nobility switch; setting one never changes the other.
     */
    private String nobility_default_tag;
    private MatchmakerMenu                         matchmaker_menu; //红娘开关显示与隐藏
    private ShowRedbag                             show_redbag; //个人中心红包显示相关
    private MyMenuPermission                       my_menu_permission; //个人中心各菜单是否显示的权限
    /**
     * my_nobility_info and my_matchmaker_info share AfterBean.MyNobilityBean, so both sections are
     * read with the same accessors and cannot be told apart by type.
     */
    private AfterBean.MyNobilityBean               my_nobility_info; //贵族利益点及广告页面
    private AfterBean.MyNobilityBean               my_matchmaker_info; //红娘利益点及广告页面

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEdit_userinfo_text() {
        return edit_userinfo_text;
    }

    public TopMenuRefreshBean getVisitme() {
        return visitme;
    }

    public TopMenuRefreshBean getMylike() {
        return mylike;
    }

    public TopMenuRefreshBean getLikeme() {
        return likeme;
    }

    public TopMenuRefreshBean getMyfollow() {
        return myfollow;
    }

    public TopMenuRefreshBean getFollowme() {
        return followme;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public String getVehicle_text() {
        return vehicle_text;
    }

    public void setVehicle_text(String vehicle_text) {
        this.vehicle_text = vehicle_text;
    }

    public int getIncome() {
        return income;
    }

    public int getWatchman() {
        return watchman;
    }

    public int getTask() {
        return task;
    }

    public int getSettings() {
        return settings;
    }

    public int getShare() {
        return share;
    }

    public int getShare_agent() {
        return share_agent;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getPayment() {
        return payment;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setWatchman(int watchman) {
        this.watchman = watchman;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public void setSettings(int settings) {
        this.settings = settings;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setShare_agent(int share_agent) {
        this.share_agent = share_agent;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getEdits() {
        return edits;
    }

    public void setEdits(int edits) {
        this.edits = edits;
    }

    public ShareSub getShare_sub() {
        return share_sub;
    }

    public void setShare_sub(ShareSub share_sub) {
        this.share_sub = share_sub;
    }

    /**
     * A text and icon pair, both plain strings with no defaults, so either may be null.
     */
    public static class ShareSub  implements Serializable{
        private String subtext;
        private String subicon;

        public String getSubtext() {
            return subtext;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }

        public String getSubicon() {
            return subicon;
        }

        public void setSubicon(String subicon) {
            this.subicon = subicon;
        }
    }

    public ShareSub getShare_agent_sub() {
        return share_agent_sub;
    }

    public void setShare_agent_sub(ShareSub share_agent_sub) {
        this.share_agent_sub = share_agent_sub;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public RemindVerify getRemind_verify() {
        return remind_verify;
    }

    public void setRemind_verify(RemindVerify remind_verify) {
        this.remind_verify = remind_verify;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so adding or removing items through it
     * changes this bean; getTask_subset behaves the same way for its list.
     */
    public ArrayList<TaskBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(ArrayList<TaskBean> tasklist) {
        this.tasklist = tasklist;
    }


    public List<MeMenuBean.SubsetBean> getTask_subset() {
        return task_subset;
    }

    public void setTask_subset(List<MeMenuBean.SubsetBean> task_subset) {
        this.task_subset = task_subset;
    }

    public String getFace_dlg() {
        return face_dlg;
    }

    public void setFace_dlg(String face_dlg) {
        this.face_dlg = face_dlg;
    }

    /**
     * badge is held as a String rather than a number, so it arrives exactly as sent and any count
     * use needs parsing first.
     */
    public static class RemindVerify implements Serializable{

        private String badge;
        private String subtext;

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public String getSubtext() {
            return subtext;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }
    }

    public TasklistNew getTasklist_new() {
        return tasklist_new;
    }

    public void setTasklist_new(TasklistNew tasklist_new) {
        this.tasklist_new = tasklist_new;
    }

    public int getNobility() {
        return nobility;
    }

    public void setNobility(int nobility) {
        this.nobility = nobility;
    }

    public MatchmakerMenu getMatchmaker_menu() {
        return matchmaker_menu;
    }

    public void setMatchmaker_menu(MatchmakerMenu matchmaker_menu) {
        this.matchmaker_menu = matchmaker_menu;
    }

    /**
     * All three values are Strings, including show_matchmaker_menu, unlike the int switches of the
     * outer class, so a visibility check here must compare text instead of testing against 0.
     */
    public static class MatchmakerMenu implements Serializable{

        private String matchmaker_menu_tag;//按钮状态标识
        private String matchmaker_status_text;//红娘的文案
        private String show_matchmaker_menu;//是否显示

        public String getMatchmaker_menu_tag() {
            return matchmaker_menu_tag;
        }

        public void setMatchmaker_menu_tag(String matchmaker_menu_tag) {
            this.matchmaker_menu_tag = matchmaker_menu_tag;
        }

        public String getMatchmaker_status_text() {
            return matchmaker_status_text;
        }

        public void setMatchmaker_status_text(String matchmaker_status_text) {
            this.matchmaker_status_text = matchmaker_status_text;
        }

        public String getShow_matchmaker_menu() {
            return show_matchmaker_menu;
        }

        public void setShow_matchmaker_menu(String show_matchmaker_menu) {
            this.show_matchmaker_menu = show_matchmaker_menu;
        }
    }

    /**
     * completeness is a String; any progress arithmetic needs parsing first, e.g. "40" to 40, and
     * fails on null.
     */
    public static class TasklistNew implements Serializable {



        private String name;
        private String completeness;
        private String text_left;
        private String text_right;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompleteness() {
            return completeness;
        }

        public void setCompleteness(String completeness) {
            this.completeness = completeness;
        }

        public String getText_left() {
            return text_left;
        }

        public void setText_left(String text_left) {
            this.text_left = text_left;
        }

        public String getText_right() {
            return text_right;
        }

        public void setText_right(String text_right) {
            this.text_right = text_right;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public ShowRedbag getShow_redbag() {
        return show_redbag;
    }

    public void setShow_redbag(ShowRedbag show_redbag) {
        this.show_redbag = show_redbag;
    }

    /**
     * type is a String, so callers branching on it compare text; icon and name stay null when
     * absent.
     */
    public static class ShowRedbag implements Serializable {

        private String type;
        private String icon;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public MyMenuPermission getMy_menu_permission() {
        return my_menu_permission;
    }

    public void setMy_menu_permission(MyMenuPermission my_menu_permission) {
        this.my_menu_permission = my_menu_permission;
    }

    /**
     * Every permission here, including nobility, is a String, while the outer class keeps its own
     * nobility switch as an int; the two are read separately and can disagree.
     */
    public static class MyMenuPermission implements Serializable {

        private String wallet;
        private String invite;
        private String invite_agent;
        private String nobility;

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

        public String getInvite() {
            return invite;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public String getInvite_agent() {
            return invite_agent;
        }

        public void setInvite_agent(String invite_agent) {
            this.invite_agent = invite_agent;
        }

        public String getNobility() {
            return nobility;
        }

        public void setNobility(String nobility) {
            this.nobility = nobility;
        }
    }

    public void setEdit_userinfo_text(String edit_userinfo_text) {
        this.edit_userinfo_text = edit_userinfo_text;
    }

    public void setVisitme(TopMenuRefreshBean visitme) {
        this.visitme = visitme;
    }

    public void setMylike(TopMenuRefreshBean mylike) {
        this.mylike = mylike;
    }

    public void setLikeme(TopMenuRefreshBean likeme) {
        this.likeme = likeme;
    }

    public void setMyfollow(TopMenuRefreshBean myfollow) {
        this.myfollow = myfollow;
    }

    public void setFollowme(TopMenuRefreshBean followme) {
        this.followme = followme;
    }

    public String getNobility_default_tag() {
        return nobility_default_tag;
    }

    public void setNobility_default_tag(String nobility_default_tag) {
        this.nobility_default_tag = nobility_default_tag;
    }

    public AfterBean.MyNobilityBean getMy_nobility_info() {
        return my_nobility_info;
    }

    public void setMy_nobility_info(AfterBean.MyNobilityBean my_nobility_info) {
        this.my_nobility_info = my_nobility_info;
    }

    public static class TopMenuRefreshBean implements Serializable{
        /**
         * total and _new are both Strings, so comparing or summing them needs parsing first.
         */
        private String total;
        /**消息的个数*/
        @SerializedName("new")
        private String _new;
        /**右下角头像的地址*/
        private String avatar;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String get_new() {
            return _new;
        }

        public void set_new(String _new) {
            this._new = _new;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public AfterBean.MyNobilityBean getMy_matchmaker_info() {
        return my_matchmaker_info;
    }

    public void setMy_matchmaker_info(AfterBean.MyNobilityBean my_matchmaker_info) {
        this.my_matchmaker_info = my_matchmaker_info;
    }

}
