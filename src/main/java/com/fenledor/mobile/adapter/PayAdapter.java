/*
 * Shows ListPay payment options by name and reports the tapped row's position to an OnPayListener.
 * The adapter keeps the caller's list itself, so the caller turns the position back into a
 * ListPay, and rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.fenledor.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenledor.mobile.net.entity.ListPay;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.List;

/**
 * PayAdapter
 * 支付方式列表适配器
 */
public class PayAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ListPay> listPays;
    /**
     * Optional; while it is unset, taps on rows do nothing.
     */
    private OnPayListener onPayListener;

    public interface OnPayListener {
        void onPay(int position);
    }

    public PayAdapter(Context context, List<ListPay> listPays) {
        // Stored without copying, so later changes by the caller appear after
        // notifyDataSetChanged.
        this.listPays = listPays;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listPays.size();
    }

    @Override
    public Object getItem(int position) {
        return listPays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder kept in
        // its tag saves the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(ZwUtils.addRInfo("layout", "fenledor_listview_pay"), null);
            holder = new ViewHolder();
            holder.llMain = convertView.findViewById(ZwUtils.addRInfo("id", "fenledor_ll_pay_item_main"));
            holder.textView = convertView.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_pay_name"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(listPays.get(position).getName());
        // Set again on every bind so the captured position matches the item now shown in a
        // recycled row.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayListener != null) {
                    onPayListener.onPay(position);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        LinearLayout llMain;
        TextView textView;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }
}
