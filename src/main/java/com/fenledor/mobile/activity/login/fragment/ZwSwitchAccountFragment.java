/*
 * Lists the accounts saved by ZwLoginUtil and logs into the one tapped, through
 * ZwLoginAccountFragment.login when the entry has a password and tokenLogin when getP() is empty.
 * Each row has a delete control that removes the entry through ZwGetAccountUtil and refreshes the
 * list. The other-account link adds a ZwLoginChooseFragment with isAuto set and calls
 * hideOthersFragment on it in the host ZwSelectLoginActivity. The list field is shared by the
 * click handlers and HistoryAdapter.
 */
package com.fenledor.mobile.activity.login.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.entity.LoginInfo;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwLoginUtil;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.ArrayList;
import java.util.List;

//已保存账号列表
public class ZwSwitchAccountFragment extends Fragment {
    /**
     * Not null once onViewCreated has run; the adapter and click handlers index into it by row
     * position.
     */
    private List<LoginInfo> mLoginInfoList;
    private HistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_fragment_login_switch"), container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivBack = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        ListView lvHistory = view.findViewById(ZwUtils.addRInfo("id", "fenledor_history_account"));
        TextView tvOther = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_other_login"));
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_switch_account"));

        mLoginInfoList = ZwLoginUtil.getLoginInfo(getActivity());
        // A missing saved list becomes an empty one, so getCount can call size() with no null
        // check.
        if (mLoginInfoList == null) {
            mLoginInfoList = new ArrayList<>();
        }
        adapter = new HistoryAdapter();
        lvHistory.setAdapter(adapter);
        //点击账号登录
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (ZwUtils.isFastClick() && getActivity() != null) {
                    // The row position is also the index here, since getItem and getView map rows
                    // one to one onto this list.
                    LoginInfo info = mLoginInfoList.get(position);
                    // An entry without a stored password takes the token route; getU() is still
                    // passed on so the result is saved under that name.
                    if (TextUtils.isEmpty(info.getP())) {
                        ZwLoginAccountFragment.tokenLogin(getActivity(), info.getU());
                    } else {
                        ZwLoginAccountFragment.login(getActivity(), info.getU(), info.getP());
                    }
                }
            }
        });
        //其他账号登录
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZwUtils.isFastClick() || getActivity() == null) return;
                ZwLoginChooseFragment f = new ZwLoginChooseFragment();
                Bundle args = new Bundle();
                // The new fragment learns through its arguments that isAuto is true.
                args.putBoolean("isAuto", true);
                f.setArguments(args);
                ((ZwSelectLoginActivity) getActivity()).addFragment(f);
                ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(f, true);
            }
        });
    }

    /**
     * Reads mLoginInfoList directly instead of keeping its own copy, so any change to that list
     * shows on the next notifyDataSetChanged.
     */
    private class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mLoginInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ZwUtils.addRInfo("layout", "fenledor_list_login_history"), parent, false);
            }
            // Recycled rows have their views looked up and their delete listener replaced on every
            // bind, so the captured position matches the entry currently shown.
            TextView tvName = convertView.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_recent_login_account"));
            View delete = convertView.findViewById(ZwUtils.addRInfo("id", "fenledor_account_is_delete"));
            tvName.setText(mLoginInfoList.get(position).getU());
            //删除账号
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list and the row position go to the helper, then
                    // notifyDataSetChanged redraws every row from mLoginInfoList with positions
                    // bound again.
                    ZwGetAccountUtil.deleteLoginInfo(getActivity(), mLoginInfoList, position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
