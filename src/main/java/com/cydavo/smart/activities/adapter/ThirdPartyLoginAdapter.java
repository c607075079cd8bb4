/*
 * Shows one image per third-party login option; tapping an image passes that option's entity to
 * the hosting login or register screen. Each image loads as a thumbnail through the shared
 * ImageLoader, from a fixed host string followed by the entity's image path.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydavo.smart.R;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.entities.ThirdInterfaceEntity;

import java.util.List;

public class ThirdPartyLoginAdapter extends BaseRecyclerAdapter {

    private List<ThirdInterfaceEntity> thirdPartyInterfaces;

    public ThirdPartyLoginAdapter(Context context, List<ThirdInterfaceEntity> list) {
        super(context);
        thirdPartyInterfaces = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateItemView(parent, position);
    }

    public ItemViewHolder inflateItemView(ViewGroup parent, int position) {
        // Each row uses item_third, which holds the thirdImageView that bind fills.
        View v = inflater.inflate(R.layout.item_third, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ThirdInterfaceEntity entity = thirdPartyInterfaces.get(position);
        // A null entity leaves the row without a new image or click listener.
        if (entity == null) {
            return;
        }

        SimpleDraweeView imgView = holder.findView(R.id.thirdImageView);
        // getImg() is appended directly to the host string, with no separator added.
        String imgUrl = "http://app.vendor.example".concat(entity.getImg());
        ImageLoader.getInstance().loadThumbnail(imgView, imgUrl);

        // A new listener on each bind ties the click to this row's entity, replacing any listener
        // from the holder's earlier use.
        imgView.setOnClickListener(new ThirdPartyLoginClickListener(this, entity));
    }

    @Override
    public int getItemCount() {
        return thirdPartyInterfaces == null ? 0 : thirdPartyInterfaces.size();
    }
}
