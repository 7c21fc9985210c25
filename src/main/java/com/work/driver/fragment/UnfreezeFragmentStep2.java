/*
 * Second step of unfreezing a driver account. The user enters a licence plate and an ID card
 * number, and both are checked on every keystroke. Submitting sends them together with the phone
 * number and password taken from the fragment arguments. A successful unfreeze saves those
 * credentials and the driver's name, shows the server message, and on confirmation sends a login
 * request whose success goes through loginSuccess. Results for the unfreeze, plate-check and login
 * parsers all arrive in onDataRequestSucceed, and two specific error messages are handled in
 * onServiceResponseError.
 */
package com.work.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.instrument.Common;
import com.library.app.instrument.DialogUtil;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.DriverBean;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.bean.User;
import com.work.driver.parser.CarnoParser;
import com.work.driver.parser.LoginNewParser;
import com.work.driver.parser.UnfreezeParser;
import com.work.driver.utils.K;
import com.work.driver.utils.RegularUtil;
import com.work.driver.utils.TextUtils;

public class UnfreezeFragmentStep2 extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "UnfreezeFragmentStep2";
    /**
     * Compared in loginSuccess against K.EditPwdFragment and K.LoginActivity. The shown code
     * assigns it only here, so where the user goes after login depends on how K.LoginFragment
     * compares with those constants.
     */
    private int tag = K.LoginFragment;

    /**
     * Plate pattern for RegularUtil.compare: one CJK ideograph (range 4E00–9FA5), one uppercase
     * letter, then five characters that are each an uppercase letter, a digit or an underscore.
     */
    String REG_CARNUM = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
    /**
     * Digits-only pattern, applied by the ID watcher to a 14-character prefix.
     */
    String Number = "[0-9]*";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_unfreeze_step2);
    }

    private EditText etCarNum, etIdCard;
    private ImageButton imgDelCar, imgDelIdCard;
    private TextView tvTipCar, tvTipCard;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackAble();
        setTitle("账号解冻");
        etCarNum = (EditText) view.findViewById(R.id.etCarNum);
        etIdCard = (EditText) view.findViewById(R.id.etIdCard);
        imgDelCar = (ImageButton) view.findViewById(R.id.imgDelCar);
        imgDelIdCard = (ImageButton) view.findViewById(R.id.imgDelIdCard);
        tvTipCar = (TextView) view.findViewById(R.id.tvTipCar);
        tvTipCard = (TextView) view.findViewById(R.id.tvTipCard);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        imgDelCar.setVisibility(View.GONE);
        imgDelIdCard.setVisibility(View.GONE);
        tvTipCar.setVisibility(View.INVISIBLE);
        tvTipCard.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setHttpError(ServerException errorInfo) {

    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {

        // The phone number and password come from the same arguments commitHttp used, so the
        // credentials that unlocked the account are the ones stored and then used to log in.
        if (parser instanceof UnfreezeParser) {
            Bundle bundle = getArguments();
            final String phoneNum = bundle.getString("phoneNum");
            final String password = bundle.getString("password");
            final DriverBean driverBean = ((UnfreezeParser) parser).driverBean;
            User.saveName(getActivity(), phoneNum);
            User.savePwd(getActivity(), password);
            User.saveNName(getActivity(), driverBean.name);
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(((UnfreezeParser) parser).message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming chains a login request, whose result comes back to this
                            // method through the LoginNewParser branch.
                            dialog.cancel();
                            LoginNewParser parser = new LoginNewParser(getActivity(), phoneNum, password);
                            http(true, parser, null);
                        }
                    }).create().show();
        } else if (parser instanceof CarnoParser) {
            // A plate check succeeded, so any earlier plate tip and its delete button are cleared.
            tvTipCar.setVisibility(View.INVISIBLE);
            imgDelCar.setVisibility(View.GONE);
        } else if (parser instanceof LoginNewParser) {
            loginSuccess(((LoginNewParser) parser).driverNewBean);
        }
    }

    @Override
    public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
        // Matched by exact message text. The already-registered message becomes a dialog, the
        // invalid-plate message is shown inline under the plate field, and every other error goes
        // to the base handler.
        if (errorInfo.getMessage().equals("您输入的车牌号或身份证号，已经注册过高级司机用户，请更换其他车牌号或身份证号。")) {
            DialogUtil.showDialog(getActivity(), "提示", errorInfo.getMessage());
        } else if (errorInfo.getMessage().equals("请输入正确的车牌号")) {
            tvTipCar.setVisibility(View.VISIBLE);
            tvTipCar.setText(errorInfo.getMessage());
        } else {
            super.onServiceResponseError(parser, errorInfo);
        }
    }

    /**
     * With tag equal to K.EditPwdFragment the fragment is popped, and with K.LoginActivity the
     * activity is only closed. Otherwise the activity is finished and NewContainerActivity is
     * started with the logged-in bean under K.KEY_data.
     */
    private void loginSuccess(DriverNewBean driverNewBean) {
        if (K.EditPwdFragment == tag) {
            popFragment();
        } else if (K.LoginActivity == tag) {
            if (getActivity() != null)
                getActivity().finish();
        } else if (getActivity() != null) {
            // finish() only schedules teardown, so getActivity() still returns the activity for
            // the intent and startActivity below.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), NewContainerActivity.class);
            intent.putExtra(K.KEY_data, driverNewBean);
            startActivity(intent);
        }
    }

    /**
     * Needs fragment arguments, or bundle.getString throws. A null from getEditText for either
     * field blocks the request with a toast. The live validation tips are not consulted, so they
     * do not stop submission.
     */
    public void commitHttp() {
        Bundle bundle = getArguments();
        final String phoneNum = bundle.getString("phoneNum");
        final String password = bundle.getString("password");
        String idCard = getEditText(etIdCard);
        String carNum = getEditText(etCarNum);
        if (idCard == null || carNum == null) {
            Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
        } else {
            unfreezeRequest(carNum, idCard, phoneNum, password);
        }
    }

    private Button btn_commit;

    private void unfreezeRequest(String carNum, String idCard, String phoneNum, String password) {
        UnfreezeParser parser = new UnfreezeParser(getActivity(), phoneNum, password, idCard, carNum);
        // The response arrives in onDataRequestSucceed or onServiceResponseError.
        http(true, parser, btn_commit);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                commitHttp();

                break;
            case R.id.btn_call:
                Common.showCall(getActivity(), getString(R.string.PHONE));
                break;
        }
    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Clearing the field fires the ID watcher with length 0, which shows the tip and button again.
     * The two hide calls that follow setText are what leave them hidden. The tip text itself is
     * never changed here.
     */
    private void setErrorIdCard() {
        tvTipCard.setVisibility(View.VISIBLE);
        imgDelIdCard.setVisibility(View.VISIBLE);
        imgDelIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etIdCard.setText("");
                tvTipCard.setVisibility(View.INVISIBLE);
                imgDelIdCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run after onViewCreated has assigned etCarNum and etIdCard, since listeners are
     * attached to them directly.
     */
    @Override
    public void setClickEvent(View v) {
        v.findViewById(R.id.btn_commit).setOnClickListener(this);
        v.findViewById(R.id.btn_call).setOnClickListener(this);

        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //检查输入车牌
                String carNum = etCarNum.getText().toString().trim();
                if (!RegularUtil.compare(carNum, REG_CARNUM)) {

                    tvTipCar.setVisibility(View.VISIBLE);

                    // For an empty field the tip becomes visible but keeps its previous text.
                    // Otherwise isHave looks up the first character in R.array.city: if it is
                    // found, the prefix is accepted and the rest is reported as invalid; if not,
                    // the province prefix itself is rejected.
                    if (!TextUtils.isEmpty(carNum)) {
                        String[] cityName = getActivity().getResources().getStringArray(R.array.city);
                        String subCarnum = carNum.substring(0, 1);
                        if (isHave(cityName, subCarnum)) {
                            tvTipCar.setText("车牌号不合法");
                            tvTipCar.setVisibility(View.VISIBLE);
                        } else {
                            tvTipCar.setText("请输入正确的省级简称");
                            tvTipCar.setVisibility(View.VISIBLE);
                        }
                    }

                    imgDelCar.setVisibility(View.VISIBLE);
                    // Each failing keystroke replaces the listener. As with the ID field,
                    // setText("") re-enters this watcher and shows the tip again, so the hide
                    // calls after it decide the final state.
                    imgDelCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etCarNum.setText("");
                            tvTipCar.setVisibility(View.INVISIBLE);
                            imgDelCar.setVisibility(View.GONE);
                        }
                    });

                } else {
                    tvTipCar.setVisibility(View.INVISIBLE);
                    imgDelCar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //检验身份证号码
                String idCard = etIdCard.getText().toString().trim();
                // Length is measured after trim. Under 15 is an error. From 15 to 18, only
                // characters 0–13 are checked for digits, so in a 16-character entry the last two
                // are not checked. Over 18 repeats setErrorIdCard inline.
                if (idCard.length() < 15) {
                    setErrorIdCard();
                } else if (idCard.length() >= 15 && idCard.length() <= 18) {
                    //先判断前14位是不是数字
                    String firstFourteen = idCard.substring(0, 14);
                    boolean allDigits = RegularUtil.compare(firstFourteen, Number);
                    if (!allDigits) {
                        setErrorIdCard();
                    } else {
                        tvTipCard.setVisibility(View.INVISIBLE);
                        imgDelIdCard.setVisibility(View.GONE);
                    }
                } else if (idCard.length() > 18) {
                    tvTipCard.setVisibility(View.VISIBLE);
                    imgDelIdCard.setVisibility(View.VISIBLE);
                    imgDelIdCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etIdCard.setText("");
                            tvTipCard.setVisibility(View.INVISIBLE);
                            imgDelIdCard.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Matches when s occurs anywhere inside an entry, not only when it equals one, and returns
     * false for an empty array.
     */
    public boolean isHave(String[] strs, String s) {
        for (int i = 0; i < strs.length; i++) {
            if (strs[i].indexOf(s) != -1) {
                return true;
            }
        }
        return false;
    }
}
