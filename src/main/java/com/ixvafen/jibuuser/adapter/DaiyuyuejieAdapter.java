/*
 * Binds each DaiYuyueBean to a ui_item_daiyueke_kecheng card for a course sold per session. Each
 * card builds two nested lists: one for order_course records through YuyueRecordAdapter, and a
 * horizontal label row through JiaolianLabelAdapter. The card also shows the first course image,
 * coach details, the per-session price and total sessions. A status-driven block then sets the
 * remaining-sessions badge and the visibility of the booking button. The code dereferences course
 * and coach without checks, so both must be non-null.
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

public class DaiyuyuejieAdapter extends BaseQuickAdapter<DaiYuyueBean, BaseViewHolder> {


	public DaiyuyuejieAdapter() {
		super(R.layout.ui_item_daiyueke_kecheng);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, DaiYuyueBean s) {
		// A new YuyueRecordAdapter is made on every bind, so the inner list never keeps data from
		// the row this holder showed before.
		YuyueRecordAdapter yuyueRecordAdapter=new YuyueRecordAdapter();
		RecyclerView recycle_view_yuke_reocord = baseViewHolder.getView(R.id.recycle_view_yuke_reocord);
		recycle_view_yuke_reocord.setLayoutManager(new LinearLayoutManager(getContext()));

		recycle_view_yuke_reocord.setAdapter(yuyueRecordAdapter);

		ArrayList<Object> objects = new ArrayList<>();
		objects.add(new Object());
		// setNewInstance takes order_course as the inner list's data, and the explicit notify
		// redraws it at once.
		yuyueRecordAdapter.setNewInstance(s.order_course);
		yuyueRecordAdapter.notifyDataSetChanged();

		CustomRoundAngleImageView iv_head = (CustomRoundAngleImageView) baseViewHolder.getView(R.id.iv_head);

		// Only the first comma-separated path is shown. For "a.jpg,b.jpg" that is "a.jpg", while a
		// value with no comma is used whole. An empty image leaves iv_head unchanged.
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

		// suitable is a comma-separated list. For "x,y,z" the loop adds three labels, while a
		// value with no comma becomes one label. An empty value leaves the label row empty. split
		// is re-run on each loop pass but gives the same array every time.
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

		// The price is shown per session and the total is course_num sessions, for example price
		// 100 and course_num 10 give "100/节" and "共10节".
		baseViewHolder.setText(R.id.tv_money,s.course.price+"/节");
		baseViewHolder.setText(R.id.tv_total_jie,"共"+s.course_num+"节");

		// Status "2" shows the remaining count course_nums in the theme style and reveals
		// tv_yuyue. Status "3" shows a finished badge in grey and hides tv_yuyue. For any other
		// status, none of these views is set in this call.
		if ("2".equals(s.status)){

			baseViewHolder.setText(R.id.tv_shengyu_num,"剩余"+s.course_nums+"节");
			baseViewHolder.setBackgroundResource(R.id.tv_shengyu_num,R.drawable.radius_teshu5);
			baseViewHolder.setTextColorRes(R.id.tv_shengyu_num,R.color.theme_color);
			baseViewHolder.getView(R.id.tv_yuyue).setVisibility(View.VISIBLE);
		}else if ("3".equals(s.status)){

			baseViewHolder.setText(R.id.tv_shengyu_num,"已完成");
			baseViewHolder.setBackgroundResource(R.id.tv_shengyu_num,R.drawable.radius_solid_gray5);
			baseViewHolder.setTextColorRes(R.id.tv_shengyu_num,R.color.theme_black6);
			baseViewHolder.getView(R.id.tv_yuyue).setVisibility(View.GONE);
		}

	}
}
