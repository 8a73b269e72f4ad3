/*
 * Builds a Voyage from a form and passes every lookup and the final submit to VoyageAddPresenter.
 * Focus changes and typing in the dispatch, truck code and destination department fields send
 * queries to the presenter. The public setters and dialog methods fill autocomplete suggestions,
 * show pick lists and set field values. A picked Dispath or TruckDriver is kept in a field and
 * read back through a getter, and getVoyageView turns the current field text into a Voyage. The
 * two start methods pass a Voyage on under its class name key, which is the same key
 * initIntentData reads to prefill the form, and then close this screen.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.DispathAdapter;
import com.prironor.tms.main.lzblt.adapter.PhonesAdapter;
import com.prironor.tms.main.lzblt.adapter.TruckDriverAdapter;
import com.prironor.tms.main.lzblt.entity.Dispath;
import com.prironor.tms.main.lzblt.entity.TruckDriver;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.presenter.VoyageAddPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.List;

/**
 * 描    述： 新建配载单
 */
public class VoyageAddActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText mDispathIdEdtTxt;
    private AutoCompleteTextView mTruckCodeEdtTxt;
    private EditText mDriverNameEdtTxt;
    private AutoCompleteTextView mDriverMobileEdtTxt;
    private EditText mAmountFreightEdtTxt;
    private EditText mPrePayEdtTxt;
    private EditText mRemarkEdtTxt;
    private AutoCompleteTextView mDiscDeptNameEdtTxt;
    private Button mConfirmBtn;
    private Spinner mBizAreaCodeSpn;

    /**
     * Never reassigned in the shown code, so every Voyage built here carries operation type "0".
     */
    private String                    mOperType = "0";
    /**
     * Holds the dispatch from the latest pick and is null until one is made. It is read back
     * through getDispath.
     */
    private Dispath                   mDispath;
    /**
     * Holds the driver from the latest pick and is null until one is made. It is read back through
     * getTruckDriver.
     */
    private TruckDriver               mTruckDriver;
    private VoyageAddPresenter        mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_voyage_add);
        initView();
        initEvent();
        // Must be created before initIntentData runs. Prefilling sets the truck code and
        // department text, which fires the watchers added in initEvent, and those watchers call
        // mPresenter.
        mPresenter = new VoyageAddPresenter(this);
        // Prefilled once, so edits survive a return from the depart screen.
        initIntentData();
    }

    private void initIntentData(){
        // Any failure here is caught and printed, leaving the form blank or only partly filled.
        // This includes a null extras Bundle or an extra of another type.
        try {
            Bundle bundle = getIntent().getExtras();
            Voyage voyage = (Voyage)bundle.getSerializable(Voyage.class.getName());
            // getSerializable returns null when no Voyage was passed, so a plain launch keeps the
            // empty form.
            if (voyage == null) { return; }
            // Passing true also restores the business area spinner from the passed voyage.
            setVoyageContentView(voyage,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void initEvent(){
        mActionBarContentTv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mDispathIdEdtTxt.setOnFocusChangeListener(this);
        mTruckCodeEdtTxt.setOnFocusChangeListener(this);
        mDiscDeptNameEdtTxt.addTextChangedListener(new DiscDeptTextWatcher());
        // Fires on every change, including text set by code such as setContentTruck. It sends the
        // whole current field text, not just the changed span s.
        mTruckCodeEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.getQuickTruckCode(mTruckCodeEdtTxt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

   private void initView() {
        mDispathIdEdtTxt = (EditText) findViewById(R.id.voyageAdd_dispathIdEdtTxt);
        mDiscDeptNameEdtTxt = (AutoCompleteTextView)findViewById(R.id.voyageAdd_discDeptNameEdtTxt);
        mTruckCodeEdtTxt = (AutoCompleteTextView) findViewById(R.id.voyageAdd_truckCodeEdtTxt);
        mDriverNameEdtTxt = (EditText) findViewById(R.id.voyageAdd_driverNameEdtTxt);
        mDriverMobileEdtTxt = (AutoCompleteTextView) findViewById(R.id.voyageAdd_driverMobileTxt);
        mAmountFreightEdtTxt = (EditText)findViewById(R.id.voyageAdd_amountFreightEdtTxt);
        mPrePayEdtTxt = (EditText) findViewById(R.id.voyageAdd_prePayEdtTxt);
        mRemarkEdtTxt = (EditText) findViewById(R.id.voyageAdd_remarkEdtTxt);
       mBizAreaCodeSpn = (Spinner ) findViewById(R.id.voyageAdd_bizAreaCodeSpn);
       mConfirmBtn = (Button) findViewById(R.id.voyageAdd_confirmBtn);
    }


    private void initActionBar(){
        mActionBarTitleTv.setText("新建装车");
        mActionBarContentTv.setText("配载管理");
    }

    public Voyage getVoyageView(){
        Voyage voyage = new Voyage();
        // Fixed values the form does not collect: load mode "2", the operation type field, and a
        // blank id, number, date, count and order list.
        voyage.loadMode = "2";
        voyage.operType = mOperType;
        voyage.voyageId = "";
        voyage.voyageNo = "";
        voyage.loadDate = "";
        voyage.voyageNum = "";
        voyage.discDeptName = mDiscDeptNameEdtTxt.getText().toString();
        voyage.dispatchId = mDispathIdEdtTxt.getText().toString();
        // Upper-cased only on the way out. For example, "ab12" stays as typed on screen but is
        // sent as "AB12".
        voyage.truckCode = mTruckCodeEdtTxt.getText().toString().toUpperCase();
        voyage.driverName = mDriverNameEdtTxt.getText().toString();
        voyage.driverMobile = mDriverMobileEdtTxt.getText().toString();
        voyage.departAmount = mAmountFreightEdtTxt.getText().toString();
        voyage.prePayAmount = mPrePayEdtTxt.getText().toString();
        voyage.voyageRemark = mRemarkEdtTxt.getText().toString();
        voyage.orderNoList = "";
        // Sends the spinner's displayed text. This needs an item to be selected, because
        // getSelectedItem() is dereferenced directly.
        voyage.BizAreaCode = mBizAreaCodeSpn.getSelectedItem().toString();
        return voyage;
    }

    public Dispath getDispath() {
        return mDispath;
    }

    public TruckDriver getTruckDriver(){
       return mTruckDriver;
    }

    public void showDialogDispathListView(final List<Dispath> list){
        // A single match is taken without a dialog. The pick is stored before the presenter call
        // so that getDispath already returns it. An empty list skips this branch and opens a
        // dialog with no rows.
        if (list.size() == 1){
            mDispath = list.get(0);
            mPresenter.setVoyageViewByDispath();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dispathListView = inflater.inflate(R.layout.dialog_dispath,null);

        builder.setView(dispathListView);
        final AlertDialog d = builder.create();
        // The dialog is shown before its adapter is set, and the rows appear once the adapter is
        // attached below.
        d.show();

        ListView dialog_listView = (ListView)dispathListView.findViewById(R.id.dialog_dispath_listview);
        DispathAdapter adapter = new DispathAdapter(VoyageAddActivity.this,list);
        dialog_listView.setAdapter(adapter);
        dialog_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the dialog, then stores the chosen row and notifies the presenter,
                // following the same path as the single-match case.
                d.dismiss();
                mDispath = list.get(position);
                mPresenter.setVoyageViewByDispath();
            }
        });
    }

    public void showDialogTruckDriver(final List<TruckDriver> truckDriverList){
        // Same single-match shortcut as for dispatches. The driver is stored first so that
        // getTruckDriver returns it during setVoyageViewByTruckDriver.
        if (truckDriverList.size() == 1){
            mTruckDriver = truckDriverList.get(0);
            mPresenter.setVoyageViewByTruckDriver();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dispathListView = inflater.inflate(R.layout.dialog_truck_driver,null);

        builder.setView(dispathListView);
        final AlertDialog d = builder.create();
        d.show();

        ListView dialog_listView = (ListView)dispathListView.findViewById(R.id.dialog_truckDriver_listview);
        TruckDriverAdapter adapter = new TruckDriverAdapter(VoyageAddActivity.this,truckDriverList);
        dialog_listView.setAdapter(adapter);
        dialog_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                d.dismiss();
                mTruckDriver = truckDriverList.get(position);
                mPresenter.setVoyageViewByTruckDriver();
            }
        });
    }


    /**
     * Copies the voyage's fields into the form. Setting the truck code and department text also
     * fires their watchers, which sends new presenter queries.
     */
    public void setVoyageContentView(Voyage voyage,boolean isSelectBizAreaCode){
        mDispathIdEdtTxt.setText(voyage.dispatchId);
        mDiscDeptNameEdtTxt.setText(voyage.discDeptName);
        mDriverMobileEdtTxt.setText(voyage.driverMobile);
        mDriverNameEdtTxt.setText(voyage.driverName);
        mTruckCodeEdtTxt.setText(voyage.truckCode);
        mAmountFreightEdtTxt.setText(voyage.departAmount);
        mPrePayEdtTxt.setText(voyage.prePayAmount);
        mRemarkEdtTxt.setText(voyage.voyageRemark);

        if (isSelectBizAreaCode) {
            // An empty area falls back to the "所有" entry. The loop picks the first array item
            // equal to it: with an array of {"所有", "A", "B"} and area "B", the spinner moves to
            // index 2. With no match, the current selection stays.
            String bizAreaCode = TextUtils.isEmpty(voyage.BizAreaCode) ? "所有" : voyage.BizAreaCode;
            String[] bizAreaCodes = getResources().getStringArray(R.array.bizAreaCode);
            for (int i = 0; i < bizAreaCodes.length; i++) {
                if (bizAreaCode.equals(bizAreaCodes[i])) {
                    mBizAreaCodeSpn.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Fills only the name and mobile fields and leaves the truck code field as it is.
     */
    public void setViewDriver(TruckDriver driver){
        mDriverNameEdtTxt.setText(driver.DriverName);
        mDriverMobileEdtTxt.setText(driver.DriverMobile);
    }

    /**
     * Passes the voyage under its class name key, the key initIntentData reads, then finishes so
     * that Back does not return to this form.
     */
    public void startVoyageLoadingActivity(Voyage voyage){
        Intent intent = new Intent(VoyageAddActivity.this, VoyageLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Voyage.class.getName(),voyage);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Same hand-off as above, but to the load list screen. This screen is finished here too.
     */
    public void startVoyageLoadListActivity(Voyage voyage){
        Intent intent = new Intent(VoyageAddActivity.this, VoyageLoadListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Voyage.class.getName(),voyage);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_contentTv:
                // Unlike the two start methods, this does not finish the form, so the form stays
                // underneath with its current input.
                startActivity(new Intent(getContext(),VoyageDepartActivity.class));
                break;
            case R.id.voyageAdd_confirmBtn:
                // Only signals the presenter. This method reads no field values itself.
                mPresenter.postVoyageAdd();
                break;
        }
    }

    // 获得焦点时查询配载信息，车牌失去焦点时按车牌查询司机
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.voyageAdd_dispathIdEdtTxt:
                if (hasFocus){
                    mPresenter.getDispathList();
                }
                break;
            case R.id.voyageAdd_truckCodeEdtTxt:
                if (hasFocus){
                    mPresenter.getTruckDriver();
                }else {
                    // Losing focus sends whatever is in the field, possibly empty or in lower
                    // case, because upper-casing happens only in getVoyageView.
                    mPresenter.getDriverByTruckCode(mTruckCodeEdtTxt.getText().toString());
                }
                break;
        }
    }

    public void setContentDepartment(String[] departments) {
        // Replaces any earlier suggestions. A threshold of 1 makes the dropdown appear after the
        // first typed character.
        mDiscDeptNameEdtTxt.setAdapter(new PhonesAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, departments));
        mDiscDeptNameEdtTxt.setThreshold(1);
    }

    public void setContentDriverMobile(String[] drivers) {
        // Same as the department suggestions: the new array replaces the old adapter and shows
        // after one character.
        mDriverMobileEdtTxt.setAdapter(new PhonesAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, drivers));
        mDriverMobileEdtTxt.setThreshold(1);
    }

    public void setContentTruck(String truckCode, String driverName) {
            // The name is set first. Setting the truck code then fires the truck code watcher and
            // so starts a quick-code query.
            mDriverNameEdtTxt.setText(driverName);
            mTruckCodeEdtTxt.setText(truckCode);
    }

    public void setContentTruckCode(String[] truckCodes) {
        mTruckCodeEdtTxt.setAdapter(new PhonesAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, truckCodes));
        mTruckCodeEdtTxt.setThreshold(1);
    }

    public void setContentTruckCode(List<String> truckCodes) {
        // The list overload uses a plain ArrayAdapter, while the array overload uses
        // PhonesAdapter. Both replace any earlier adapter on the truck code field.
        mTruckCodeEdtTxt.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, truckCodes));
        mTruckCodeEdtTxt.setThreshold(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    public Context getContext() {
        // Returns the activity itself, used as the Context for the suggestion adapters and for
        // starting the depart screen.
        return this;
    }

     /**
      * Sends the full mobile field text to getQuickMobileInfo on each change rather than only the
      * changed span.
      */
     private class DriverMobileTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPresenter.getQuickMobileInfo(mDriverMobileEdtTxt.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

     /**
      * Attached to the destination department field in initEvent. Each edit, typed or set by code,
      * sends the whole field text to getDeptQryChar.
      */
     public class DiscDeptTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPresenter.getDeptQryChar(mDiscDeptNameEdtTxt.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }




}
