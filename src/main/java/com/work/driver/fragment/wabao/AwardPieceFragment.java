/*
 * Shows one award's six piece counts and lets the user exchange them once every count is nonzero.
 * The award arrives serialized in the arguments under K.KEY_data. onViewCreated either renders the
 * piece bean already stored on that award or fetches it with DebrisDetailParser, and
 * onDataRequestSucceed stores the result on the award before rendering. For awardType 2, pressing
 * exchange opens an address form first and continues in onFragmentResult (request 100); for other
 * types it posts ExchangeParser directly. Both paths pop this fragment and replace it with a
 * details fragment, after setting K.KEY_boolean true in the same arguments bundle.
 */
package com.work.driver.fragment.wabao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.driver.R;
import com.work.driver.bean.AwardBean;
import com.work.driver.bean.AwardPieceBean;
import com.work.driver.fragment.BaseFragment;
import com.work.driver.parser.wabao.DebrisDetailParser;
import com.work.driver.parser.wabao.ExchangeParser;
import com.work.driver.utils.K;

public class AwardPieceFragment extends BaseFragment {

	@ViewInject(R.id.tvAwardContent)
	private TextView tvAwardContent;
	@ViewInject(R.id.tv1)
	private TextView tvPiece1;
	@ViewInject(R.id.tv2)
	private TextView tvPiece2;
	@ViewInject(R.id.tv3)
	private TextView tvPiece3;
	@ViewInject(R.id.tv4)
	private TextView tvPiece4;
	@ViewInject(R.id.tv5)
	private TextView tvPiece5;
	@ViewInject(R.id.tv6)
	private TextView tvPiece6;
	@ViewInject(R.id.btnPieceExchange)
	private Button btnPieceExchange;
	@ViewInject(R.id.imgAwardPiece)
	private ImageView imgAwardPiece;
	/**
	 * Comes from the arguments; its awardPieceBean field also serves as a cache, so a later view
	 * creation skips the network request.
	 */
	private AwardBean mAwardBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Assumes getArguments() is non-null and holds an AwardBean under K.KEY_data;
		// onViewCreated dereferences it without a check.
		mAwardBean = (AwardBean) bundle.getSerializable(K.KEY_data);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.fragment_award_piece);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_award_piece);
		setBackAble();

		// A null piece bean means the details were never loaded for this award; the success path
		// stores them back, so the request is made only once per award object.
		if (mAwardBean.awardPieceBean == null) {
			httpAwardPiece(mAwardBean.aid);
		} else {
			initData(mAwardBean.awardPieceBean);

		}
	}

	private void initData(AwardPieceBean awardPieceBean) {
		// The product of the six counts is zero if any single count is zero (2,1,3,0,1,1 gives 0),
		// so the button is enabled only when the user holds at least one of every piece.
		if (awardPieceBean.piece0 * awardPieceBean.piece1 * awardPieceBean.piece2 * awardPieceBean.piece3
				* awardPieceBean.piece4 * awardPieceBean.piece5 == 0) {
			btnPieceExchange.setEnabled(false);
		} else {
			btnPieceExchange.setEnabled(true);
		}

		tvAwardContent.setText(awardPieceBean.awardContent);
		// tv1..tv6 map to piece0..piece5; a missing piece (count 0) gets the bg_transparent
		// drawable and a held piece gets the transparent colour.
		tvPiece1.setBackgroundResource((awardPieceBean.piece0 == 0 ? R.drawable.bg_transparent
				: R.color.transparent));
		tvPiece2.setBackgroundResource((awardPieceBean.piece1 == 0 ? R.drawable.bg_transparent
				: R.color.transparent));
		tvPiece3.setBackgroundResource((awardPieceBean.piece2 == 0 ? R.drawable.bg_transparent
				: R.color.transparent));
		tvPiece4.setBackgroundResource((awardPieceBean.piece3 == 0 ? R.drawable.bg_transparent
				: R.color.transparent));
		tvPiece5.setBackgroundResource((awardPieceBean.piece4 == 0 ? R.drawable.bg_transparent
				: R.color.transparent));
		tvPiece6.setBackgroundResource((awardPieceBean.piece5 == 0 ? R.drawable.bg_transparent
				: R.color.transparent));

		// Zero counts clear the text, and any other count is formatted through R.string.PieceNum.
		tvPiece1.setText(awardPieceBean.piece0 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece0));
		tvPiece2.setText(awardPieceBean.piece1 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece1));
		tvPiece3.setText(awardPieceBean.piece2 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece2));
		tvPiece4.setText(awardPieceBean.piece3 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece3));
		tvPiece5.setText(awardPieceBean.piece4 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece4));
		tvPiece6.setText(awardPieceBean.piece5 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece5));

		mBitmapTools.disPlay(imgAwardPiece, awardPieceBean.awardImg);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btnPieceExchange:
			// Opens the address form with this fragment's own arguments and request code 100,
			// which onFragmentResult answers; every other award type exchanges at once with null
			// address, phone and name.
			if (mAwardBean.awardType == 2) {// 实物
				replaceFragmentForResult(new AddAddressFragment(), getArguments(), R.id.other_container, 100);
			} else {
				httpPieceExchange(mAwardBean.aid, null, null, null);
			}
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		btnPieceExchange.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onFragmentResult(int code, int requestCode, Bundle bundle) {
		super.onFragmentResult(code, requestCode, bundle);
		// Only the address form's request 100 is handled: this fragment is popped and the entity
		// details fragment receives the same arguments bundle with the boolean flag added.
		if (requestCode == 100) {
			popFragment();
			Bundle bundle2 = getArguments();
			bundle2.putBoolean(K.KEY_boolean, true);
			replaceFragment(new AwardDetailsEntityFragment(), bundle2, R.id.other_container, true);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof DebrisDetailParser) {
			DebrisDetailParser detailParser = (DebrisDetailParser) parser;
			// Stored on the shared award so that recreating this view renders without fetching
			// again.
			mAwardBean.awardPieceBean = detailParser.awardPieceBean;
			initData(detailParser.awardPieceBean);
		} else if (parser instanceof ExchangeParser) {
			// A successful exchange closes this screen and shows the virtual award details,
			// mirroring the path in onFragmentResult.
			popFragment();
			Bundle bundle = getArguments();
			bundle.putBoolean(K.KEY_boolean, true);
			replaceFragment(new AwardDetailsVirtualFragment(), bundle, R.id.other_container, true);
		}
	}

	private void httpAwardPiece(String aid) {
		DebrisDetailParser parser = new DebrisDetailParser(getActivity(), aid);
		// The response comes back through onDataRequestSucceed, which tells the two requests apart
		// by parser type.
		http(true, parser, null);
	}

	private void httpPieceExchange(String aid, String addr, String phone, String name) {
		ExchangeParser parser = new ExchangeParser(getActivity(), aid, addr, phone, name);
		http(true, parser, null);
	}

}
