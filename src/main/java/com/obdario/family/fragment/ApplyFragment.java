/*
 * Shows one page of the family's review list, chosen by the "type" argument: join requests, or
 * members who quit. loadData starts a background task, and onResult receives its reply. For codes
 * 3 and 101, onResult stops the pull indicator, parses the member list and redraws the rows. For
 * code 81 it only shows the server's message. Agreeing goes through AgreeJoinTask, which removes
 * the entry only once the server confirms. Rejecting removes the entry at once and then sends the
 * request. members and the adapter's rows are kept in the same order, so a row's index finds its
 * member.
 */
package com.obdario.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.family.asynctask.FamilyIntArgsCallbackAsyncTask;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of the family's review screen: the requests to join the family ("apply", with agree
 * and reject) or the members who quit it ("quit"), each entry with its reason. Pulling down
 * reloads the page.
 */
public class ApplyFragment extends Fragment implements ParamsCallback {

    /**
     * Values of the "type" argument. Any value other than TYPE_QUIT loads the join requests, but
     * only TYPE_APPLY makes rows clickable.
     */
    public static final String TYPE_APPLY = "apply";
    public static final String TYPE_QUIT = "quit";

    /** How many quit records one load asks for. */
    private static final int QUIT_LIMIT = 20;

    /**
     * The whole view of this fragment. It is built in code, not inflated from a layout.
     */
    PullToRefreshListView refreshListView;

    private String type = TYPE_APPLY;
    private String familyId;
    /**
     * The entries on the page. showMembers rebuilds the adapter rows from this list in the same
     * order, so row index i always shows members.get(i).
     */
    private final List<FamilyMember> members = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;

