/*
 * Shows a member's health records as RecyclerView cards, one per entity, with an optional header
 * before the data and an optional footer after it. getItemViewType maps each entity's type to a
 * layout, and onCreateViewHolder inflates that layout. onBindViewHolder then dispatches to a bind
 * method for each kind of card, which fills the texts, draws a chart and attaches click
 * forwarders. All binds share the unit settings, read from AppSettings in the constructor and
 * again in updateData, and share the member, whose step goal and age feed the step and weight
 * cards. showDateLabel and showDivider compare each card with its neighbours to decide where date
 * headings and dividers appear.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.hellochart.view.ColumnChartView;
import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.chart.ColumnChartBuilder;
import com.cydavo.smart.entities.BaseHomeEntity;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.HomeStepEntity;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.BodyIndexCalculator;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.smart.widget.CustomLinePointView;
import com.cydavo.smart.widget.RoundProgressBar;

import java.util.List;

public class HomeCardAdapter extends BaseRecyclerAdapter {

	/**
	 * The list is kept by reference; updateData clears and refills this same list object instead
	 * of replacing it.
	 */
	private List<BaseHomeEntity> entities;
	private Resources resources;

	/**
	 * Unit codes from AppSettings; every bind formats its values with them, so cards keep the old
	 * units until updateData reads them again.
	 */
	private int weightUnit;
	private int temperatureUnit;

	private String weightUnitLabel;
	private String temperatureUnitLabel;

	private ChartBuilder chartHelper;

	private View headerView;
	private View footerView;

	OnItemClickListener listener;
	MemberEntity member;

	/**
	 * Chart presets: pulse uses the 255-range preset and temperature its own range preset; the
	 * weight preset is rebuilt on every weight bind.
	 */
	private ChartPreset weightPresenter;
	private ChartPreset pulsePresenter;
	private ChartPreset temperaturePresenter;
	private int bloodUnit;
	/**
	 * Static, so one value is shared by every instance; updateData overwrites it with the current
	 * time.
	 */
	private static long loadTime = System.currentTimeMillis();
	private String bloodUnitLabel;

	private void reset() {
	}

	public HomeCardAdapter(Context context, List<BaseHomeEntity> entities, MemberEntity member) {
		super(context);
		weightPresenter = new ChartPreset(context).setupBasic();
		pulsePresenter = new ChartPreset(context).setupRange255();
		temperaturePresenter = new ChartPreset(context).setupTemperatureRange();
		this.entities = entities;
		resources = context.getResources();
		// Units and labels are read here and read again in updateData.
		weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
		temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
		bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
		weightUnitLabel = WeightUtils.getUnitLabel(weightUnit);
		temperatureUnitLabel = TemperatureUtils.getUnitSymbol(temperatureUnit);
		bloodUnitLabel = PressureUnitUtils.getUnitName(bloodUnit);

		this.member = member;
		chartHelper = ChartBuilder.getInstance();
		reset();
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		// View types are -1 for the header, -2 for the footer and 0 to 5 for data cards.
		int type = getItemViewType(position);
		switch (type) {
			case 0:  //weight
				super.onBindViewHolder(holder, position);
				bindWeightCard(holder, position);
				break;
			case 1:  //step
				super.onBindViewHolder(holder, position);
				bindStepCard(holder, position);
				break;
			case 2:  //blood
				bindBloodPressureCard(holder, position);
				break;
			case 3:  //temperature
			case 4:  //temperature avg
			case 5:  //basal temperature
				super.onBindViewHolder(holder, position);
				bindTemperatureCard(holder, position);
				break;
			case -2:  //footer
				// The footer's date row is shown only when there are no data cards. An empty list
				// shows it, and one or more entities hide it.
				LinearLayout layDate=holder.findView(R.id.lay_date_item);
				if (getDataCount()>0) {
					layDate.setVisibility(View.GONE);
				} else {
					layDate.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	private void bindStepCard(ItemViewHolder holder, int position) {
		ColumnChartView chartView = holder.findView(R.id.ccv_steps);
		LinearLayout dateLay = holder.findView(R.id.lay_date_item);
		ImageView divider = holder.findView(R.id.view_list_divider);
		TextView dateText = holder.findView(R.id.txt_date_day);
		TextView tvStep = holder.findView(R.id.txt_value);
		RoundProgressBar rpb = holder.findView(R.id.rpb);

		if (getItem(position) != null) {
			HomeStepEntity info = (HomeStepEntity) getItem(position);
			// Step cards use the entity's rank as the timestamp for the date heading and the
			// divider.
			long timestamp = info.getRank();
			float step = info.getEntity().getStep();
			int tagstep = member.getTagstep();
			// A goal of 0 falls back to 5000 steps, which also keeps the division below from
			// dividing by zero.
			if (tagstep == 0) {
				tagstep=5000;
			}

			// Progress is the percentage of the goal. Example: 3000 steps against the 5000 default
			// gives 0.6, so the progress is 60; 7500 steps gives 150, because nothing here caps
			// the value.
			float max = (step/tagstep);
            tvStep.setText((int) step+"");
			rpb.setProgress((int)(max*100));
			showDateLabel(position, dateText, dateLay, timestamp);
			showDivider(position, divider, timestamp);
			ColumnChartBuilder.getInstance().render(info.getSteps(), chartView);
		}
	}

	private void bindWeightCard(ItemViewHolder holder, int position) {
		TextView dateText  = holder.findView(R.id.txt_date_day);
		TextView timeText  = holder.findView(R.id.txt_time);

		TextView weightText = holder.findView(R.id.txt_value);
		TextView kgText     = holder.findView(R.id.txt_step);
		TextView bfText     = holder.findView(R.id.txt_bf_value);
		TextView bfTitle    = holder.findView(R.id.txt_unit_second);
		ImageView nextButton=holder.findView(R.id.img_next);
		LineChartView chartLineView   = holder.findView(R.id.lcv_weight);
		LinearLayout dateLay = holder.findView(R.id.lay_date_item);
		ImageView divider = holder.findView(R.id.view_list_divider);

		// getItem returns null for positions without an entity, and then this card's views keep
		// what the recycled holder last showed.
		BaseHomeEntity bi = getItem(position);
		if (bi != null) {
			HomeWeightEntity wi = (HomeWeightEntity) bi;

			SomaticDataEntity info = wi.getEntity();

			long timestamp = info.getCreatetime();
			showDateLabel(position, dateText, dateLay, timestamp);
			showDivider(position, divider, timestamp);
			timeText .setText(DateUtils.formatTimestamp(timestamp, "HH:mm"));
			weightText.setText(WeightUtils.getWeightValue((float) info.getWeight(), weightUnit));
			((TextView) holder.findView(R.id.txt_unit)).setText(weightUnitLabel);
			// With a valid resistance reading the second value is body fat with a "%" title.
			// Otherwise it is BMI, shown as "--" when BodyIndexCalculator gives no level for the
			// member's age at the time of measurement.
			if(info.verifyResistance()) {
				kgText.setText(R.string.bf);
				bfText.setText(FloatFormatUtils.formatOneDecimal((float)info.getBf()));
				bfTitle.setText("%");
			} else {

				kgText.setText(R.string.bmi);

				if(BodyIndexCalculator.getBmiLevel(member.getAge(info.getCreatetime()),info.getBmi())!=null){
					bfText.setText(FloatFormatUtils.formatOneDecimal((float)info.getBmi()));
				}else{
					bfText.setText("--");
				}

				// The title is cleared so a recycled holder does not keep the "%" from an earlier
				// body-fat card.
				bfTitle.setText("");
			}

			// The forwarder is created on each bind with the current position, so a click refers
			// to the card now held by this holder.
			nextButton.setOnClickListener(new CardClickForwarder(this, position));

			// A fresh basic preset is built before every weight chart is drawn.
			weightPresenter = new ChartPreset(context).setupBasic();
			chartHelper.drawRangedLineChart(wi.getWeights(), chartLineView, weightPresenter, true);
		}

	}

	private void showDateLabel(int position, TextView weekText, LinearLayout iconRow, long timestamp) {
		// The first data card, at the position equal to the header count, always gets a date
		// heading.
		if (position == getHeaderCount()) {
			iconRow.setVisibility(View.VISIBLE);

			String date = formatDate(timestamp);

			weekText.setText(date);
		} else {
			// Every other card compares its timestamp with the previous card's rank, which is
			// passed to daysBetweenTimestamps as a timestamp. A positive result shows the heading;
			// zero or less hides it.
			BaseHomeEntity pi = getItem(position - 1);
			// When the previous position holds no entity, the heading is hidden.
			if (pi == null) {
				iconRow.setVisibility(View.GONE);
				
			} else {
				long mark = DateUtils.daysBetweenTimestamps(timestamp, pi.getRank());
				if (mark > 0) {
					iconRow.setVisibility(View.VISIBLE);
					String date = formatDate(timestamp);

					weekText.setText(date);
				} else {
					iconRow.setVisibility(View.GONE);
				}
			}
		}
	}

	private void bindBloodPressureCard(ItemViewHolder holder, int position) {
		TextView dateText   = holder.findView(R.id.txt_date_day);
		TextView timeText   = holder.findView(R.id.txt_time);
		TextView bsText     = holder.findView(R.id.txt_bs_value);
		TextView btText     = holder.findView(R.id.txt_bt_value);
		TextView ppText     = holder.findView(R.id.txt_hp_value);
		TextView timeTitle = holder.findView(R.id.txt_walk_time_title);
		ImageView nextCardSys = holder.findView(R.id.img_next);
		ImageView nextCardDia = holder.findView(R.id.img_dia_next);
		LineChartView chartHeartView  = holder.findView(R.id.chart_hp);
		CustomLinePointView cv = holder.findView(R.id.cv);

		LinearLayout dateLay = holder.findView(R.id.lay_date_item);
		ImageView divider = holder.findView(R.id.view_list_divider);

		CardView cvAdd = holder.findView(R.id.cv_add);
		CardView cvRemove = holder.findView(R.id.cv_remove);

		BaseHomeEntity bi = getItem(position);
		if (bi != null) {
			HomeBloodPressureEntity bpi = (HomeBloodPressureEntity) bi;

			BloodPressureEntity info = bpi.getEntity();
			long timestamp = info.getCreatetime();
			showDateLabel(position, dateText, dateLay, timestamp);
			showDivider(position, divider, timestamp);
			timeText.setText(DateUtils.formatTimestamp(timestamp, "HH:mm"));
			// The same HH:mm time fills both the time text and the walk-time title.
			timeTitle.setText(DateUtils.formatTimestamp(timestamp, "HH:mm"));
			((TextView) holder.findView(R.id.txt_unit)).setText(bloodUnitLabel);
			((TextView) holder.findView(R.id.txt_unit_second)).setText(bloodUnitLabel);
			bsText.setText(PressureUnitUtils.formatPressure(info.getSys(), bloodUnit));
			btText.setText(PressureUnitUtils.formatPressure(info.getDiy(), bloodUnit));
			// Pulse is printed as a plain number, with no unit conversion.
			ppText.setText(info.getPluse()+"");

			// The add and remove cards and both arrows each get their own listener, built with
			// this adapter and the current position.
			cvAdd.setOnClickListener(new BloodPressureAddClickListener(this, position));
			cvRemove.setOnClickListener(new BloodPressureRemoveClickListener(this, position));
			nextCardSys.setOnClickListener(new CardViewClickForwarder(this, position));
			nextCardDia.setOnClickListener(new ItemClickForwarder(this, position));

			chartHelper.drawLineChart(bpi.getPluse(), chartHeartView, pulsePresenter, true);
			// The point view receives the entity's whole blood-pressure list, not only the reading
			// shown in the texts.
			cv.setData(bpi.getBloodPressureEntitys());

		}
	}
	private void showDivider(int position, ImageView divider, long timestamp) {
		// The last data card always shows its divider. That is the position just before the
		// footer, or the final position when there is no footer.
		if (position + 1 == getItemCount() - getFooterCount()) {
			divider.setVisibility(View.VISIBLE);
		} else {
			BaseHomeEntity pi = getItem(position + 1);
			// Any other card shows its divider when daysBetweenTimestamps of the next card's rank
			// and this timestamp is zero or less. Otherwise the divider is INVISIBLE, which keeps
			// its space in the layout; a missing next entity also makes it invisible.
			if (pi != null && DateUtils.daysBetweenTimestamps(pi.getRank(),timestamp) <= 0) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void bindTemperatureCard(ItemViewHolder holder, int position) {
		TextView dateText  = holder.findView(R.id.txt_date_day);
		TextView timeText  = holder.findView(R.id.txt_time);
		TextView tempValue = holder.findView(R.id.txt_temp_value);
		TextView typeText  = holder.findView(R.id.txt_temp_type);
		LineChartView chartLineView = holder.findView(R.id.lcv_temperature);
		LinearLayout dateLay = holder.findView(R.id.lay_date_item);
		ImageView divider = holder.findView(R.id.view_list_divider);
		ImageView nextButton = holder.findView(R.id.img_next);

		BaseHomeEntity bi = getItem(position);
		if (bi != null) {
			HomeTemperatureEntity ti = (HomeTemperatureEntity) bi;
			TemperatureEntity info = ti.getEntity();

			long timestamp = info.getCreatetime();

			showDateLabel(position, dateText, dateLay, timestamp);
			showDivider(position, divider, timestamp);
			// The button is made visible first because holders are recycled; a holder that last
			// showed a basal card would otherwise keep the button hidden.
			nextButton.setVisibility(View.VISIBLE);
			// Entity type 5 is the average card and type 6 the basal card, which has no next
			// button; other types get the device temperature title.
			if (ti.getType() == 5) {
				typeText.setText(R.string.temperature_ave_title);
			} else if (ti.getType() == 6) {
				typeText.setText(R.string.basal_temperature_title);
				nextButton.setVisibility(View.GONE);
			} else {
				typeText.setText(R.string.device_temperature);
			}

			timeText .setText(DateUtils.formatTimestamp(timestamp, "HH:mm"));
			tempValue.setText(TemperatureUtils.formatTemperature(info.getTemperature(), temperatureUnit));
			((TextView) holder.findView(R.id.txt_unit)).setText(temperatureUnitLabel);
			nextButton.setOnClickListener(new ItemViewClickForwarder(this, position));
			chartHelper.drawLineChart(ti.getTemperature(), chartLineView, temperaturePresenter, true);
		}
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewHolder viewHolder = null;
		View view;
		TextView labelText;
		TextView dateTitle;
		switch (viewType) {
			case -2:  //footer
				// The header and footer holders wrap the views given to setHeaderView and
				// setFooterView. These types only arise when those views are set, because the
				// header and footer counts are null checks on them.
				viewHolder = new ItemViewHolder(footerView);
				break;
			case -1:  //header
				viewHolder = new ItemViewHolder(headerView);
				break;
			case 0:
				// Unit labels are written at inflate time and written again on each bind.
				view = inflater.inflate(R.layout.item_card_declare_weight, parent, false);
				labelText = view.findViewById(R.id.txt_unit);
				labelText.setText(weightUnitLabel);
				viewHolder = new ItemViewHolder(view);
				break;
			case 1:
				view = inflater.inflate(R.layout.item_card_declare_step, parent, false);

				viewHolder = new ItemViewHolder(view);
				break;
			case 2:
				view = inflater.inflate(R.layout.item_card_declare_blood, parent, false);
				TextView text1 = view.findViewById(R.id.txt_unit);
				TextView text2 = view.findViewById(R.id.txt_unit_second);
				text1.setText(bloodUnitLabel);
				text2.setText(bloodUnitLabel);
				viewHolder = new ItemViewHolder(view);
				break;
			case 3:
				view = inflater.inflate(R.layout.item_card_declare_temperature, parent, false);
				labelText = view.findViewById(R.id.txt_unit);
				labelText.setText(temperatureUnitLabel);
				viewHolder = new ItemViewHolder(view);
				break;
			case 4:
				view = inflater.inflate(R.layout.item_card_declare_temperature, parent, false);
				labelText = view.findViewById(R.id.txt_unit);
				labelText.setText(temperatureUnitLabel);
				viewHolder = new ItemViewHolder(view);
				break;
			case 5:
				view = inflater.inflate(R.layout.item_card_declare_temperature, parent, false);
				labelText = view.findViewById(R.id.txt_unit);
				// The basal card reuses the temperature layout and only changes its line-chart
				// title.
				dateTitle = view.findViewById(R.id.txt_average_title);
				dateTitle.setText(R.string.basal_temperature_line_title);
				labelText.setText(temperatureUnitLabel);
				viewHolder = new ItemViewHolder(view);
				break;
		}
		return viewHolder;
	}

	public int getDataCount() {
		// A null list counts as empty.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public int getItemCount() {
		// Example: with a header, a footer and 3 entities there are 5 positions: 0 is the header,
		// 1 to 3 are data and 4 is the footer.
		return getHeaderCount() + getFooterCount() + getDataCount();
	}

	public BaseHomeEntity getItem(int position) {

		BaseHomeEntity item = null;
		// Positions are shifted by the header count; with a header, position 1 maps to index 0.
		// The header, the footer and out-of-range positions return null.
		int start = getHeaderCount();
		if (position >= start) {
			int index = position - start;
			if (index < getDataCount() && entities != null) {
				item = entities.get(index);
			}
		}
		return item;
	}

	@Override
	public int getItemViewType(int position) {

		int start = getHeaderCount();

		if (position < start) {
			return -1;
		}
		int index = position - start;
		if (index < getDataCount()) {
			// entity types 1..6 map to view types 0..5
			int type = entities.get(index).getType();
			// Example: entity type 4, the temperature card, becomes view type 3.
			switch (type) {
				case 1:
					return 0;
				case 2:
					return 1;
				case 3:
					return 2;
				case 4:
					return 3;
				case 5:
					return 4;
				case 6:
					return 5;
			}
		}

		// Reached for the footer and also for data entries whose type is outside 1 to 6.
		return -2;


	}
	/**
	 * 设置Header View
	 */
	public void setHeaderView(View headView) {
		headerView = headView;
	}

	/**
	 * 设置Footer View
	 */
	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	/**
	 * 获取Header View的数量
	 */
	public int getHeaderCount() {
		// There is at most one header.
		return (headerView == null ? 0 : 1);
	}

	public int getFooterCount() {
		return (footerView == null ? 0 : 1);
	}
	/**
	 * Takes an index into the entity list, not an adapter position, so no header offset is
	 * applied. An out-of-range index or a null entry gives 0.
	 */
	public int getItemType(int position) {
		int type = 0;
		if (position < entities.size() && position >= 0) {
			BaseHomeEntity item = entities.get(position);
			if (item != null) {
				return item.getType();
			}
		}
		return type;
	}
	
	/**
	 * Unlike setMember, this method does not call notifyDataSetChanged, so the cards change only
	 * when the adapter is notified.
	 */
	public void updateData(List<BaseHomeEntity> entities, MemberEntity member) {
		this.entities.clear();
		this.entities.addAll(entities);
		reset();
		loadTime = System.currentTimeMillis();
		// Units and labels are read again so later binds use the current settings; the bind
		// methods rewrite the unit labels on holders that already exist.
		weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
		temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
		bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
		weightUnitLabel = WeightUtils.getUnitLabel(weightUnit);
		temperatureUnitLabel = TemperatureUtils.getUnitSymbol(temperatureUnit);
		bloodUnitLabel = PressureUnitUtils.getUnitName(bloodUnit);
		this.member = member;
	}
	private String formatDate(long timestamp) {
		String date;

		// Every date heading uses style 0 of DateUtils.formatDateStyle.
		date = DateUtils.formatDateStyle(timestamp, 0);

		return date;
	}
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setMember(MemberEntity member) {
		this.member = member;
		// Everything is rebound because the step goal and the age used for BMI come from the
		// member.
		notifyDataSetChanged();
	}

	/**
	 * Turns an adapter position into the entity's own stored position, giving 0 when the position
	 * holds no entity, such as the header, the footer or an out-of-range position.
	 */
	public int getPosition(int positionInCard) {
		BaseHomeEntity item = getItem(positionInCard);
		if (item != null) {
			return item.getPosition();
		}
		return 0;
	}
}
