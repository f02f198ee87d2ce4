/*
 * Binds a list of OddsMatch entries to a recycled row layout for an odds list. The constructor
 * stores the match list, a screen width, an odds type and a label map string. getView inflates the
 * layout only for a new row, scales its sizes from screenWidth against a 640 or 720 reference and
 * caches the views in an OddsViewHolder tag. Each call then fills the row from its match: header
 * visibility, a status label, league color, shortened time, team names, column titles chosen by
 * oddsType, a looked-up label and six odds strings, and it attaches a click listener for that
 * position.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class OddsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	Context context;

	/**
	 * The list the caller passed in is kept by reference, not copied; OddsItemClickListener reads
	 * it by position when a row is tapped.
	 */
	ArrayList<OddsMatch> matches;

	/**
	 * Pipe-separated entries of the form id,name, parsed by lookupLabel each time a row is bound.
	 */
	private String labelMap;

	/**
	 * Selects column titles in getView: 1 and 2 have their own titles, and any other value uses
	 * the third set.
	 */
	private int oddsType = 0;

	/**
	 * Every row size and text size is a fraction of this width, with text sizes set in raw pixels,
	 * so 0 makes them all 0.
	 */
	private int screenWidth = 0;

	public OddsListAdapter(Context context, ArrayList<OddsMatch> matches,
			int width, int oddsType, String labelMap) {
		this.context = context;
		this.matches = matches;
		this.oddsType = oddsType;
		this.labelMap = labelMap;
		screenWidth = width;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 按编号查找标签名称
	 */
	private String lookupLabel(String labelid) {
		// Example: labelMap "1,Hot|2,Cold" with labelid "2" splits into "1,Hot" and "2,Cold"; the
		// second entry's id part equals "2", so "Cold" is returned. The first matching entry wins.
		String[] labels = labelMap.split("\\|");
		for (int i = 0; i < labels.length; i++) {
			if (labelid.equals(labels[i].split(",")[0])) {
				// An entry whose id matches must contain a comma, or index 1 throws
				// ArrayIndexOutOfBoundsException; when no entry matches, 未知 is returned.
				return labels[i].split(",")[1];
			}
		}
		return "未知";
	}

	public int getCount() {
		return matches.size();
	}

	public Object getItem(int position) {
		return matches.get(position);
	}

	/**
	 * The position serves as the id, so ids follow list order rather than the match.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// 当前Odds对象
		OddsMatch m = matches.get(position);

		// 查看视图对象是否为空，如果为空则初始化，否则直接更新数据
		OddsViewHolder holder = null;
		// Only a newly created row is inflated, colored and sized; a recycled convertView keeps
		// these settings and its holder from its first bind.
		if (convertView == null) {
			// 装载布局
			convertView = inflater.inflate(R.layout.oddslistview, null);

			// 初始化显示对象
			TextView leagueTextView = (TextView) convertView
					.findViewById(R.id.textView_league);
			TextView timeTextView = (TextView) convertView
					.findViewById(R.id.textView_time);
			TextView teamTextView = (TextView) convertView
					.findViewById(R.id.textView_team);
			TextView h0TextView = (TextView) convertView
					.findViewById(R.id.textView2);
			TextView h1TextView = (TextView) convertView
					.findViewById(R.id.textView_title11);
			TextView h2TextView = (TextView) convertView
					.findViewById(R.id.textView_title1);
			TextView h3TextView = (TextView) convertView
					.findViewById(R.id.textView_title2);
			TextView h4TextView = (TextView) convertView
					.findViewById(R.id.textView_title3);
			TextView odds01TextView = (TextView) convertView
					.findViewById(R.id.textView_odds01);
			TextView odds02TextView = (TextView) convertView
					.findViewById(R.id.textView_odds02);
			TextView odds03TextView = (TextView) convertView
					.findViewById(R.id.textView_odds03);
			TextView odds11TextView = (TextView) convertView
					.findViewById(R.id.textView_odds11);
			TextView odds12TextView = (TextView) convertView
					.findViewById(R.id.textView_odds12);
			TextView odds13TextView = (TextView) convertView
					.findViewById(R.id.textView_odds13);
			LinearLayout linearLayout = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout_league);
			LinearLayout headerLayout = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout0);
			LinearLayout titleLayout = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout1111);
			LinearLayout l3 = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout_chat);
			LinearLayout l4 = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout21);
			LinearLayout l5 = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout22);
			TextView textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			TextView textView2 = (TextView) convertView
					.findViewById(R.id.textView_title12);
			TextView textView3 = (TextView) convertView
					.findViewById(R.id.textView_ticket2);

			// 设置文本颜色
			leagueTextView.setTextColor(Color.parseColor("#ffffff"));
			// These colors do not depend on the match, so they are set once here rather than on
			// every bind.
			timeTextView.setTextColor(Color.parseColor("#ffffff"));
			h2TextView.setBackgroundColor(Color.parseColor("#e9f8ff"));
			h3TextView.setBackgroundColor(Color.parseColor("#e9f8ff"));
			h4TextView.setBackgroundColor(Color.parseColor("#e9f8ff"));
			h0TextView.setBackgroundColor(Color.parseColor("#e9f8ff"));
			h1TextView.setBackgroundColor(Color.parseColor("#e9f8ff"));
			odds01TextView.setBackgroundColor(Color.parseColor("#fff9e1"));
			odds02TextView.setBackgroundColor(Color.parseColor("#fff9e1"));
			odds03TextView.setBackgroundColor(Color.parseColor("#fff9e1"));
			odds11TextView.setBackgroundColor(Color.parseColor("#fff9e1"));
			odds12TextView.setBackgroundColor(Color.parseColor("#fff9e1"));
			odds13TextView.setBackgroundColor(Color.parseColor("#fff9e1"));
			textView1.setBackgroundColor(Color.parseColor("#fff9e1"));
			textView2.setBackgroundColor(Color.parseColor("#fff9e1"));
			textView3.setBackgroundColor(Color.parseColor("#fff9e1"));

			// 设置宽高
			ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
			// Sizes are screenWidth times a pixel count over 640 with integer division: for
			// screenWidth 1080, 150/640 gives 253, 121/640 gives 204 and the 56/640 header height
			// gives 94.
			params.width = screenWidth * 150 / 640;
			linearLayout.setLayoutParams(params);

			params = headerLayout.getLayoutParams();
			params.height = screenWidth * 56 / 640;
			headerLayout.setLayoutParams(params);

			params = titleLayout.getLayoutParams();
			params.height = screenWidth * 26 / 640;
			titleLayout.setLayoutParams(params);

			params = l3.getLayoutParams();
			params.height = screenWidth * 53 / 640;
			l3.setLayoutParams(params);

			params = l4.getLayoutParams();
			params.height = screenWidth * 26 / 640;
			l4.setLayoutParams(params);

			params = l5.getLayoutParams();
			params.height = screenWidth * 26 / 640;
			l5.setLayoutParams(params);

			params = h0TextView.getLayoutParams();
			params.width = screenWidth * 150 / 640;
			h0TextView.setLayoutParams(params);

			params = h1TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			h1TextView.setLayoutParams(params);

			params = h2TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			h2TextView.setLayoutParams(params);

			params = h3TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			h3TextView.setLayoutParams(params);

			params = h4TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			h4TextView.setLayoutParams(params);

			params = odds01TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			odds01TextView.setLayoutParams(params);

			params = odds02TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			odds02TextView.setLayoutParams(params);

			params = odds03TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			odds03TextView.setLayoutParams(params);

			params = odds11TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			odds11TextView.setLayoutParams(params);

			params = odds12TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			odds12TextView.setLayoutParams(params);

			params = odds13TextView.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			odds13TextView.setLayoutParams(params);

			// Text sizes use a 720 reference in pixels: for screenWidth 1080, 18/720 gives 27 px,
			// the later 22/720 gives 33 and 20/720 gives 30.
			int dimen = screenWidth * 18 / 720;
			odds01TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			odds02TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			odds03TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			odds11TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			odds12TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			odds13TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			h2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			h3TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			h4TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			h0TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			h1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);

			dimen = screenWidth * 22 / 720;
			leagueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			teamTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);

			dimen = screenWidth * 20 / 720;
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
			timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);

			// This view is sized and colored but left empty; it is not put in the holder, so no
			// later bind writes to it.
			h1TextView.setText("");

			params = textView1.getLayoutParams();
			params.width = screenWidth * 150 / 640;
			params.height = screenWidth * 53 / 640;
			textView1.setLayoutParams(params);
			params = textView2.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			textView2.setLayoutParams(params);
			params = textView3.getLayoutParams();
			params.width = screenWidth * 121 / 640;
			textView3.setLayoutParams(params);

			// Holder names differ from the local ones: h2 to h4 become title1View to title3View,
			// h0 becomes statusView and textView1 becomes labelView. textView2, textView3, h1, l3,
			// l4 and l5 are not kept.
			holder = new OddsViewHolder();
			holder.leagueView = leagueTextView;
			holder.timeView = timeTextView;
			holder.teamView = teamTextView;
			holder.title1View = h2TextView;
			holder.title2View = h3TextView;
			holder.title3View = h4TextView;
			holder.odds01View = odds01TextView;
			holder.odds02View = odds02TextView;
			holder.odds03View = odds03TextView;
			holder.odds11View = odds11TextView;
			holder.odds12View = odds12TextView;
			holder.odds13View = odds13TextView;
			holder.statusView = h0TextView;
			holder.leagueLayout = linearLayout;
			holder.labelView = textView1;
			holder.headerLayout = headerLayout;
			holder.titleLayout = titleLayout;

			// 设置视图对象Tag属性
			convertView.setTag(holder);
		} else {
			// The cast requires every recycled view to carry an OddsViewHolder tag set by the
			// branch above.
			holder = (OddsViewHolder) convertView.getTag();
		}

		// A nonzero hideHeader hides both header and title rows with GONE. Both branches set
		// visibility because a recycled view may still carry the previous row's state.
		if (m.hideHeader != 0) {
			holder.headerLayout.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
		} else {
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
		}

		// Status codes map to fixed labels: 未 shows blank text, 完 is the only red one, and any
		// other value is shown as is. Every branch sets the color, so a recycled row does not keep
		// the red of a finished match.
		if (m.status.equals("未")) {
			holder.statusView.setTextColor(Color.parseColor("#000000"));
			holder.statusView.setText("");
		} else if (m.status.equals("完")) {
			holder.statusView.setTextColor(Color.parseColor("#ff0000"));
			holder.statusView.setText("完场");
		} else if (m.status.equals("半")) {
			holder.statusView.setTextColor(Color.parseColor("#000000"));
			holder.statusView.setText("中场");
		} else if (m.status.equals("上")) {
			holder.statusView.setTextColor(Color.parseColor("#000000"));
			holder.statusView.setText("上半场");
		} else if (m.status.equals("下")) {
			holder.statusView.setTextColor(Color.parseColor("#000000"));
			holder.statusView.setText("下半场");
		} else if (m.status.equals("加")) {
			holder.statusView.setTextColor(Color.parseColor("#000000"));
			holder.statusView.setText("加时中");
		} else {
			holder.statusView.setTextColor(Color.parseColor("#000000"));
			holder.statusView.setText(m.status);
		}

		// Every # is removed and one is prefixed, so "ff0000" and "#ff0000" both parse; a value
		// Color.parseColor cannot read throws IllegalArgumentException.
		holder.leagueLayout.setBackgroundColor(Color.parseColor("#"
				+ m.leagueColor.replace("#", "")));
		// 联赛
		holder.leagueView.setText(String.valueOf(m.league));
		// 比赛时间
		if (m.matchTime.split("-", -1).length == 3) {
			// With exactly three dash-separated parts, only the last two are shown, so "x-y-z"
			// becomes "y-z". Limit -1 keeps empty trailing parts, so "a-b-" also has three parts
			// and shows "b-".
			holder.timeView.setText(m.matchTime.split("-", -1)[1] + "-"
					+ m.matchTime.split("-", -1)[2]);
		} else {
			// Any other part count, including a value without dashes, is shown unchanged.
			holder.timeView.setText(m.matchTime);
		}

		// 队名/vs
		holder.teamView.setText(m.team1 + " vs " + m.team2);
		// oddsType 1 and 2 have their own titles; 0 and any other value use the last set, whose
		// first and third titles are the same.
		if (oddsType == 1) {
			holder.title1View.setText("主赢");
			holder.title2View.setText("和局");
			holder.title3View.setText("客赢");
		} else if (oddsType == 2) {
			holder.title1View.setText("大球");
			holder.title2View.setText("球分");
			holder.title3View.setText("小球");
		} else {
			holder.title1View.setText("水位");
			holder.title2View.setText("让球");
			holder.title3View.setText("水位");
		}

		// labelMap is split again on each bind; an unknown labelId shows 未知.
		holder.labelView.setText(lookupLabel(m.labelId));
		// 赔率
		if (oddsType == 1) {
			// All three branches put the same six fields into the same views, so oddsType changes
			// only the titles.
			holder.odds01View.setText(m.odds01);
			holder.odds02View.setText(m.odds02);
			holder.odds03View.setText(m.odds03);
			holder.odds11View.setText(m.odds11);
			holder.odds12View.setText(m.odds12);
			holder.odds13View.setText(m.odds13);
		} else if (oddsType == 2) {
			holder.odds01View.setText(m.odds01);
			holder.odds02View.setText(m.odds02);
			holder.odds03View.setText(m.odds03);
			holder.odds11View.setText(m.odds11);
			holder.odds12View.setText(m.odds12);
			holder.odds13View.setText(m.odds13);
		} else {
			holder.odds01View.setText(m.odds01);
			holder.odds02View.setText(m.odds02);
			holder.odds03View.setText(m.odds03);
			holder.odds11View.setText(m.odds11);
			holder.odds12View.setText(m.odds12);
			holder.odds13View.setText(m.odds13);
		}

		// A new listener is made on every bind, so a recycled view opens the match at its current
		// position, not the one it was first created for.
		convertView.setOnClickListener(new OddsItemClickListener(this, position));
		convertView.setFocusable(true);
		return convertView;
	}

}
