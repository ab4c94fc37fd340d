/*
 * Lets a logged-in user pick the quotation server by name and saves that name in AppSettings.
 * onCreate binds an initially empty name list to the spinner and requests the server list with the
 * session's pins code and session ID. The reply arrives in the registered listener, which fills
 * the list and preselects the saved name. The complete button stores the current selection.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.request.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.response.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;

import java.util.ArrayList;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    private Button btnBack, btnComplite;
    private TextView txtTitle;
    private Spinner spinnerHq;
    private ArrayAdapter<String> adapter;
    /**
     * The adapter's backing list: initData appends to it and then calls notifyDataSetChanged so
     * the spinner shows the new items.
     */
    private ArrayList<String> quotationNameList = new ArrayList<>();
    private AppSettings spUtils;

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof QuotationServerInfoResponseVO) {
                QuotationServerInfoResponseVO infoResponseVO = (QuotationServerInfoResponseVO) repVO;
                // Only retCode 0 loads the list; otherwise the server's message is shown and the
                // spinner stays empty.
                if (infoResponseVO.getResult().getRetCode() == 0) {
                    initData(infoResponseVO.getResultList().getQuotationServerInfoList());
                } else {
                    Toast.makeText(
                            SettingActivity.this,
                            infoResponseVO.getResult().getRetMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.btnComplite:
                    save();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setText(R.string.setting);

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setVisibility(Button.VISIBLE);
        btnBack.setOnClickListener(btnOnClickListener);

        btnComplite = (Button) findViewById(R.id.btnComplite);
        btnComplite.setOnClickListener(btnOnClickListener);

        setOnReceiveRepVOListener(onReceiveRepVOListener);

        spinnerHq = (Spinner) findViewById(R.id.spinnerHq);
        adapter = new ArrayAdapter<String>(SettingActivity.this, R.layout.spinner_item,
                quotationNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHq.setAdapter(adapter);

        // Created before the request is sent, so initData can read the saved name once the reply
        // arrives.
        spUtils = new AppSettings(this);
        getQuotationServer();
    }

    /**
     * 获取行情地址
     */
    private void getQuotationServer() {
        QuotationServerInfoRequestVO quotationServerInfoRequestVO = new QuotationServerInfoRequestVO();
        // Requires SessionManager to already hold a logged-in user's info, e.g. as set after
        // activation.
        quotationServerInfoRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo()
                .getPinsCode());
        quotationServerInfoRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo()
                .getSessionID());
        HttpRequestTask task = new HttpRequestTask(SettingActivity.this,
                quotationServerInfoRequestVO);
        task.setDialogType(1);
        MainService.addTask(task);
    }

    /**
     * 动态加载行情地址
     */
    private void initData(ArrayList<QuotationServerInfoResponseVO.QuotationServerInfo> list) {
        // Starts at 0, so when the saved name is not in the list the first server is selected. If
        // several entries share the saved name, the last one wins, e.g. matches at 1 and 3 select
        // index 3.
        int position = 0;
        String quotationName = spUtils.getQuotationName();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(quotationName)) {
                position = i;
            }
            quotationNameList.add(list.get(i).getName());
        }
        // Selection is set only when at least one name was added, so an empty reply leaves the
        // spinner empty.
        if (quotationNameList.size() > 0) {
            spinnerHq.setSelection(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存用户选择的行情名称
     */
    protected void save() {
        // The displayed name is stored, not an index. initData matches against this name to
        // restore the selection on the next visit. With no server loaded there is nothing to save.
        if (spinnerHq.getSelectedItem() == null) {
            return;
        }
        spUtils.setQuotationName(spinnerHq.getSelectedItem().toString());
        Toast.makeText(this, R.string.saveSuccess, Toast.LENGTH_SHORT).show();
    }
}
