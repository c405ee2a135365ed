/*
 * Binds gift entries to list rows that show a logo, name, type description and a copy control.
 * Rows are recycled through a GiftViewHolder stored in each view's tag. Tapping the copy control
 * hands that gift's card number to the OnCopyListener and leaves what to do with it to the owner.
 */
package com.galveren.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.bean.GiftBean;
import com.galveren.utils.ImageLoader;
import com.galveren.utils.ResourceUtils;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    private List<GiftBean> gifts;
    private OnCopyListener listener;

    public GiftAdapter(Context context, List<GiftBean> giftBeans) {
        this.context = context;
        this.gifts = giftBeans;
    }

    public GiftBean getGift(int position) {
        return gifts.get(position);
    }

    public void setCopyListener(OnCopyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        // Recycles rows the same way as DownloadAdapter, but keeps the holder in a local variable
        // instead of a field.
        if (convertView == null){
            convertView = View.inflate(context, ResourceUtils.getLayoutId(context, "wqyx_item_gift"), null);
            holder = new GiftViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        holder.title.setText(getGift(position).getName());
        holder.content.setText(getGift(position).getTypeDesc());
        ImageLoader.loadImage(context, getGift(position).getPicUrl(), holder.logo);
        // Re-set on every bind so a recycled row copies the card of its current gift; without a
        // listener the tap is ignored.
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCopy(getGift(position).getCardNo());
                }
            }
        });
        return convertView;
    }

    /**
     * Finds its views by resource name through ResourceUtils, using the adapter's context.
     */
    public class GiftViewHolder {
        ImageView logo;
        TextView title;
        TextView content;
        TextView copyButton;

        public GiftViewHolder(View parentView) {
            logo = parentView.findViewById(ResourceUtils.getViewId(context, "iv_logo"));
            title = parentView.findViewById(ResourceUtils.getViewId(context, "tv_title"));
            content = parentView.findViewById(ResourceUtils.getViewId(context, "tv_content"));
            copyButton = parentView.findViewById(ResourceUtils.getViewId(context, "tv_copy"));
        }
    }

    /**
     * Receives the card number of the tapped gift.
     */
    public interface OnCopyListener {
        void onCopy(String number);
    }
}
