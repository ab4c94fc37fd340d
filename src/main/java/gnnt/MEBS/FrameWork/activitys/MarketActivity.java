/*
 * A market screen with two tabs, chosen by a bottom RadioGroup, that switch between a
 * MarketFragment and a MarketInfoFragment inside market_content. Each fragment is created on its
 * first selection, given the tradeModelID and marketID from the launching intent, and cached in
 * fragmentMap by radio ID. Later selections hide all cached fragments and show the chosen one.
 * refresh throws away every cached fragment and reselects the signed tab to rebuild it. The back
 * key is passed to the current fragment first.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.fragment.BaseFragment;
import gnnt.MEBS.FrameWork.fragment.MarketFragment;
import gnnt.MEBS.FrameWork.fragment.MarketInfoFragment;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class MarketActivity extends BaseActivity {
    /**
     * Public so code outside this activity can reach the unsigned tab button.
     */
    public RadioButton rbNoSigned;
    private RadioGroup rGroup;
    private FragmentManager fragmentManager;
    /**
     * Keys are radio button IDs, and each key holds the fragment created for that tab.
     */
    private SparseArray<BaseFragment> fragmentMap;
    private Button btnHome;
    private Button btnBack;
    private TextView txtTitle;
    private int tradeModelID;
    private int marketID = -1;
    /**
     * The fragment shown last; onBackPressed reads it.
     */
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_layout);
        init();
        ((RadioButton) findViewById(R.id.rbSigned)).setChecked(true);
    }

    private void init() {
        // Missing extras fall back to -1000 for tradeModelID and -1 for marketID, and these values
        // are still passed on to the fragments.
        tradeModelID = getIntent().getIntExtra("tradeModelID", -1000);
        marketID = getIntent().getIntExtra("marketID", -1);
        fragmentManager = getSupportFragmentManager();
        fragmentMap = new SparseArray<BaseFragment>();
        txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setText(getResources().getString(R.string.title_sign));
        btnHome = (Button) findViewById(R.id.btnHome);
        btnBack = (Button) findViewById(R.id.btnBack);

        rbNoSigned = (RadioButton) findViewById(R.id.rbNotSign);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rGroup = (RadioGroup) findViewById(R.id.bottom_layout);
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Every cached fragment is hidden first, so only the one added or shown below is
                // visible when the transaction commits.
                hideFragments(transaction);

                BaseFragment fragment = fragmentMap.get(checkedId);
                if (fragment == null) { // 如果还没有创建该Fragment，则创建它
                    switch (checkedId) {
                        case R.id.rbSigned:
                            fragment = new MarketFragment();
                            break;
                        case R.id.rbNotSign:
                            fragment = new MarketInfoFragment();
                            break;
                        default:
                            break;
                    }
                    // The arguments are set only when the fragment is created; a cached fragment
                    // keeps the IDs it was created with.
                    Bundle bundle = new Bundle();
                    bundle.putInt("tradeModelID", tradeModelID);
                    bundle.putInt("marketID", marketID);
                    fragment.setArguments(bundle); // 设置参数

                    transaction.add(R.id.market_content, fragment);
                    fragmentMap.put(checkedId, fragment);
                    GnntLog.d(tag, "add fragment " + fragment.toString());
                } else { // 否则直接显示出来
                    transaction.show(fragment);
                }
                currentFragment = fragment;
                transaction.commit(); // 提交事务
            }
        });
    }

    public void refresh() {
        for (int i = 0; i < fragmentMap.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BaseFragment fragment = fragmentMap.valueAt(i);
            transaction.remove(fragment);
            transaction.commit();
        }
        fragmentMap.clear();
        RadioButton rbSigned = (RadioButton) findViewById(R.id.rbSigned);
        // Unchecking first makes the next setChecked(true) a real change, so the group listener
        // runs and creates a new signed-tab fragment.
        if (rbSigned.isChecked()) {
            rbSigned.setChecked(false);
        }
        rbSigned.setChecked(true);
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragmentMap.size(); i++) {
            BaseFragment fragment = fragmentMap.valueAt(i);
            transaction.hide(fragment);
            GnntLog.d(tag, "hide fragment " + fragment.toString());
        }
    }

    /*
     * 返回键交由当前Fragment处理，返回true时才执行默认的返回操作
     * */
    @Override
    public void onBackPressed() {
        // The default back action, which finishes the screen, runs only when the fragment returns
        // true; returning false means the fragment handled the key itself.
        if (currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
