/*
 * Supplies the coupon choices shown in a spinner or list. getView inflates a row layout and an ID
 * that ZwUtils.addRInfo finds from a resource type and name, keeps the row's single TextView in a
 * ViewHolder, and fills it with getTextName. getTextName turns the coupon's order amount into text
 * with String.valueOf, counts and reads the digits after the point, and drops a zero fraction, so
 * 100.0 shows as 100. The adapter reads the coupons list it was given and never changes it.
 */
package com.fenledor.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenledor.mobile.net.entity.CouponBean;
import com.fenledor.mobile.utils.ImageLoader;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.List;

/**
 * SpinnerAdapter
 * 优惠券选择列表适配器
 */
public class SpinnerAdapter extends BaseAdapter {
    private ImageLoader loader;
    private LayoutInflater mInflater;
    private List<CouponBean> coupons;
    private OnPayListener onPayListener;

    public interface OnPayListener{
        void onPay(int position);
    }
    public SpinnerAdapter(Context context, List<CouponBean> coupons) {
        this.coupons = coupons;
        loader = new ImageLoader(context);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is found from a resource type and name at run time, not from an R
            // constant. Rows are inflated without a parent, and a recycled convertView skips this
            // branch.
            convertView = mInflater.inflate(ZwUtils.addRInfo("layout","fenledor_spinner_pay"), null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(ZwUtils.addRInfo("id","fenledor_tv_voucher_pay_name"));

            // The holder is stored in the view's tag so that a recycled row can reach its TextView
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label is set on every call, both for new rows and for recycled ones, because a
        // recycled row still holds the text of its old position.
        holder.textView.setText(getTextName(position));
        return convertView;
    }


    public class ViewHolder {
        TextView textView;
    }

    /**
     * 根据传过来的数据结构 判断是否有小数点 判断时候有尾巴 是否需要截取小数点后面的数据
     */
    private String getTextName( int position){
    	// Example: an order amount of 100.0 becomes "100.0", which has 1 fraction digit with value
    	// 0, so the label uses intValue() and reads "满100元减" followed by the discount. For 99.5
    	// the value is 5, so "99.5" is kept. With 3 or more fraction digits neither branch
    	// matches, and the label stays "".
    	Double orderAmount = coupons.get(position).getOrder_amount();
		String name = "";
		int moneyLength = getMoneyLength(orderAmount);
		if (moneyLength == 1){
			Log.e("fenledor","1位小数点: "+orderAmount);
			int moneyDecimal = getMoneyDecimal(orderAmount);
			if (moneyDecimal==0){
				name = "满"+coupons.get(position).getOrder_amount().intValue()+"元减"+coupons.get(position).getDiscount_amount();
			}else {
				name = "满"+coupons.get(position).getOrder_amount()+"元减"+coupons.get(position).getDiscount_amount();
			}
		}else if (moneyLength == 2){
			int moneyDecimal = getMoneyDecimal(orderAmount);
			if (moneyDecimal==0){
				name = "满"+coupons.get(position).getOrder_amount().intValue()+"元减"+coupons.get(position).getDiscount_amount();
			}else {
				name = "满"+coupons.get(position).getOrder_amount()+"元减"+coupons.get(position).getDiscount_amount();
			}
		}
		return name;
    }
    public void setOnPayListener(OnPayListener onPayListener){
        this.onPayListener=onPayListener;
    }

    /**
     * 获得小数点后面的长度
     */
    private int getMoneyLength(double money){
        // This counts every character after the first '.'. For "100.0", the point is at index 3,
        // the substring is "0" and the length is 1.
        String value = String.valueOf(money);
        int pointIndex = value.indexOf(".");
        return value.substring(pointIndex+1).length();
    }
    /**
     * 获得小数点后面的数字大小.
     */
    private int getMoneyDecimal(double mMoney){
        String value = String.valueOf(mMoney);
        int pointIndex = value.indexOf(".");
        // The fraction is parsed as a whole number, so "05" gives 5. Callers only test this value
        // against zero.
        return Integer.parseInt(value.substring(pointIndex + 1));
    }
}
