/*
 * Lists devices, one row each, showing a name, a detail line and a thumbnail loaded through
 * ImageLoader. bindItem casts each model to DeviceEntity, and bindDevice fills the row. Every row
 * view is inflated from one layout.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydavo.smart.R;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends BaseRecyclerAdapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object device, int position) {
        // The model must be a DeviceEntity, otherwise this cast throws.
        bindDevice(holder, (DeviceEntity) device, position);
    }

    public DeviceAdapter(Context context, List<DeviceEntity> data) {
        super(context, data);
    }


    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_devices_home, parent, false);
        holder = new BaseViewHolder(view);
        return holder;
    }

    protected void bindDevice(BaseViewHolder holder, DeviceEntity device, int position) {
        TextView deviceName = holder.findView(R.id.tv_device_name);
        TextView deviceDetail = holder.findView(R.id.tv_device_detail);
        SimpleDraweeView deviceImg = holder.findView(R.id.img_device);
        // The image path from the entity is appended to a fixed host string. String.concat throws
        // NullPointerException on a null path, so every device needs one.
        String url = "http://app.vendor.example".concat(device.getImageUrl());
        // The thumbnail is requested anew on every bind, including binds of recycled views.
        ImageLoader.getInstance().loadThumbnail(deviceImg, url);
        deviceName.setText(device.getName());
        deviceDetail.setText(device.getDetail());
    }

}