    /**
     * The arguments travel in the fragment's Bundle, so they are still there when the system
     * recreates the fragment.
     */
    public static ApplyFragment newInstance(String type, String familyId) {
        ApplyFragment fragment = new ApplyFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("familyId", familyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read again on every onCreateView, so a recreated view keeps the same
        // page type and family.
        if (getArguments() != null) {
            type = StringUtils2.emptyToDefault(getArguments().getString("type"));
            familyId = StringUtils2.emptyToDefault(getArguments().getString("familyId"));
        }
        refreshListView = new PullToRefreshListView(getActivity());
        // Only pulling down is allowed, and it reloads the page from the start; this page has no
        // load-more.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        refreshListView.setAdapter(listAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                loadData();
            }
        });
        if (TYPE_APPLY.equals(type)) {
            refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header views take the first list positions. For example, with one header,
                    // position 1 maps to members index 0; a tap on the header gives -1 and is
                    // ignored.
                    int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();
                    if (index >= 0 && index < members.size()) {
                        showApplyDialog(members.get(index));
                    }
                }
            });
        }
        // Each new view loads its page at once, without waiting for a pull.
        loadData();
        return refreshListView;
    }

    void loadData() {
        // Quit records are asked for from offset 0, up to QUIT_LIMIT of them. Join requests are
        // asked for by family id, with operation code 3.
        if (TYPE_QUIT.equals(type)) {
            new FamilyIntArgsCallbackAsyncTask(this).execute(new Integer[]{0, QUIT_LIMIT});
        } else {
            new FamilyOperationAsyncTask(this, 3).execute(new String[]{familyId});
        }
    }

    /** Agrees to every request on the page. */
    public void agreeAll() {
        // The loop walks a copy of the list. reject removes the entry from members synchronously,
        // which would break iteration over members itself.
        for (FamilyMember member : new ArrayList<>(members)) {
            agree(member);
        }
    }

    /** Rejects every request on the page. */
    public void rejectAll() {
        for (FamilyMember member : new ArrayList<>(members)) {
            reject(member);
        }
    }

    private void showApplyDialog(final FamilyMember member) {
        CustomDialog dialog = new CustomDialog(getActivity());
        // The dialog shows the applicant's nickname followed by "applies to join the family".
        dialog.setMessage(StringUtils2.emptyToDefault(member.getNickname()) + "申请加入家族");
        dialog.setCancelable(true);
        // The ok button is labelled "agree" and the cancel button "reject"; there is no third
        // button.
        dialog.setButtonTexts("同意", "拒绝", null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog customDialog, Object extraObject1, Object extraObject2) {
                // Any pick other than ok or cancel, such as dismissing the dialog, does nothing.
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    agree(member);
                } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                    reject(member);
                }
            }
        });
        dialog.show();
    }

    private void agree(final FamilyMember member) {
        // The entry stays on the page until AgreeJoinTask gets a reply with errno 0.
        new AgreeJoinTask(this, member).execute(new String[]{member.getUserid(), familyId});
    }

    private void reject(FamilyMember member) {
        // The entry leaves the page before the request is answered. The code 81 reply only
        // produces a toast and does not bring the entry back.
        removeMember(member);
        new FamilyOperationAsyncTask(this, 81).execute(new String[]{familyId, member.getUserid()});
    }

    void removeMember(FamilyMember member) {
        members.remove(member);
        showMembers();
    }

    private void showMembers() {
        // This guards against calls made before onCreateView has built the adapter.
        if (listAdapter == null) {
            return;
        }
        listAdapter.clear();
        for (FamilyMember member : members) {
            // Each row shows the nickname, then the reason on a second line if it has one. For
            // example, "Li" with reason "hi" gives "Li\nhi"; with no reason it gives just "Li".
            String reason = StringUtils2.emptyToDefault(member.getReason());
            listAdapter.add(StringUtils2.emptyToDefault(member.getNickname()) + (reason.length() > 0 ? "\n" + reason : ""));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(int code, Map<String, Object> map) {
        // With a null map, resultStr is null, so parseMembers returns null and the current entries
        // stay.
        String resultStr = map == null ? null : (String) map.get("resultStr");
        // The refresh end is posted before parsing, so the pull indicator stops even when the
        // reply cannot be read.
        if (code == 3 || code == 101) {
            if (refreshListView != null) {
                refreshListView.post(new ApplyRefreshTask(this));
            }
            // A null list means the reply failed, and the page is kept. A successful reply, even
            // one with no entries, replaces the page.
            List<FamilyMember> list = parseMembers(resultStr);
            if (list != null) {
                members.clear();
                members.addAll(list);
                showMembers();
            }
        } else if (code == 81) {
            showMessage(resultStr);
        }
    }

    void showMessage(String resultStr) {
        // A toast appears only when the reply carries a non-empty message.
        if (StringUtils2.isNotNullOrEmpty(resultStr)) {
            String message = GoldCoinJsonParser.parseMessage(resultStr);
            if (StringUtils2.isNotNullOrEmpty(message)) {
                ToastUtils.show(message);
            }
        }
    }

    /**
     * The members under "data", given either as a list or as an object holding the list under
     * "list"; null when the reply is no success (errno other than 0) or cannot be read.
     */
    private static List<FamilyMember> parseMembers(String resultStr) {
        // Two shapes are accepted: {"errno":0,"data":[...]} and {"errno":0,"data":{"list":[...]}}.
        // A reply without errno counts as -1 and yields null.
        if (StringUtils2.isNullOrEmpty(resultStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(resultStr);
            if (json.optInt("errno", -1) != 0) {
                return null;
            }
            JSONArray array = json.optJSONArray("data");
            if (array == null) {
                JSONObject data = json.optJSONObject("data");
                array = data == null ? null : data.optJSONArray("list");
            }
            // A successful reply where "data" holds neither shape gives an empty list, which
            // clears the page.
            List<FamilyMember> list = new ArrayList<>();
            if (array != null) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    list.add(gson.fromJson(array.getJSONObject(i).toString(), FamilyMember.class));
                }
            }
            return list;
        } catch (Exception e) {
            // A single malformed entry makes the whole parse return null, so the page stays as it
            // was.
            return null;
        }
    }

    /** Agrees to one request to join (userid, family id); the request leaves the page on success. */
    private static class AgreeJoinTask extends AsyncTask<String, Void, String> {
        /**
         * The fragment is held strongly until the task ends, and removeMember and showMessage are
         * called on it after that.
         */
        private final ApplyFragment fragment;
        private final FamilyMember member;

        AgreeJoinTask(ApplyFragment fragment, FamilyMember member) {
            this.fragment = fragment;
            this.member = member;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpNet.HttpResult result = ApiRequests.agreeJoinFamily(params[0], params[1], "");
            // Only a reply with the success flag and HTTP 200 passes its body on. Otherwise
            // onPostExecute gets null and ends without a toast.
            return result != null && result.success && result.code == 200 ? result.body : null;
        }

        @Override
        protected void onPostExecute(String body) {
            if (body == null) {
                return;
            }
            try {
                // Only errno 0 removes the entry. If the body cannot be parsed, the exception is
                // swallowed and the entry stays.
                if (new JSONObject(body).optInt("errno", -1) == 0) {
                    fragment.removeMember(member);
                }
            } catch (Exception ignored) {
            }
            // The message is shown whether or not the agree worked, since showMessage reads it
            // from the body itself.
            fragment.showMessage(body);
        }
    }
}
