package com.ralbevel.ad.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.ad.example.model.NormalItem;
import com.ralbevel.ad.sdk.core.ad.SingleFeedAd;
import com.ralbevel.ad.sdk.util.DensityUtils;

import java.util.List;
import java.util.Map;

/**
 * Feed list: the rows are the caller's list itself, holding NormalItem rows and the SingleFeedAd
 * objects the caller places into it. adPosMap keeps each placed ad's row and is kept up to date
 * when an ad is removed.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List list;
    private final Map<SingleFeedAd, Integer> adPosMap;

    public FeedAdapter(Context context, List list, Map<SingleFeedAd, Integer> adPosMap) {
        this.context = context;
        this.list = list;
        this.adPosMap = adPosMap;
    }

    public List getList() {
        return list;
    }

    /** The caller notifies the insertion itself. */
    public void addAdToPosition(int position, SingleFeedAd ad) {
        list.add(position, ad);
    }

    /** Removes the ad's row; the ads placed below it move up one row. */
    public void removeAD(int position, SingleFeedAd ad) {
        list.remove(position);
        adPosMap.remove(ad);
        for (Map.Entry<SingleFeedAd, Integer> entry : adPosMap.entrySet()) {
            if (entry.getValue() > position) {
                entry.setValue(entry.getValue() - 1);
            }
        }
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) instanceof SingleFeedAd ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            view = new FrameLayout(context);
        } else {
            TextView textView = new TextView(context);
            int padding = DensityUtils.dp2px(context, 16);
            textView.setPadding(padding, padding, padding, padding);
            view = textView;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = list.get(position);
        if (item instanceof SingleFeedAd) {
            SingleFeedAd ad = (SingleFeedAd) item;
            ViewGroup container = (ViewGroup) holder.itemView;
            container.removeAllViews();
            View adView = ad.getAdView(context);
            if (adView != null) {
                // A view reused from another row must leave its old parent first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.addView(adView);
            }
            ad.render(container);
        } else {
            ((TextView) holder.itemView).setText(((NormalItem) item).getTitle());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
