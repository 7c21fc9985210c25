/*
 * Shows the award ranking in a ListView. requestDate, the base class hook overridden here, starts
 * an AwardRankingParser request. onDataRequestSucceed then fills the list from the parser's
 * result. No clicks are handled.
 */
package com.work.driver.fragment.wabao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.adapter.AwardRankingAdapter;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.wabao.AwardRankingParser;

public class AwardRankingFragment extends BaseFragment {

	@ViewInject(R.id.lv)
	private ListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.fragment_ranking);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_award_ranking);
		setBackAble();
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	protected void requestDate() {
		httpRanking();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof AwardRankingParser) {
			AwardRankingParser awardRankingParser = (AwardRankingParser) parser;
			// Each successful response sets a new adapter instead of updating an existing one, so
			// a reload replaces the whole list.
			lv.setAdapter(new AwardRankingAdapter(getActivity(), awardRankingParser.list));
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void httpRanking() {
		AwardRankingParser parser = new AwardRankingParser(getActivity());
		http(true, parser, null);
	}
}
