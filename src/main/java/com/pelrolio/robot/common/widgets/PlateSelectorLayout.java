/*
 * Builds a plate entry widget from a prefix label, a text field, a confirm button and a grid of
 * prefixes that starts hidden. The constructor injects DataManager, inflates the layout and fills
 * the label and field from the stored first name, falling back to the first entries of the
 * province and city arrays. Tapping the label toggles the grid, filled with the province array; a
 * pick updates mProvince and the label, or swaps in the WJ array. Confirming, by the button or
 * through InputMenu once initInputView has run, checks the field's length against the chosen
 * prefix and passes prefix plus text to the PlateConfirmListener.
 */
package com.pelrolio.robot.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.lib.widget.InputMenu;
import com.talleno.lib.widget.ScrollGridView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.manager.DataManager;

import javax.inject.Inject;

public class PlateSelectorLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "PlateSelectorLayout";
    private InputMenu mInputMenu;
    /**
     * True while the prefix grid is hidden; it starts true, so the first tap on the label shows
     * the grid.
     */
    private boolean isHidePopub = true;
    private TextView mInsidechargePlace;
    private Button mConfirmButton;
    private ScrollGridView mInsidechargeGrid;
    private EditText mEtPlateNum;
    private PlateConfirmListener mListener;
    private String[] mProvinceArr;
    private String[] mProvinceArrWJ;
    private String[] mCityArr;
    /**
     * The current prefix: one character from the stored name or setEditPlate, "无", or a whole
     * entry picked from either array; confirmInputPlate checks lengths against it.
     */
    private String mProvince;
    /**
     * The first character the field was seeded with; resetView puts it back in the field, and it
     * is empty after a "无" prefix.
     */
    private String mCity;
    private Context mContext;
    /**
     * Set by the injection call in the constructor, which has to run before getCarnofirstname is
     * read.
     */
    @Inject
    DataManager mDataManager;
    /**
     * Gates whether InputMenu's confirm callback also runs confirmInputPlate; it defaults to true,
     * and setDireFlag(false) turns that path off while the button still confirms.
     */
    private boolean mIsDire = true;

    public PlateSelectorLayout(Context context) {
        this(context, null);
    }

    public PlateSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection must come before the DataManager read below, or mDataManager would still be
        // null there.
        App.getInjectGraph().inject(this);
        this.mContext = context;
        initView(context);
        mProvinceArr = context.getResources().getStringArray(R.array.province);
        mProvinceArrWJ = context.getResources().getStringArray(R.array.provinceWJ);
        mCityArr = context.getResources().getStringArray(R.array.city);
        String carNoFirstName = mDataManager.getCarnofirstname();
        // Pads the stored name to two characters: an empty value becomes mProvinceArr[0] +
        // mCityArr[0], and a single "X" becomes "X" + mCityArr[0]. A longer value is kept, and
        // only its first two characters are used. With non-empty array entries, substring(1, 2)
        // below always has a second character.
        if (TextUtils.isEmpty(carNoFirstName)) {
            carNoFirstName = mProvinceArr[0] + mCityArr[0];
        } else if (carNoFirstName.length() == 1) {
            carNoFirstName = carNoFirstName + mCityArr[0];
        }

        mProvince = carNoFirstName.substring(0, 1);
        mCity = carNoFirstName.substring(1, 2);
        mInsidechargePlace.setText(mProvince);
        mEtPlateNum.setText(mCity);
        //设置光标到后面
        mEtPlateNum.setSelection(mCity.length());
    }

    private void initView(Context context) {
        // The view is inflated with no parent, so addView supplies its width and height params
        // explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_plate_selector, null);
        LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(view, childParams);

        mInsidechargePlace = (TextView) view.findViewById(R.id.insidecharge_place);
        mInsidechargePlace.setOnClickListener(this);
        mEtPlateNum = (EditText) view.findViewById(R.id.insidecharge_num);
        mConfirmButton = (Button) view.findViewById(R.id.insidecharge_yes);
        mConfirmButton.setOnClickListener(this);

        mInsidechargeGrid = (ScrollGridView) view.findViewById(R.id.insidecharge_grid);
    }

    /**
     * Call this with the hosting activity to attach InputMenu to the field and label. Until then
     * mInputMenu stays null, grid picks skip showInput, and only the button confirms.
     */
    public void initInputView(Activity activity) {
        mInputMenu = new InputMenu(activity, mEtPlateNum, mInsidechargePlace,
                new InputMenu.TextConfirmListener() {
                    @Override
                    public void onConfirmText(String text) {
                        if (mIsDire) {
                            confirmInputPlate();
                        }
                    }
                });
        // TYPE_NULL keeps the system soft keyboard from taking text for the field, which leaves
        // entry to InputMenu.
        mEtPlateNum.setInputType(InputType.TYPE_NULL);
    }

    public void setDireFlag(boolean flag) {
        mIsDire = flag;
    }

    /**
     * Only disables; passing true changes nothing, so this cannot re-enable a locked widget.
     */
    public void setEditable(boolean flag) {
        if (!flag) {
            mEtPlateNum.setClickable(false);
            mEtPlateNum.setEnabled(false);
            mInsidechargePlace.setClickable(false);
        }
    }

    public void setPlateListener(PlateConfirmListener listener) {
        this.mListener = listener;
    }

    /**
     * The label text with every "军" removed, followed by the field text; a label of just "军"
     * contributes nothing.
     */
    public String getInputPlate() {
        return formatPlate(mInsidechargePlace.getText().toString()) + mEtPlateNum.getText().toString();
    }

    private String formatPlate(String province) {
        if (!TextUtils.isEmpty(province)) {
            return province.replace("军", "");
        }
        return province;
    }

    /**
     * A value containing "无" passes only at exactly 12 characters, for example "无" plus 11 field
     * characters. Any other value needs more than 3 characters, and an empty value fails.
     */
    public boolean isPlateLeg() {
        boolean isLeg = false;
        String plateTemp = getInputPlate();
        if (!TextUtils.isEmpty(plateTemp)) {
            if (plateTemp.contains("无") && plateTemp.length() == 12) {
                isLeg = true;
            } else if(!plateTemp.contains("无") && plateTemp.length() > 3) {
                isLeg = true;
            }
        }
        return isLeg;
    }

    /**
     * Exactly "无" clears the prefix state, empties the field, shows the hint and then stops at the
     * length check. Any other value of 3 characters or fewer is ignored. For "X12345", the label
     * becomes "X", the field "12345" and mCity "1".
     */
    public void setEditPlate(String num) {
        if (mEtPlateNum == null) {
            return;
        }
        if ("无".equals(num)) {
            mInsidechargePlace.setText("无");
            mProvince = "无";
            mCity = "";
            mEtPlateNum.setText("");
            mEtPlateNum.setSelection(0);
            mEtPlateNum.setHint(R.string.charge_manager_please2);
        }
        if (TextUtils.isEmpty(num) || num.length() <= 3) {
            return;
        }
        String temp = num.substring(0, 1);
        if ("无".equals(temp)) {
            mInsidechargePlace.setText("无");
            mEtPlateNum.setText(num.substring(1));
            mEtPlateNum.setSelection(num.substring(1).length());
            mProvince = "无";
            mCity = "";
        } else {//还原车牌的前缀
            mInsidechargePlace.setText(num.substring(0, 1));
            mEtPlateNum.setText(num.substring(1, num.length()));
            mEtPlateNum.setSelection(num.substring(1, num.length()).length());
            mProvince = num.substring(0, 1);
            mCity = num.substring(1, 2);
        }
    }

    public void setConfirmGone() {
        if (mConfirmButton != null) {
            mConfirmButton.setVisibility(View.GONE);
        }
    }

    public void setConfirmText(String text) {

        if (mConfirmButton != null) {
            mConfirmButton.setText(text);
        }
    }

    public EditText getEtPlateNum() {
        return mEtPlateNum;
    }

    /**
     * Restores the label and field from mProvince and mCity, with the cursor at the end of the
     * field.
     */
    public void resetView() {
        mInsidechargePlace.setText(mProvince);
        mEtPlateNum.setText(mCity);
        mEtPlateNum.setSelection(mCity.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insidecharge_place:

                initPrinceAdapter();
                // Each tap rebuilds the grid with the province array, so a WJ list left from an
                // earlier pick is replaced before the grid is shown.
                isHidePopub = !isHidePopub;
                mInsidechargeGrid.setVisibility(
                        isHidePopub ? View.GONE : View.VISIBLE);
                break;
            case R.id.insidecharge_yes:

                confirmInputPlate();
                break;
            default:
                break;
        }
    }

    /**
     * The field is uppercased before checking. Empty is rejected. With the "无" prefix, exactly 11
     * characters are required; otherwise 6 or 7 pass, and 5 passes only when mProvince contains
     * "WJ". Every failure shows the same toast and returns. For example, prefix "X" and field
     * "ab1234" give "AB1234" (6 characters), and the listener receives "XAB1234".
     */
    private void confirmInputPlate() {
        String plate = mEtPlateNum.getText().toString().toUpperCase();
        if (TextUtils.isEmpty(plate)) {
            Toast.makeText(getContext(), getContext().getString(R.string.msg_modify_plate),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if ("无".equals(mProvince)) {
            if (plate.length() != 11) {
                Toast.makeText(mContext, mContext.getString(R.string.msg_modify_plate),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (plate.length() != 6 && plate.length() != 7) {
            //武警车牌5位
            if (mProvince.contains("WJ")) {
                if (plate.length() != 5) {
                    Toast.makeText(mContext, mContext.getString(R.string.msg_modify_plate),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.msg_modify_plate),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (mListener != null) {
            mListener.onConfirmPlate(formatPlate(mProvince) + plate);
        }
        // The keyboard is hidden even when no listener is set.
        hide();
    }

    private void hide() {
        // Closes any soft input attached to the field's window, whichever input opened it.
        InputMethodManager mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(mEtPlateNum.getWindowToken(), 0);
    }

    private void initPrinceAdapter() {
        mInsidechargeGrid.setOnItemClickListener(null);
        mInsidechargeGrid.setAdapter(new ArrayAdapter<String>(getContext(),
                R.layout.item_firm_grid, mProvinceArr));
        mInsidechargeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With n entries, position n-2 opens the WJ list and leaves mProvince unchanged.
                // Position n-3 sets the prefix and the hint but does not open InputMenu. Every
                // other position, the last one included, sets the prefix and opens InputMenu if it
                // exists.
                if (position == mProvinceArr.length - 2) {
                    //加载武警车选择
                    initWjAdapter();
                } else {
                    mProvince = mProvinceArr[position];
                    if (position == mProvinceArr.length - 3) {
                        mInsidechargePlace.setText(mProvince);
                        isHidePopub = true;
                        mInsidechargeGrid.setVisibility(View.GONE);

                        mEtPlateNum.setHint(R.string.charge_manager_please2);
                    } else {
                        mInsidechargePlace.setText(String.format("%s", mProvince));
                        isHidePopub = true;
                        mInsidechargeGrid.setVisibility(View.GONE);
                        if (mInputMenu != null) {
                            mInputMenu.showInput();
                        }
                    }
                }
            }
        });
    }

    /**
     * Any WJ pick replaces mProvince with that whole entry, which is what lets confirmInputPlate
     * accept a 5-character field when the entry contains "WJ".
     */
    private void initWjAdapter() {
        mInsidechargeGrid.setOnItemClickListener(null);
        mInsidechargeGrid.setAdapter(new ArrayAdapter<String>(getContext(),
                R.layout.item_firm_grid, mProvinceArrWJ));
        mInsidechargeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                mProvince = mProvinceArrWJ[position];
                mInsidechargePlace.setText(String.format("%s", mProvince));
                isHidePopub = true;
                mInsidechargeGrid.setVisibility(View.GONE);
                if (mInputMenu != null) {
                    mInputMenu.showInput();
                }
            }
        });
    }

    /**
     * Installs only a click listener. It ignores the clicked position and writes mProvince + mCity
     * to the label.
     */
    private void iniCityAdapter() {
        mInsidechargeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mInsidechargePlace.setText(String.format("%s%s", mProvince, mCity));
                isHidePopub = true;
                mInsidechargeGrid.setVisibility(View.GONE);
                if (mInputMenu != null) {
                    mInputMenu.showInput();
                }
            }
        });
    }

    /**
     * Receives the prefix, with "军" removed, followed by the uppercased field text.
     */
    public interface PlateConfirmListener {
        void onConfirmPlate(String plate);
    }
}
