/*
 * Binds device records to the rows of a RecyclerView: each row shows the device's picture, its
 * alias or name, a Wi-Fi marker and a bottom divider. bindItem casts each list element to
 * DeviceEntity and passes it to bindDevice, so the list given to the constructor must hold only
 * such entities. showLastDivider decides whether the final row keeps its divider.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydavo.smart.R;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class DeviceListAdapter extends BaseRecyclerAdapter {

	/**
	 * When false, the divider under the final row is hidden. The setter does not refresh the list,
	 * so a change only shows on rows bound afterwards.
	 */
	private boolean showLastDivider;

	public void setShowLastDivider(boolean showLastDivider) {
		this.showLastDivider = showLastDivider;
	}

	public DeviceListAdapter(Context context, List dataList) {
		super(context, dataList);
	}

	@Override
	protected void bindItem(BaseViewHolder holder, Object data, int position) {
		bindDevice(holder, (DeviceEntity) data, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_device, parent, false);
		return new BaseViewHolder(view);
	}

	protected void bindDevice(BaseViewHolder holder, DeviceEntity device, int position) {
		// A null entry leaves the recycled row as its previous bind left it.
		if (device != null) {
			TextView tvDeviceName = holder.findView(R.id.device_text);
			SimpleDraweeView devicePic = holder.findView(R.id.ic_device);
			ImageView wifiPic = holder.findView(R.id.ic_secret);
			// The marker shows only when the Wi-Fi config string is exactly "1"; any other value,
			// including null, hides it.
			wifiPic.setVisibility(TextUtils.equals(device.getWifiConfig(),"1")?View.VISIBLE:View.GONE);
			if (!TextUtils.isEmpty(device.getImageUrl())) {
				// The stored image path is relative, so it is appended to a fixed host prefix.
				String imgUrl = "http://app.smarthome.example".concat(device.getImageUrl());
				ImageLoader.getInstance().loadThumbnail(devicePic, imgUrl);

			} else {
				// Clearing the controller stops a recycled row from still showing the previous
				// device's picture.
				devicePic.setController(null);
			}
			View divider = holder.findView(R.id.bottom_divider);
			// The alias is used unless it is null or empty, in which case the name is shown.
			tvDeviceName.setText(TextUtils.isEmpty(device.getAlias()) ? device.getName() : device.getAlias());

			//最后一个底部不显示
			if (showLastDivider || position != getItemCount()-1) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
		}
	}
}
