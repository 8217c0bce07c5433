/*
 * Binds each DaiYuyueBean to the same ui_item_daiyueke_kecheng card, for a course billed by month.
 * Like DaiyuyuejieAdapter, it builds a fresh record list from order_course and a horizontal label
 * list from course.suitable, and loads the first course image. It differs in showing price_month,
 * total_days and last_days. It also colours the booking button from is_order. course and coach are
 * dereferenced directly, so both must be non-null.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.DaiYuyueBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class DaiyuyuemonthAdapter extends BaseQuickAdapter<DaiYuyueBean, BaseViewHolder> {


	public DaiyuyuemonthAdapter() {
		super(R.layout.ui_item_daiyueke_kecheng);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, DaiYuyueBean s) {
		// A fresh inner adapter per bind keeps a recycled card from showing another order's
		// records.
		YuyueRecordAdapter yuyueRecordAdapter=new YuyueRecordAdapter();
		RecyclerView recycle_view_yuke_reocord = baseViewHolder.getView(R.id.recycle_view_yuke_reocord);
		recycle_view_yuke_reocord.setLayoutManager(new LinearLayoutManager(getContext()));

		recycle_view_yuke_reocord.setAdapter(yuyueRecordAdapter);

		ArrayList<Object> objects = new ArrayList<>();
		objects.add(new Object());
		// order_course becomes the inner list's data, and the notify call forces the nested
		// RecyclerView to redraw right away.
		yuyueRecordAdapter.setNewInstance(s.order_course);
		yuyueRecordAdapter.notifyDataSetChanged();

		CustomRoundAngleImageView iv_head = (CustomRoundAngleImageView) baseViewHolder.getView(R.id.iv_head);

		// With "a.jpg,b.jpg" only "a.jpg" is loaded. An empty image field skips loading and leaves
		// whatever iv_head already held.
		if (!StringUtil.isEmpty(s.course.image)) {
			if(s.course.image.indexOf(",")!=-1) {
				TextUtil.getImagePath(getContext(), s.course.image.split(",")[0], iv_head, 8, true);
			}else {
				TextUtil.getImagePath(getContext(), s.course.image , iv_head, 8, true);
			}

		}

		baseViewHolder.setText(R.id.tv_mingjiao,s.coach.grade);
		baseViewHolder.setText(R.id.tv_nickname,s.coach.name);
		baseViewHolder.setText(R.id.tv_xiangmu_name,s.course.course_name);

		RecyclerView recycle_view_label = baseViewHolder.getView(R.id.recycle_view_label);
		JiaolianLabelAdapter jiaolianLabelAdapter=new JiaolianLabelAdapter();
		recycle_view_label.setAdapter(jiaolianLabelAdapter);
		recycle_view_label.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));

		List<String> label=new ArrayList<>();

		// Each comma-separated part of suitable becomes one label: "x,y" gives two, "x" gives one,
		// and empty gives none. The label list is rebuilt on every bind.
		if (!StringUtil.isEmpty(s.course.suitable)){


			if(s.course.suitable.indexOf(",")!=-1){

				for (int i = 0; i <s.course.suitable.split(",").length ; i++) {

					label.add(s.course.suitable.split(",")[i]);

				}
			}else {

				label.add(s.course.suitable);
			}
		}




		jiaolianLabelAdapter.setNewInstance(label);
		jiaolianLabelAdapter.notifyDataSetChanged();

		// Amounts are per month and counted in days, for example price_month 300 and total_days 30
		// show "300/月" and "共30天".
		baseViewHolder.setText(R.id.tv_money,s.course.price_month+"/月");
		baseViewHolder.setText(R.id.tv_total_jie,"共"+s.total_days+"天");

		// Status "2" shows last_days remaining and shows tv_yuyue. Status "3" shows the finished
		// badge and hides it. Other status values leave these views untouched.
		if ("2".equals(s.status)){

			baseViewHolder.setText(R.id.tv_shengyu_num,"剩余"+s.last_days+"天");
			baseViewHolder.setBackgroundResource(R.id.tv_shengyu_num,R.drawable.radius_teshu5);
			baseViewHolder.setTextColorRes(R.id.tv_shengyu_num,R.color.theme_color);
			baseViewHolder.getView(R.id.tv_yuyue).setVisibility(View.VISIBLE);
		}else if ("3".equals(s.status)){

			baseViewHolder.setText(R.id.tv_shengyu_num,"已完成");
			baseViewHolder.setBackgroundResource(R.id.tv_shengyu_num,R.drawable.radius_solid_gray5);
			baseViewHolder.setTextColorRes(R.id.tv_shengyu_num,R.color.theme_black6);
			baseViewHolder.getView(R.id.tv_yuyue).setVisibility(View.GONE);
		}

		// is_order 1 gives tv_yuyue a grey background and 2 gives it the orange theme background.
		// Any other value keeps its current background.
		if (s.is_order==1){
			baseViewHolder.setBackgroundResource(R.id.tv_yuyue,R.drawable.radius_solid_gray30);
		}else if (s.is_order==2){
			baseViewHolder.setBackgroundResource(R.id.tv_yuyue,R.drawable.radius_solid_theme_orange30);
		}

	}
}
